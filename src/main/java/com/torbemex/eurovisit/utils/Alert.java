/*
 * Shows modal alert dialogs from a title and a message. Overloads that take their text from an
 * exception or a NetError all lead into the five-argument display.
 */
package com.torbemex.eurovisit.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.torbemex.eurovisit.networking.NetError;

public class Alert {
    public static void display(Context context, Exception e) {
        display(context, "Error!", e.getMessage());
    }

    public static void display(Context context, NetError error) {
        display(context, error.getTitle(), error.getMessage());
    }

    public static void display(Context context, String title, String message) {
        display(context, title, message, null, null);
    }

    public static void display(Context context, String title, String message, DialogInterface.OnClickListener callback) {
        display(context, title, message, callback, null);
    }

    /**
     * Picks buttons by which callbacks are given. Both give YES and NO; only positiveCallback
     * gives a single OK that runs it; neither gives an OK that just dismisses. While
     * positiveCallback is null, negativeCallback is not consulted.
     */
    public static void display(Context context, String title, String message, DialogInterface.OnClickListener positiveCallback, DialogInterface.OnClickListener negativeCallback) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(title);
        b.setMessage(message);

        if (positiveCallback != null) {
            if (negativeCallback != null) {
                b.setPositiveButton("YES", positiveCallback);
                b.setNegativeButton("NO", negativeCallback);
            } else {
                b.setNeutralButton("OK", positiveCallback);
                // Single-button dialogs cannot be cancelled by back or by an outside touch, so OK
                // is the way out. The YES/NO branch keeps the builder's default.
                b.setCancelable(false);
            }
        } else {
            b.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            b.setCancelable(false);
        }

        b.create().show();
    }
}
