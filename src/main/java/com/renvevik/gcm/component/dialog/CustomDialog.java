/*
 * Builds a themed popup dialog from options collected in a Builder: create copies the options into
 * a new CustomDialog and sets its cancel behavior and listeners, and onCreate then inflates
 * dialog_popup, binds its views and fills in the title, the content and the buttons, in that
 * order. The content is one of three kinds, chosen by precedence: a custom view or layout, then a
 * list adapter, then a message whose links may be routed to a DialogManager.LinkCallback. Button
 * presses become Messages on a DialogHandler: the listener's message is sent first and a dismiss
 * message after it, so the listener runs before the dialog closes.
 */
package com.renvevik.gcm.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvevik.gcm.R;
import com.renvevik.gcm.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CustomDialog extends Dialog {
    /*  Fields...
     *************************************************************************************************/
    private Context context;

    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private OnClickListener positiveListener;
    private CharSequence negativeText;
    private OnClickListener negativeListener;
    private boolean cancelable;
    private OnCancelListener cancelListener;
    private OnDismissListener dismissListener;

    /**
     * Layout resource that is inflated as custom content when no customView is given; 0 means
     * none.
     */
    private int layoutRes;
    private View customView;
    private boolean noPadding;

    private ListAdapter adapter;
    public OnClickListener itemClickListener;
    private DialogManager.LinkCallback linkCallback;
    /**
     * Created in setupButtons during onCreate, so it is bound to the looper of the thread that ran
     * onCreate, and buttonClickListener relies on it existing.
     */
    private Handler handler;

    public AppCompatDialog alertDialog;

    /**
     * Template messages built once in setupButtons; each carries its button's listener, possibly
     * null, as obj, and clicks send copies of them.
     */
    private Message positiveMessage;
    private Message negativeMessage;
    private boolean fullScreen = false;

    @BindView(R.id.outSideLayout) LinearLayout mOutSideLayout;
    @BindView(R.id.mainLayout) LinearLayout mMainLayout;

    @BindView(R.id.customPanel) FrameLayout mCustomPanel;
    @BindView(R.id.customLayout) FrameLayout mCustomLayout;

    @BindView(R.id.topPanel) LinearLayout mTopPanel;

    @BindView(R.id.titleTv) TextView mtitleTv;

    @BindView(R.id.contentPanel) LinearLayout mContentPanel;
    @BindView(R.id.buttonPanel) LinearLayout mButtonPanel;

    @BindView(R.id.messageTv) TextView mMessageTv;
    @BindView(R.id.radioButtonPanel) LinearLayout mRadioButtonPanel;
    @BindView(R.id.radioButtonList) ListView mRadioButtonList;

    @BindView(R.id.singleBtn) Button mSingleBtn;
    @BindView(R.id.positiveBtn) Button mPositiveBtn;
    @BindView(R.id.negativeBtn) Button mNegativeBtn;

    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            Message m = null;

            if (view == mPositiveBtn || view == mSingleBtn) {
                if (positiveMessage != null) {
                    // A copy is sent because a delivered Message is recycled, which would empty
                    // the template before the next click.
                    m = Message.obtain(positiveMessage);
                }
            } else if (view == mNegativeBtn) {
                if (negativeMessage != null) {
                    m = Message.obtain(negativeMessage);
                }
            }

            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed.
            handler.obtainMessage(1, CustomDialog.this).sendToTarget();
        }
    };

    private CustomDialog(Builder builder, Context context) {
        // The translucent, untitled theme lets dialog_popup draw its own frame; the dim behind the
        // window is set separately in onCreate.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        this.context = builder.context;
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.positiveListener = builder.positiveListener;
        this.negativeText = builder.negativeText;
        this.negativeListener = builder.negativeListener;
        this.cancelable = builder.cancelable;
        this.cancelListener = builder.cancelListener;
        this.dismissListener = builder.dismissListener;
        this.layoutRes = builder.layoutRes;
        this.customView = builder.customView;
        this.fullScreen = builder.noTitle;
        this.noPadding = builder.noPadding;
        this.adapter = builder.adapter;
        this.itemClickListener = builder.itemClickListener;
        this.linkCallback = builder.linkCallback;
    }

    /**
     * Field initializers run after the Dialog super constructor, so the window already exists when
     * this is read.
     */
    private final Window window = getWindow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's current attributes with defaults plus a 70
        // percent dim behind the dialog.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.7f;
        getWindow().setAttributes(params);

        setContentView(R.layout.dialog_popup);
        // Binding needs the content view in place, and every setup step below reads the bound
        // views, so this order must hold.
        ButterKnife.bind(this);

        applyNoPadding();
        setupTitle();
        setupMessage();
        setupButtons();
    }

    /**
     * Scan the view for input fields. A view is deemed an input field
     * if its onCheckIsTextEditor() method returns true.
     *
     * @param v the currently scanning view.
     */
    private boolean containsEditText(View v) {
        // Depth-first search that stops at the first view that reports itself as a text editor.
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) v;
        // Children are visited from last to first; the pre-decrement in getChildAt keeps the index
        // within 0 to count minus one.
        for (int i = vg.getChildCount(); i > 0;) {
            if (containsEditText(vg.getChildAt(--i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the content of a custom view to the dialog's layout.
     *
     * @param root the root content view to add the custom content to.
     * @return {@code true} if the content view contains a custom view or layout
     *         resource.
     */
    private boolean addCustomView(ViewGroup root) {
        View customView = null;

        // A given view takes precedence over a layout resource; setCustomView in the Builder also
        // clears layoutRes.
        if (this.customView != null) {
            // If there is a custom view, inject it into the content layout.
            customView = this.customView;
        } else if (layoutRes != 0) {
            // If there is a custom layout resource, inflate and insert it.
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against root so that its layout params are resolved, but not attached,
            // because it is added to mCustomLayout below.
            customView = inflater.inflate(layoutRes, root, false);
        }

        final boolean hasCustomView = customView != null;
        // FLAG_ALT_FOCUSABLE_IM is set when there is no custom view or the view has no text
        // editor, so only dialogs that hold an editor interact normally with the soft keyboard.
        if (!hasCustomView || !containsEditText(customView)) {
            // Don't shift for input methods if the custom view contains an
            // editable text field, e.g EditText.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomView) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The custom view is added to mCustomLayout at full width and height, not to root
            // itself.
            mCustomLayout.addView(customView, lp);
        } else {
            // With no custom content the passed panel is hidden, and setupMessage falls through to
            // the list or the message.
            root.setVisibility(View.GONE);
        }

        return hasCustomView;
    }

    private void applyNoPadding() {
        // noPadding also decides, in setupTitle, whether the default title is shown when no title
        // was given.
        if (noPadding) mMainLayout.setPadding(0, 0, 0, 0);
    }

    private void setupTitle() {
        // A non-empty title is rendered as HTML markup; a styled (Spanned) title is shown as it is.
        if (!TextUtils.isEmpty(title)) {
            mTopPanel.setVisibility(View.VISIBLE);

            // For example, a plain title of "A &amp; B" is shown as "A & B".
            mtitleTv.setText(title instanceof Spanned ? title : Html.fromHtml(title.toString()));

        } else {
            // An empty title still gets the default string resource as title unless noPadding is
            // set; in both cases the no-title margins are applied.
            if (!noPadding) {
                mTopPanel.setVisibility(View.VISIBLE);

                mtitleTv.setText(R.string.air_busan);
            }

            setupNoTitleMargin();
        }
    }

    /**
     * setup no title display margin
     */
    private void setupNoTitleMargin() {
        // The cast requires mOutSideLayout's parent in dialog_popup to be a FrameLayout; the same
        // dimension is applied to all four sides.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mOutSideLayout.getLayoutParams();
        layoutParams.setMargins(
                context.getResources().getDimensionPixelSize(R.dimen.general_popup_main_layout_no_title_margin),
                context.getResources().getDimensionPixelSize(R.dimen.general_popup_main_layout_no_title_margin),
                context.getResources().getDimensionPixelSize(R.dimen.general_popup_main_layout_no_title_margin),
                context.getResources().getDimensionPixelSize(R.dimen.general_popup_main_layout_no_title_margin)
        );
        mOutSideLayout.setLayoutParams(layoutParams);
    }

    private void setupMessage() {
        // addCustomView runs first for every dialog and also sets the input-method flag; custom
        // content takes precedence over an adapter, and an adapter over a message.
        if (addCustomView(mCustomPanel)) {
            mContentPanel.setVisibility(View.GONE);
        } else if (adapter != null) {
            mContentPanel.setVisibility(View.GONE);
            mRadioButtonPanel.setVisibility(View.VISIBLE);

            mRadioButtonList.setAdapter(adapter);

            if (itemClickListener != null) {
                mRadioButtonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked row's position is passed as the which argument of the
                        // DialogInterface listener.
                        itemClickListener.onClick(alertDialog, position);
                    }
                });
            }

        } else if (!StringUtils.isEmpty(message)) {
            // Any message containing "http" routes its links through LinkSpan and linkCallback.
            // Other messages use the default URLSpan click; a styled (Spanned) one is shown as it is.
            if (message.toString().contains("http")) {
                // The check is case-sensitive, so a message that contains only upper-case HTTP
                // takes the other branch.
                setupLinkMessage();
            } else {
                mMessageTv.setText(message instanceof Spanned ? message : Html.fromHtml(message.toString()));
                mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private void setupLinkMessage() {
        // Collects the URLs that are marked with an EXT: or ext: prefix; links to exactly those
        // URLs are flagged external below.
        ArrayList<String> excludeUrlLists = new ArrayList<>();
        if (message.toString().contains("EXT:http") ||
                message.toString()
                        .contains("ext:http")) {
            String[] str = message.toString().split("EXT:|ext:");
            for (int i = 1; i < str.length; i++) {
                int index = str[i].indexOf(">");
                if (index != -1) {
                    excludeUrlLists.add(str[i].substring(0, index - 1));
                }
            }

            for (int j = 0; j < excludeUrlLists.size(); j++) {
                if (message.toString()
                        .contains("EXT:" + excludeUrlLists.get(j))) {
                    // Strips every EXT:http prefix in the whole message at once, so the anchors
                    // parse as ordinary http links, while the collected list still records which
                    // URLs were marked.
                    message = message.toString().replace("EXT:http", "http");
                } else if (message.toString()
                        .contains("ext:" +
                                excludeUrlLists.get(j))) {
                    message = message.toString().replace("ext:http",
                            "http");
                }
            }
        }

        // Html.fromHtml turns each anchor into a URLSpan, and the loop below swaps each of them
        // for a LinkSpan over the same range.
        Spanned spannedMessage = Html.fromHtml(message.toString());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannedMessage);
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannedMessage.length(), URLSpan.class);

        for (URLSpan span : urlSpans) {
            LinkSpan linkSpan = new LinkSpan(span.getURL(), false);
            // A link is external only when its URL exactly equals one of the collected URLs.
            for (String excludeUrl : excludeUrlLists) {
                if (span.getURL()
                        .equals(excludeUrl)) {
                    linkSpan = new LinkSpan(span.getURL(), true);
                }
            }

            // The new span is set before the old one is removed, because getSpanStart and
            // getSpanEnd return -1 once a span is gone.
            spannableStringBuilder.setSpan(linkSpan, spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.removeSpan(span);
        }

        mMessageTv.setText(spannableStringBuilder);
        mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A URLSpan whose click is handed to linkCallback instead of opening the URL and then closes
     * the dialog; any message containing http therefore needs a linkCallback set through the
     * Builder.
     */
    private class LinkSpan extends URLSpan {

        private boolean external;

        private LinkSpan(String url, boolean external) {
            super(url);
            this.external = external;
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            if (url != null) {
                linkCallback.onLinkClick(url, external);
                dismiss();
            }
        }
    }

    private void setupButtons() {
        // The handler is created before the button messages, because they are obtained from it and
        // so target it.
        handler = new DialogHandler(this);

        // When both texts are empty the whole button panel is hidden, whatever listeners were
        // given.
        if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
            mButtonPanel.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(negativeText) && negativeListener == null) {
            mSingleBtn.setText(positiveText);
            mSingleBtn.setOnClickListener(buttonClickListener);

            // The single button sends the positive message, so its listener is called with
            // BUTTON_POSITIVE.
            positiveMessage = handler.obtainMessage(Dialog.BUTTON_POSITIVE, positiveListener);

            mPositiveBtn.setVisibility(View.GONE);
            mNegativeBtn.setVisibility(View.GONE);
            mSingleBtn.setVisibility(View.VISIBLE);

        } else {
            mPositiveBtn.setText(positiveText);
            mPositiveBtn.setOnClickListener(buttonClickListener);

            positiveMessage = handler.obtainMessage(Dialog.BUTTON_POSITIVE, positiveListener);

            mNegativeBtn.setText(negativeText);
            mNegativeBtn.setOnClickListener(buttonClickListener);

            negativeMessage = handler.obtainMessage(Dialog.BUTTON_NEGATIVE, negativeListener);

            mPositiveBtn.setVisibility(View.VISIBLE);
            mNegativeBtn.setVisibility(View.VISIBLE);
            mSingleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builder class for creating CustomDialog objects.
     * <p/>
     * Note that {@link CustomDialog#show()} must be
     * called on objects returned by {@link #create()}, <strong>not</strong> on
     * this Builder.
     */
    public static class Builder {

        private Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private OnClickListener positiveListener;
        private CharSequence negativeText;
        private OnClickListener negativeListener;
        private boolean cancelable;
        private OnCancelListener cancelListener;
        private OnDismissListener dismissListener;
        private int layoutRes;
        private View customView;
        private boolean noTitle = false;
        private boolean noPadding;

        private ListAdapter adapter;
        public OnClickListener itemClickListener;
        private DialogManager.LinkCallback linkCallback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * getText keeps any styling from the resource, so setupTitle shows such a title as it is
         * instead of parsing it as HTML.
         */
        public Builder setTitleRes(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        /**
         * 다이얼 로그 제목
         *
         * @param title 다이얼로그 제목
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * 다이얼로그 메시지
         *
         * @param message 다이얼로그 메시지
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 확인 버튼 문구
         * 확인 버튼을 '-1' 값으로 지정하면 미노출됨
         *
         * @param positiveResId 확인 버튼 문구
         * @param listener      확인 버튼 클릭시 리스너
         */
        public Builder setPositiveButton(int positiveResId, final OnClickListener listener) {
            // Clearing both the text and the listener lets setupButtons leave this button out
            // entirely.
            if (positiveResId == -1) {
                this.positiveText = null;
                this.positiveListener = null;
            } else {
                this.positiveText = context.getText(positiveResId);
                this.positiveListener = listener;
            }
            return this;
        }

        /**
         * 취소 버튼 문구
         * 취소 버튼을 '-1' 값으로 지정하면 미노출됨
         *
         * @param negativeResId 취소 버튼 문구
         * @param listener      취소 버튼 클릭시 리스너
         */
        public Builder setNegativeButton(int negativeResId, final OnClickListener listener) {
            if (negativeResId == -1) {
                this.negativeText = null;
                this.negativeListener = null;
            } else {
                this.negativeText = context.getText(negativeResId);
                this.negativeListener = listener;
            }
            return this;
        }

        /**
         * 다이얼로그 닫기 가능 여부
         *
         * @param cancelable 다이얼로그 종료 가능 여부
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 다이얼로그 취소 리스너
         *
         * @param listener 다이얼로그 취소 리스너
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * 다이얼로그 종료 리스너
         *
         * @param listener 다이얼로그 종료 리스너
         */
        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * 리스트 형태의 다이얼로그 컨텐츠
         *
         * @param adapter           어댑터
         * @param itemClickListener 리스트 클릭 리스너
         */
        public Builder setAdapter(ListAdapter adapter, OnClickListener itemClickListener) {
            this.adapter = adapter;
            this.itemClickListener = itemClickListener;

            return this;
        }

        /**
         * 커스텀 뷰
         *
         * @param view 하위 컨텐츠에 들어갈 뷰
         */
        public Builder setCustomView(View view) {
            // Clearing layoutRes gives this view sole use of the custom area; noTitle is reset as
            // well, and the dialog copies it into fullScreen.
            this.customView = view;
            this.layoutRes = 0;
            this.noTitle = false;
            return this;
        }

        /**
         * 적용되는 기본 패딩 삭제
         *
         * @param noPadding 패딩 제거 유무
         */
        public Builder setNoPadding(boolean noPadding) {
            this.noPadding = noPadding;
            return this;
        }

        public Builder setLinkCallback(DialogManager.LinkCallback linkCallback) {
            this.linkCallback = linkCallback;
            return this;
        }

        /**
         * Builds the dialog without showing it; its views are created only in onCreate, which
         * Dialog runs on the first show.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(this, context);
            dialog.setCancelable(cancelable);
            // Touching outside closes the dialog only when it is cancelable; a non-cancelable
            // dialog cannot be cancelled by the back key or by a touch outside.
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);

            return dialog;
        }

    }

    /**
     * Holds the dialog weakly so that queued messages do not keep a closed dialog alive;
     * mDialog.get() may then pass null to a listener.
     */
    private static final class DialogHandler extends Handler {
        private WeakReference<DialogInterface> mDialog;
        public DialogHandler(DialogInterface dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // what is either a Dialog button constant or 1; the button constants are negative, so
            // 1 cannot collide with them.
            switch (msg.what) {
                case Dialog.BUTTON_NEGATIVE:
                case Dialog.BUTTON_POSITIVE:
                    // A button set with a null listener only dismisses.
                    if (msg.obj != null) {
                        ((OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                    }
                    break;
                // The dismiss message carries the dialog itself as obj, not the weak reference.
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }
}
