package com.torbemex.eurovisit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Drives the app as a user would under Robolectric: the stand-in API server (one per sandbox,
 * which the API address setting points at), typing, clicking, and letting the paused main looper
 * run what background tasks post to it.
 */
public abstract class AppTestSupport {
    private static ApiServer server;
    private static int users;

    protected static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("eurovisit.api.base.url", server.baseUrl());
        }
        return server;
    }

    @org.junit.Before
    public void resetAppStatics() throws Exception {
        server();
        // Both live in statics that outlast one test's application inside a sandbox.
        AppDatabase.destroyInstance();
        Field disabled = ZytelKnife.class.getDeclaredField("disabledScreens");
        disabled.setAccessible(true);
        ((Set<?>) disabled.get(null)).clear();
    }

    protected static String newEmail() {
        return "visitor" + (++users) + "." + System.nanoTime() + "@example.com";
    }

    /** Runs the main looper until cond holds; AsyncTasks, Glide and the server reply post to it. */
    protected static void idleUntil(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Room refuses the main thread, so the tests read the tables on another one, as the app does. */
    protected static <T> T inBackground(Callable<T> query) throws Exception {
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return executor.submit(query).get();
        } finally {
            executor.shutdown();
        }
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static View view(Fragment fragment) {
        return fragment.getView();
    }

    protected static Fragment shown(AppCompatActivity activity, int containerId) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The newest dialog, if it is showing: the support AlertDialog or a DialogFragment's. */
    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String dialogMessage() {
        Dialog dialog = latestDialog();
        assertNotNull("a dialog is showing", dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    protected static ActivityController<LoginActivity> startApp() {
        return startApp(null);
    }

    protected static ActivityController<LoginActivity> startApp(Intent intent) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Waits for the activity to start another one and starts it, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        return started(from, expected).get();
    }

    /** As follow, keeping the controller that can recreate the activity, as a rotation does. */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> expected) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]).setup();
        idle();
        return controller;
    }

    /** Signs up a new user from the app's start through the sign-up form; MainActivity opens. */
    protected static MainActivity signUpAndOpenMain(String email, String password) throws Exception {
        return signUpAndOpenMain(email, password, null);
    }

    protected static MainActivity signUpAndOpenMain(String email, String password, Intent launch) throws Exception {
        LoginActivity login = startApp(launch).get();
        click(view(shown(login, R.id.fragmentContainer)), R.id.btnSignUp);
        View form = view(shown(login, R.id.fragmentContainer));
        type(form, R.id.txtFullName, "Dana Levi");
        type(form, R.id.txtEmail, email);
        type(form, R.id.txtLocation, "Hotel Central");
        type(form, R.id.txtPhone, "+15550123");
        type(form, R.id.txtPassword, password);
        type(form, R.id.txtRepeatPassword, password);
        click(form, R.id.btnSignUp);
        return follow(login, MainActivity.class);
    }
}
