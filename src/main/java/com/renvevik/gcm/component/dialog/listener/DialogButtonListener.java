package com.renvevik.gcm.component.dialog.listener;

/**
 * The buttons of a DialogManager dialog, each reported with the dialog's id. A listener
 * overrides the calls it needs.
 */
public interface DialogButtonListener {
    default void onPositiveClick(int id) {
    }

    default void onNegativeClick(int id) {
    }

    default void onNeutralClick(int id) {
    }

    /** Back or a touch outside closed a cancelable dialog. */
    default void onCancel(int id) {
    }

    /** The dialog closed, for whatever reason. */
    default void onDismiss(int id) {
    }
}
