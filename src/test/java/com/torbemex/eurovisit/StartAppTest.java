/*
 * Checks the app's entry path under Robolectric. The package's launcher intent must resolve to
 * LoginActivity first. That activity must show LoginFragment with a visible log-in button, and
 * Constants.API_BASE_URL must equal the address of the server the test support runs. Pressing back
 * must then raise the exit question while the login fragment stays in place.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.torbemex.eurovisit.ui.entry.LoginFragment;
import com.torbemex.eurovisit.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends AppTestSupport {

    @Test
    public void theLauncherActivityShowsTheLoginScreenServedByTheStandInServer() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // found.get(0) needs at least one match; if nothing resolves, the test ends with an
        // IndexOutOfBoundsException rather than an assertion failure.
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        LoginActivity login = startApp(main).get();
        assertTrue(shown(login, R.id.fragmentContainer) instanceof LoginFragment);
        assertTrue(login.findViewById(R.id.btnLogIn).isShown());
        // The app's screens only reach the test server if its configured base URL names that
        // server's address.
        assertEquals(server().baseUrl(), Constants.API_BASE_URL);

        // Back on the login screen asks to exit and keeps the login screen.
        login.onBackPressed();
        assertEquals("Are you sure you want to exit the app?", dialogMessage());
        // Repeating the fragment check after the dialog shows that back neither popped nor
        // replaced the login fragment.
        assertTrue(shown(login, R.id.fragmentContainer) instanceof LoginFragment);
    }
}
