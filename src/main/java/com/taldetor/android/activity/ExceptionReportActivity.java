/*
 * Shows a yes/no dialog as soon as it is created. On yes it passes the stack trace from the
 * launching intent to CrashReporter, and either button finishes the activity.
 */
package com.taldetor.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.firegnom.rat.ExceptionHandler;

import garteto.crashreport.CrashReporter;
import garteto.res.Strings;

/**
 * Started by the crash handler after an uncaught exception with the stack trace; asks the player
 * whether to send it through CrashReporter.
 */
public class ExceptionReportActivity extends Activity implements DialogInterface.OnClickListener {

    private String stackTrace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the intent has no such extra, and onClick then sends nothing even on
        // yes.
        stackTrace = getIntent().getStringExtra(ExceptionHandler.STACKTRACE);
        // Not cancelable, so the back key does not dismiss the dialog and only the two buttons
        // reach onClick.
        new AlertDialog.Builder(this)
                .setMessage(Strings.application_crashed)
                .setPositiveButton(Strings.gen_yes, this)
                .setNegativeButton(Strings.gen_no, this)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && stackTrace != null) {
            CrashReporter.sendStackTrace(stackTrace, this);
        }
        // Runs for both buttons, after any report was handed to CrashReporter.
        finish();
    }
}
