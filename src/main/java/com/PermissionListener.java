package com;

/** The answer to a permission dialog. */
public interface PermissionListener {
    void allow();

    void cancel();
}
