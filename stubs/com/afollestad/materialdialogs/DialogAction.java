// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs): the button a dialog callback reports.
package com.afollestad.materialdialogs;

public enum DialogAction {
    /**
     * Material-dialogs also has NEUTRAL; this stub lacks it.
     */
    POSITIVE, NEGATIVE
}
