/*
 * Builds a confirm dialog on top of BaseDialog.Builder. The constructor inflates the layout, finds
 * the title and message views, and registers the builder as the click listener for the cancel and
 * confirm views. A click dismisses the dialog, then calls onConfirm for the confirm view or
 * onCancel for any other registered view, passing the dialog that was shown.
 */
package com.branefen.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.branefen.base.BaseDialog;
import com.branefen.base.R;

/**
 * Dialog with a title, a message and cancel and confirm buttons.
 */
public final class CommonDialog {

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private final TextView mTitleView;
        private final TextView mContentView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            // This must come before the findViewById calls below, which search the inflated view.
            setContentView(R.layout.lc_pro_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mTitleView = (TextView) findViewById(R.id.tv_ui_title);
            mContentView = (TextView) findViewById(R.id.tv_message_message);
            setOnClickListener(findViewById(R.id.tv_ui_cancel), findViewById(R.id.tv_ui_confirm));
        }

        public B setTitle(CharSequence title) {
            mTitleView.setText(title);
            return (B) this;
        }

        public B setContent(CharSequence content) {
            mContentView.setText(content);
            return (B) this;
        }

        /**
         * With no listener, a click only dismisses the dialog.
         */
        public B setListener(OnListener listener) {
            mListener = listener;
            return (B) this;
        }

        @Override
        public void onClick(View v) {
            // Both buttons dismiss before the listener runs.
            dismiss();
            if (mListener == null) {
                return;
            }
            // Any view other than confirm counts as cancel.
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.onConfirm(getDialog());
            } else {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * onCancel has an empty default, so a lambda can supply onConfirm alone.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
