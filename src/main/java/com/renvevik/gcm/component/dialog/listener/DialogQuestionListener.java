package com.renvevik.gcm.component.dialog.listener;

/**
 * A message dialog whose text may hold links.
 */
public interface DialogQuestionListener {
    void onDialogPositiveButtonClicked(int dialogId);

    void onDialogNegativeButtonClicked(int dialogId);

    void onDialogCanceled(int dialogId);

    void onDialogDismiss(int dialogId);

    /** A link in the text was tapped; external links were written with an "EXT:" prefix. */
    void onUrlClicked(String url, boolean external);
}
