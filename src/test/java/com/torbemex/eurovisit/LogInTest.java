/*
 * Drives the login screen end to end under Robolectric. A user is first signed up and their stored
 * session cleared, so the app starts on login; the same form is then submitted four times. An
 * empty e-mail is refused at once with a dialog. A wrong password comes back as an error dialog,
 * with the loading screen hidden and the button enabled again. A reply missing its solutions entry
 * is treated as a failure, and only the last correct attempt reaches MainActivity with the e-mail
 * stored and categories in the database.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.ui.main.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogInTest extends AppTestSupport {

    @Test
    public void logInAfterRejectingAnEmptyEmailAndAWrongPassword() throws Exception {
        String email = newEmail();
        MainActivity main = signUpAndOpenMain(email, "secret1");
        // Clearing the stored user makes the next launch open the login screen instead of going
        // straight on to MainActivity.
        UserData.clearSharedPreferences(main);

        LoginActivity login = startApp().get();
        View form = view(shown(login, R.id.fragmentContainer));
        type(form, R.id.txtPassword, "secret1");
        click(form, R.id.btnLogIn);
        assertEquals("Please enter your e-mail address.", dialogMessage());
        latestDialog().dismiss();

        type(form, R.id.txtEmail, email);
        type(form, R.id.txtPassword, "wrong");
        click(form, R.id.btnLogIn);
        // The wrong-password reply arrives asynchronously, so the test waits for the dialog
        // instead of asserting right after the click.
        idleUntil(() -> latestDialog() != null);
        assertEquals("Wrong e-mail address or password.", dialogMessage());
        assertEquals(View.GONE, login.findViewById(R.id.loadingScreen).getVisibility());
        assertTrue(form.findViewById(R.id.btnLogIn).isEnabled());
        latestDialog().dismiss();

        // A reply that lacks part of the data fails as a failed request does: the app stays here.
        Object solutions = server().content().remove("solutions");
        try {
            type(form, R.id.txtPassword, "secret1");
            click(form, R.id.btnLogIn);
            idleUntil(() -> latestDialog() != null || login.isFinishing());
        } finally {
            server().content().put("solutions", solutions);
        }
        assertFalse(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.loadingScreen).getVisibility());
        latestDialog().dismiss();

        click(form, R.id.btnLogIn);
        MainActivity loggedIn = follow(login, MainActivity.class);
        assertTrue(shown(loggedIn, R.id.fragmentContainer) instanceof HomeFragment);
        assertEquals(email, UserData.initializeFromSharedPreferences(loggedIn).getEmailAddress());
        assertFalse(inBackground(() -> AppDatabase.getDatabase(loggedIn).elementDao().getAllCategories()).isEmpty());
    }
}
