/*
 * Builds a centered, full-screen modal dialog with a title, a scrollable message and
 * cancel/confirm buttons. A String message is parsed as HTML, and each link in it is turned into a
 * green span that opens GameOldWebView with that link's URL instead of a browser. Both buttons
 * dismiss the dialog first and then notify the optional OnListener; create() refuses to build
 * while the message is empty.
 */
package com.branefen.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.branefen.base.BaseDialog;
import com.branefen.base.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public final class DialogProtocol {

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final View mLineView;
        private OnListener mListener;


        public Builder(Context context) {
            super(context);
            // System bars are hidden before the layout is set, so the dialog appears full screen.
            ImmersionBar.with(getActivity())
                    .transparentBar()
                    .fullScreen(true)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
            setContentView(R.layout.lc_pro_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mMessageView = (TextView) findViewById(R.id.tv_message_message);
            mMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());//滚动
            // This replaces the scrolling method set just above; LinkMovementMethod extends
            // ScrollingMovementMethod, so the text still scrolls and its spans also take taps.
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            mTitleView = (TextView) findViewById(R.id.tv_ui_title);
            mCancelView = (TextView) findViewById(R.id.tv_ui_cancel);
            mLineView = findViewById(R.id.v_ui_line);
            mConfirmView = (TextView) findViewById(R.id.tv_ui_confirm);
            // Both buttons are routed to onClick below, which tells them apart by view id.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setCancel(int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // The divider is hidden when the cancel text is null or empty, e.g. setCancel("")
            // leaves only the confirm button beside no line.
            mLineView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            mConfirmView.setText(confirm);
            return this;
        }

        public void autoDismiss() {
            dismiss();
        }

        private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
            int start = clickableHtmlBuilder.getSpanStart(urlSpan);
            int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
            int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Opens the in-app web view with the link's URL as the "url" extra, which
                    // GameOldWebView reads in onCreate.
                    intent.setClass(getContext(), GameOldWebView.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the builder's context is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", urlSpan.getURL());
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#00ce88"));
                }
            };
            // The clickable span covers the same range with the same flags as the URLSpan. The
            // URLSpan is removed so that taps reach the clickable span, not a browser.
            clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
            clickableHtmlBuilder.removeSpan(urlSpan);
        }

        private CharSequence getClickableHtml(String html) {
            // The image getter returns null, so img tags get no drawable; only text and links
            // survive.
            Spanned spannedHtml = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY,
                    source -> null, null);
            SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
            // Every URLSpan in the whole text is collected first, then each is replaced in turn.
            URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
            for (final URLSpan span : urls) {
                setLinkClickable(clickableHtmlBuilder, span);
            }
            return clickableHtmlBuilder;
        }

        public Builder setMessage(int id) {
            // The resource text goes through one of the overloads below and is parsed as HTML when
            // it comes back as a String.
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            // Text set as-is, so existing spans are kept and no HTML parsing happens.
            mMessageView.setText(text);
            return this;
        }

        public Builder setMessage(String text) {
            // For a String argument Java picks this overload as the more specific one, so plain
            // strings are always treated as HTML.
            mMessageView.setText(getClickableHtml(text));
            return this;
        }

        /**
         * 设置点击监听器
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {

            // Also throws when setMessage was never called, since the view then holds empty text.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }

            return super.create();
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();

            if (id == R.id.tv_ui_confirm) {
                // The dialog is dismissed before the listener runs, even with no listener set.
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());

            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * Only onConfirm must be implemented; onCancel defaults to doing nothing.
     */
    public interface OnListener {
        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }


}
