/*
 * Opens a screen that shows the stack trace of a throwable passed in its start intent, as plain
 * text inside a scroll view.
 */
package com.branefen.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the stack trace of the throwable it is started with.
 */
public final class CrashActivity extends Activity {

    public static void start(Context context, Throwable throwable) {
        Intent intent = new Intent(context, CrashActivity.class);
        intent.putExtra("throwable", throwable);
        // NEW_TASK lets start be called with a non-Activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Log.getStackTraceString returns an empty string for null, so a missing extra gives a
        // blank screen instead of a crash.
        textView.setText(Log.getStackTraceString((Throwable) getIntent().getSerializableExtra("throwable")));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
