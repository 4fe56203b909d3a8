/*
 * Wires a TextView so that the keyboard's Done action hides the soft keyboard and then runs a
 * given action.
 */
package com.torbemex.eurovisit.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class Ime {
    /**
     * Replaces any editor action listener already set on the view.
     */
    public static void actionDone(Context context, TextView view, Runnable r) {
        view.setOnEditorActionListener(new ActionListener(context, r));
    }

    private static class ActionListener implements TextView.OnEditorActionListener {
        private Context context;
        private Runnable action;

        private ActionListener(Context context, Runnable action) {
            this.context = context;
            this.action = action;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard is hidden before the action runs. Returning true marks Done as handled;
            // other action ids return false, so the view's default handling still applies.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                context.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(v.getWindowToken(), 0);
                action.run();
                return true;
            }

            return false;
        }
    }
}
