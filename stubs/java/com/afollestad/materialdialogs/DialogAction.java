/*
 * Stand-in for material-dialogs' DialogAction (com.afollestad.materialdialogs), whose AAR needs
 * support libraries that no reachable registry serves: which button a callback is for.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
