/*
 * A Dialog subclass with a nested generic Builder that gathers a content view, window gravity,
 * animation style and the outside-touch flag, then creates the dialog with a transparent window
 * background. Subclass builders pass their own type as B, so chained setters return the subclass.
 * The builder keeps the dialog it last created: show creates one on first use and reuses it
 * afterwards, and dismiss and getDialog act on that same instance. The builder is the click
 * listener for the views handed to setOnClickListener, but its own onClick is empty, so subclasses
 * supply the click behaviour.
 */
package com.branefen.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Dialog built by a Builder that holds its content view, gravity and animation.
 */
public class BaseDialog extends Dialog {
    /**
     * Platform animation resource, applied by create through setWindowAnimations.
     */
    public static final int ANIM_IOS = android.R.style.Animation_Dialog;

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * The casts of this to B hold only when each subclass names itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {
        private final Context mContext;
        /**
         * Null until create runs; each create call replaces it.
         */
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * Unwraps ContextWrapper base contexts until an Activity appears; returns null when the
         * chain ends at a context that is neither, such as the application context.
         */
        public Activity getActivity() {
            Context context = mContext;
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        public B setContentView(int id) {
            // Inflating against a throwaway FrameLayout with attachToRoot false resolves the
            // layout root's layout params without attaching the view anywhere.
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        /**
         * Must follow setContentView, since mContentView is null until then.
         */
        public View findViewById(int id) {
            return mContentView.findViewById(id);
        }

        /**
         * A null entry throws NullPointerException.
         */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return (B) this;
        }

        public B setDismissOnTouchOutside(boolean dismiss) {
            return setCanceledOnTouchOutside(dismiss);
        }

        public String getString(int id) {
            return mContext.getString(id);
        }

        public void startActivity(Intent intent) {
            mContext.startActivity(intent);
        }

        /**
         * Each call builds a fresh dialog. The transparent background lets the layout's own shape
         * show instead of the default window frame.
         */
        public BaseDialog create() {
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(mGravity);
            window.setWindowAnimations(mAnimStyle);
            return mDialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        /**
         * Does nothing before a dialog has been created.
         */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
