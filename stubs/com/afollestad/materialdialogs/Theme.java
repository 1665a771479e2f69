package com.afollestad.materialdialogs;

/**
 * Stand-in for material-dialogs' Theme (afollestad material-dialogs 0.x, not served here): a
 * dialog's light or dark look.
 */
public enum Theme {
    LIGHT,
    DARK
}
