/*
 * Checks that a user who has already signed up skips typing on the next start. LoginActivity shows
 * its loading screen, then MainActivity opens with HomeFragment and the login activity finishes.
 * The second test queues the background loads on a paused executor and recreates LoginActivity
 * before they run. It then counts the started activities to prove MainActivity was started exactly
 * once.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.ui.main.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StayLoggedInTest extends AppTestSupport {

    @Test
    public void aStoredUserGoesStraightToMainWithoutTyping() throws Exception {
        signUpAndOpenMain(newEmail(), "secret1");

        LoginActivity again = startApp().get();
        // The loading screen must already be visible when startApp returns, before follow moves on
        // to the MainActivity it starts.
        assertEquals(View.VISIBLE, again.findViewById(R.id.loadingScreen).getVisibility());
        MainActivity main = follow(again, MainActivity.class);
        assertTrue(shown(main, R.id.fragmentContainer) instanceof HomeFragment);
        assertTrue(again.isFinishing());
    }

    @Test
    public void rotatingWhileTheStoredUserLoadsOpensMainOnce() throws Exception {
        signUpAndOpenMain(newEmail(), "secret1");
        // Drops the activity starts left over from the sign-up, so the count below sees only those
        // made after this start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        PausedExecutorService loads = new PausedExecutorService();
        // With a PausedExecutorService, AsyncTask work waits in its queue until runAll. That lets
        // recreate happen while the stored user's load is still pending.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<LoginActivity> login = startApp();
        login.recreate();
        loads.runAll();
        // Passing null restores Robolectric's default executor, so AsyncTasks started after this
        // point run normally again.
        ShadowPausedAsyncTask.overrideExecutor(null);
        idleUntil(() -> login.get().isFinishing());

        int mains = 0;
        Intent started;
        // Each getNextStartedActivity call removes one intent, so the loop ends at null after
        // counting every start. For example, two loads each starting MainActivity after the
        // recreate would leave mains at 2 and fail the check.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            mains += MainActivity.class.getName().equals(started.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }
}
