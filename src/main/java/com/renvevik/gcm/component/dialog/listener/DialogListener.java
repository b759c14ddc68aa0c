package com.renvevik.gcm.component.dialog.listener;

/**
 * A single-choice list dialog: a tapped row is reported at once with the row checked before it;
 * the confirm button closes the dialog.
 */
public interface DialogListener {
    default void onItemSelected(int currentlySelected, int selected) {
    }

    default void onConfirm() {
    }

    default void onConfirm(int id) {
    }

    default void onCancel() {
    }

    default void onCancel(int id) {
    }
}
