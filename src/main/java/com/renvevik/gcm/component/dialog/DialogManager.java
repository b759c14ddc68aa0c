/*
 * Builds every dialog through CustomDialog.Builder, keeps the one on screen in a single field, and
 * closes it before showing another. Each show method calls dismiss first, builds the dialog with
 * its button and close callbacks, and then passes it to open, which records the dialog and shows
 * it. Dismiss listeners clear the field only when it still points at their own dialog, so a late
 * callback from a replaced dialog leaves the newer one tracked. The auto-close of showMessage is
 * posted on the main looper through the shared handler.
 */
package com.renvevik.gcm.component.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.component.dialog.listener.DialogListener;
import com.renvevik.gcm.component.dialog.listener.DialogQuestionListener;

/**
 * Shows the app's dialogs (CustomDialog), one at a time: a new one closes the one before. The id
 * tells the kind: 0x1xx asks (confirm and cancel buttons), 0x2xx informs (one button), 0x4xx is a
 * single-choice list and 0x6xx a custom view. Every answer is reported with the id.
 */
public class DialogManager {

    /** The permission dialog's answers. */
    public interface PermissionDialogListener {
        /**
         * Runs after the dialog has been dismissed by the settings button, and onDismiss is not
         * reported for that close.
         */
        void onOpenSettings();

        void onCancel();

        /**
         * Reported only when the dialog closes without any of the three buttons, for example by
         * back or a touch outside, since each button marks the dialog as answered first.
         */
        void onDismiss();

        void onRetry();
    }

    /** A link tapped in a dialog message. */
    public interface LinkCallback {
        void onLinkClick(String url, boolean external);
    }

    private final Context context;
    /**
     * Runs the delayed auto-close of showMessage on the main thread whatever thread set it up.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The dialog last opened here, or null; set by open and cleared by dismiss or by the matching
     * dismiss listener.
     */
    private CustomDialog dialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    /**
     * Looks only at the second byte of the id: 0x105 & 0xFF00 is 0x100, so it asks, while 0x205
     * gives 0x200 and does not; bits above 0xFFFF are ignored, so 0x10105 also asks.
     */
    private static boolean asks(int id) {
        return (id & 0xFF00) == 0x100;
    }

    /** A message dialog; its buttons follow the id. */
    public void showDialog(int id, String message, String title, boolean cancelable, DialogButtonListener listener) {
        // The id alone decides whether a cancel button joins the confirm button.
        show(id, message, title, null, cancelable, false, asks(id), listener);
    }

    /** A message dialog without title; its buttons follow the id. */
    public void showDialog(int id, String message, boolean cancelable, DialogButtonListener listener) {
        show(id, message, null, null, cancelable, false, asks(id), listener);
    }

    /** A dialog around a view, without buttons of its own. */
    public void showDialog(int id, String title, View view, boolean cancelable, boolean noPadding, DialogButtonListener listener) {
        // With a view, show adds neither confirm nor cancel, so the listener hears only onCancel
        // and onDismiss unless the view wires its own buttons.
        show(id, null, title, view, cancelable, noPadding, false, listener);
    }

    private void show(final int id, String message, String title, View view, boolean cancelable,
                      boolean noPadding, boolean asks, final DialogButtonListener listener) {
        // Closing the earlier dialog first fires its own dismiss listener, which still reports
        // onDismiss with its own id but finds the field no longer holding it.
        dismiss();
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNoPadding(noPadding);
        if (view != null) {
            builder.setCustomView(view);
        } else {
            // Every message dialog gets this confirm button; the callback reports the id captured
            // when the dialog was built.
            DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) listener.onPositiveClick(id);
                }
            };
            builder.setPositiveButton(R.string.dialog_ok, positive);
            if (asks) {
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onNegativeClick(id);
                    }
                });
            }
        }
        // A cancelled dialog is also dismissed, so the listener gets onCancel and then onDismiss
        // with the same id.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) listener.onCancel(id);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the field only if it still holds this dialog; if a newer dialog replaced
                // it, the field keeps pointing at the newer one.
                if (dialog == d) dialog = null;
                if (listener != null) listener.onDismiss(id);
            }
        });
        open(builder.create());
    }

    /**
     * A list of choices with the current one checked. A tapped row becomes the current one at
     * once; the confirm button closes the list.
     */
    public void showSingleChoiceDialog(final int id, String title, CharSequence[] items, int checked, final DialogListener listener) {
        dismiss();
        // A one-element array so the row callback can update it; it starts at checked and is the
        // before value of the next tap, e.g. checked 2, tap 0 reports (2, 0), then tap 3 reports
        // (0, 3).
        final int[] current = {checked};
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, R.layout.dialog_single_choice_item, items);
        // No dismiss listener is set, so after the list closes the field still holds it until the
        // next dismiss or show; isShowing still answers false because it also asks the dialog.
        CustomDialog created = new CustomDialog.Builder(context)
                .setTitle(title)
                .setCancelable(false)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int before = current[0];
                        current[0] = which;
                        if (listener != null) listener.onItemSelected(before, which);
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            // Both overloads run, first without and then with the id, so a
                            // listener that overrides both acts twice on one confirm.
                            listener.onConfirm();
                            listener.onConfirm(id);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            // Same pairing as for confirm: both cancel overloads run, the one
                            // without the id first.
                            listener.onCancel();
                            listener.onCancel(id);
                        }
                    }
                })
                .create();
        open(created);
        ListView list = created.mRadioButtonList;
        // A checked value outside 0 to items.length - 1, such as -1, leaves every row unchecked,
        // and the list is only read after the dialog is shown.
        if (list != null && checked >= 0 && checked < items.length) {
            list.setItemChecked(checked, true);
        }
    }

    /**
     * A message with links. With a link to follow it asks (confirm and cancel), else it informs.
     */
    public void showQuestionDialog(final int id, String message, String title, boolean cancelable,
                                   final DialogQuestionListener listener, boolean withLink) {
        dismiss();
        // Unlike show, none of these callbacks checks the listener, so it must be non-null for
        // every button, link, cancel and dismiss.
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setLinkCallback(new LinkCallback() {
                    @Override
                    public void onLinkClick(String url, boolean external) {
                        listener.onUrlClicked(url, external);
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDialogPositiveButtonClicked(id);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onDialogCanceled(id);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (dialog == d) dialog = null;
                        listener.onDialogDismiss(id);
                    }
                });
        // Without a link the dialog keeps only the confirm button.
        if (withLink) {
            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.onDialogNegativeButtonClicked(id);
                }
            });
        }
        open(builder.create());
    }

    /**
     * The permission dialog: the view holds the open-settings, retry and cancel buttons. Closing
     * it any other way reports onDismiss.
     */
    public void show(View view, final PermissionDialogListener listener) {
        dismiss();
        // Set by any of the three buttons before they dismiss, so the dismiss listener can tell a
        // button close from back or a touch outside.
        final boolean[] answered = {false};
        final CustomDialog created = new CustomDialog.Builder(context)
                .setCustomView(view)
                .setNoPadding(true)
                .setCancelable(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (dialog == d) dialog = null;
                        if (!answered[0]) listener.onDismiss();
                    }
                })
                .create();
        // A button id not found in the view is skipped by wire, so that answer can only come
        // through onDismiss.
        wire(view, R.id.permission_popup_settings_btn, answered, created, new Runnable() {
            @Override
            public void run() {
                listener.onOpenSettings();
            }
        });
        wire(view, R.id.permission_popup_retry_btn, answered, created, new Runnable() {
            @Override
            public void run() {
                listener.onRetry();
            }
        });
        wire(view, R.id.permission_popup_cancel_btn, answered, created, new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
        open(created);
    }

    private static void wire(View view, int buttonId, final boolean[] answered, final CustomDialog created, final Runnable action) {
        View button = view.findViewById(buttonId);
        // Returns quietly when the view has no such id, leaving the button unwired.
        if (button == null) return;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: answered is set before dismiss so the dismiss listener skips
                // onDismiss, and the action runs only after the dialog is closed.
                answered[0] = true;
                created.dismiss();
                action.run();
            }
        });
    }

    /** A message without buttons that closes itself after the given time. */
    public void showMessage(String message, int durationMs, boolean cancelable) {
        dismiss();
        final CustomDialog created = new CustomDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (dialog == d) dialog = null;
                    }
                })
                .create();
        open(created);
        // The timer is never removed, so after an early close or a replacement it still fires, but
        // the isShowing check then makes it do nothing; durationMs 1500 closes the message after
        // 1.5 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (created.isShowing()) created.dismiss();
            }
        }, durationMs);
    }

    private void open(CustomDialog created) {
        // The field is set before show, so any later dismiss or isShowing call sees this dialog.
        dialog = created;
        created.show();
    }

    public boolean isShowing() {
        // Asks the dialog as well as the field, so a dialog that closed without clearing the field
        // still reads as not showing.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            CustomDialog showing = dialog;
            // The field is cleared before dismissing, so this dialog's dismiss listener finds
            // another value and leaves the field alone while still reporting its own onDismiss.
            dialog = null;
            if (showing.isShowing()) showing.dismiss();
        }
    }
}
