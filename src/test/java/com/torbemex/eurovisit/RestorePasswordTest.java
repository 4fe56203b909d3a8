/*
 * Walks the forgotten-password flow from the login screen against the test server. It requests a
 * code for an existing account, resends it, has a bad code rejected, then sets a new password and
 * logs in with it. Each mail the app triggers lands in the server's outbox. The outbox size is
 * recorded first so new mails can be counted, and mailedCode() reads the code from the newest one.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.ui.entry.RestorePasswordFragment;
import com.torbemex.eurovisit.ui.entry.VerificationCodeFragment;
import com.torbemex.eurovisit.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestorePasswordTest extends AppTestSupport {

    /**
     * Takes the last six characters of the newest mail as the code, so it relies on the mail
     * ending with the code; with an empty outbox, get(-1) throws.
     */
    private static String mailedCode(List<String> outbox) {
        String mail = outbox.get(outbox.size() - 1);
        return mail.substring(mail.length() - 6);
    }

    @Test
    public void aMailedCodeSetsANewPasswordThatLogsIn() throws Exception {
        String email = newEmail();
        // The account is created and its stored session then cleared, so the next launch opens the
        // login screen.
        UserData.clearSharedPreferences(signUpAndOpenMain(email, "oldpass1"));
        int mails = server().outbox().size();

        LoginActivity login = startApp().get();
        click(view(shown(login, R.id.fragmentContainer)), R.id.btnForgotPassword);
        View forgot = view(shown(login, R.id.fragmentContainer));
        type(forgot, R.id.txtEmail, email);
        click(forgot, R.id.btnOk);
        View verify = view(shown(login, R.id.fragmentContainer));
        assertEquals(email, ((TextView) verify.findViewById(R.id.lblEmailAddress)).getText().toString());
        // Resend becomes enabled once the first code request has completed, and by then one new
        // mail is in the outbox.
        idleUntil(() -> verify.findViewById(R.id.btnResendMail).isEnabled());
        assertEquals(mails + 1, server().outbox().size());

        click(verify, R.id.btnResendMail);
        idleUntil(() -> latestDialog() != null);
        assertEquals("Check your inbox again for the verification code.", dialogMessage());
        latestDialog().dismiss();
        assertEquals(mails + 2, server().outbox().size());

        // Typing in the code field starts the check with no button press; a wrong six-character
        // code shows an error and keeps the verification screen.
        type(verify, R.id.txtVerificationCode, "WWWWW0");
        idleUntil(() -> latestDialog() != null);
        assertEquals("The verification code is not valid. Check the mail and try again.", dialogMessage());
        latestDialog().dismiss();
        assertTrue(shown(login, R.id.fragmentContainer) instanceof VerificationCodeFragment);

        type(verify, R.id.txtVerificationCode, mailedCode(server().outbox()));
        idleUntil(() -> shown(login, R.id.fragmentContainer) instanceof RestorePasswordFragment);
        View restore = view(shown(login, R.id.fragmentContainer));
        // These checks run before anything is sent: a three-character password, and then a
        // mismatch, are each refused with a dialog.
        type(restore, R.id.txtPassword, "new");
        type(restore, R.id.txtRepeatPassword, "new");
        click(restore, R.id.btnOk);
        assertEquals("The password must be at least 4 characters long.", dialogMessage());
        latestDialog().dismiss();
        type(restore, R.id.txtPassword, "newpass1");
        type(restore, R.id.txtRepeatPassword, "newpass2");
        click(restore, R.id.btnOk);
        assertEquals("The passwords don't match.", dialogMessage());
        latestDialog().dismiss();
        type(restore, R.id.txtRepeatPassword, "newpass1");
        click(restore, R.id.btnOk);
        UserData.clearSharedPreferences(follow(login, MainActivity.class));

        LoginActivity again = startApp().get();
        View form = view(shown(again, R.id.fragmentContainer));
        type(form, R.id.txtEmail, email);
        type(form, R.id.txtPassword, "newpass1");
        click(form, R.id.btnLogIn);
        follow(again, MainActivity.class);
    }
}
