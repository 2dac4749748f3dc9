package com;

/** Called once the user confirms a dialog's action. */
public interface ConfirmListener {

    void confirm();
}
