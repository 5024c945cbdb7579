/*
 * Builds an input dialog with a title, an edit field, and cancel and confirm views that the
 * builder listens to. Unlike CommonDialog, this builder is not generic, so chained calls return
 * Builder itself. It never sets an animation style, so create passes zero to the window.
 */
package com.branefen.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.base.BaseDialog;
import com.branefen.base.R;

/**
 * Dialog with a title and an input field; both buttons hand the typed text to the listener.
 */
public final class DialogInput {

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.lc_input_dialog);
            setGravity(Gravity.CENTER);
            mTitleView = (TextView) findViewById(R.id.tv_ui_title);
            mInputView = (EditText) findViewById(R.id.et_ui_input);
            setOnClickListener(findViewById(R.id.tv_ui_cancel), findViewById(R.id.tv_ui_confirm));
        }

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissing first closes the dialog even without a listener; the edit field keeps its
            // text after dismissal, so it can still be read below.
            dismiss();
            if (mListener == null) {
                return;
            }
            // The text is read once and the same string goes to either callback; it is empty when
            // nothing was typed.
            String text = mInputView.getText().toString();
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.onConfirm(getDialog(), text);
            } else {
                mListener.onCancel(getDialog(), text);
            }
        }
    }

    /**
     * Here onCancel is the abstract method and onConfirm has the empty default, so a lambda passed
     * to setListener runs when the cancel view is clicked.
     */
    public interface OnListener {
        default void onConfirm(BaseDialog dialog, String text) {
        }

        void onCancel(BaseDialog dialog, String text);
    }
}
