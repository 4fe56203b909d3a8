/*
 * Runs sign-up from the login screen. Three invalid inputs are each refused with a dialog, with
 * the loading screen never shown and no activity started; then a valid form creates the user and
 * opens Home. Afterwards the test checks the stored user, whose full name is split into first and
 * last name. It also checks that the categories, blacklist and contact rows were saved to the
 * local database.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.ui.main.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTestSupport {

    @Test
    public void signUpRejectsBadInputThenCreatesTheUserAndOpensHome() throws Exception {
        LoginActivity login = startApp().get();
        click(view(shown(login, R.id.fragmentContainer)), R.id.btnSignUp);
        View form = view(shown(login, R.id.fragmentContainer));
        // A leading space, as autocomplete may leave, is no part of the name.
        type(form, R.id.txtFullName, " Dana Levi");
        String email = newEmail();

        // Each row holds the e-mail, password, repeated password and expected dialog text; the
        // name field keeps its value throughout.
        String[][] rejected = {
                {"dana@example", "secret1", "secret1", "Invalid E-mail address."},
                {email, "abc", "abc", "The password must be at least 4 characters long."},
                {email, "secret1", "secret2", "The passwords don't match."}};
        for (String[] input : rejected) {
            type(form, R.id.txtEmail, input[0]);
            type(form, R.id.txtPassword, input[1]);
            type(form, R.id.txtRepeatPassword, input[2]);
            click(form, R.id.btnSignUp);
            assertEquals(input[3], dialogMessage());
            latestDialog().dismiss();
            // Nothing was sent: the loading screen that every request shows never came up.
            assertEquals(View.GONE, login.findViewById(R.id.loadingScreen).getVisibility());
            assertNull(shadowOf(login).getNextStartedActivity());
        }

        // Correcting only the repeat field is enough, since the third rejected row left a valid
        // e-mail and password in the form.
        type(form, R.id.txtRepeatPassword, "secret1");
        click(form, R.id.btnSignUp);
        MainActivity main = follow(login, MainActivity.class);

        assertTrue(shown(main, R.id.fragmentContainer) instanceof HomeFragment);
        UserData user = UserData.initializeFromSharedPreferences(main);
        assertEquals(email, user.getEmailAddress());
        assertEquals("Dana", user.toJSON().getString("first_name"));
        assertEquals("Levi", user.toJSON().getString("last_name"));
        assertTrue(user.getId() > 0);
        AppDatabase db = AppDatabase.getDatabase(main);
        // Counts are read through inBackground, off the main thread, and are the same counts the
        // other tests see on screen: five categories, two blacklist entries and three contact
        // rows.
        assertEquals(5, (int) inBackground(() -> db.elementDao().getAllCategories().size()));
        assertEquals(2, (int) inBackground(() -> db.blacklistDao().getFullBlacklist().size()));
        assertEquals(3, (int) inBackground(() -> db.contactDataDao().getAllContactData().size()));
    }
}
