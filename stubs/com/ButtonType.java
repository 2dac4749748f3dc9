// Stand-in for MaterialDialogs 0.9.x's DialogAction (com.afollestad.materialdialogs, not on Maven Central):
// names an AppDialog's action button.
package com;

public enum ButtonType {
    POSITIVE,
    NEGATIVE
}
