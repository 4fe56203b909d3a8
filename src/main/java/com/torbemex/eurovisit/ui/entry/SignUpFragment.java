/*
 * Sign-up screen. It checks the e-mail shape, the password length and match, and a non-blank full
 * name. It then splits the full name into first and last names and passes the JSON that
 * UserData.createFromSignupFields builds from all the fields, with gender fixed to OTHER, to the
 * host's launchFromSignUpFragment. The done action on the repeat-password field hides the keyboard
 * and submits. Back pops the fragment manager's back stack directly instead of going through the
 * callback.
 */
package com.torbemex.eurovisit.ui.entry;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.utils.Utils;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.security.InvalidParameterException;
import java.util.Arrays;

public class SignUpFragment extends BaseFragment<LoginActivityFragmentCallback> {

    private final static String WINDOW_TITLE = "Sign Up";


    @Bind(R.id.txtFullName)
    EditText txtFullName;
    @Bind(R.id.txtEmail)
    EditText txtEmail;
    @Bind(R.id.txtPassword)
    EditText txtPassword;
    @Bind(R.id.txtRepeatPassword)
    EditText txtRepeatPassword;
    @Bind(R.id.txtLocation)
    EditText txtLocation;
    @Bind(R.id.txtPhone)
    EditText txtPhone;
    @Bind(R.id.btnSignUp)
    Button btnSignUp;

    @Bind(R.id.btnBack)
    Button btnBack;

    public SignUpFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        ZytelKnife.bind(this, view);

        // Wired by hand: the keyboard is hidden first, then the form submits, and true marks the
        // event handled. Any other action returns false, keeping the default handling.
        txtRepeatPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // getSystemService with a Class argument needs API level 23 or newer.
                    InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    btnSignUpClicked();
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @OnClick(R.id.btnSignUp)
    public void btnSignUpClicked() {
        if (!validateInput()) return;
        // validateInput has already required a non-blank name, so the first token here is never
        // empty.
        Pair<String, String> name = splitFullName(txtFullName.getText().toString());

        if (callback != null) {
            // Location and phone go through unchecked and may be empty. For a one-word name the
            // last name is null.
            callback.launchFromSignUpFragment(UserData.createFromSignupFields(
                    txtEmail.getText().toString(),
                    txtPassword.getText().toString(),
                    name.first, name.second,
                    txtLocation.getText().toString(),
                    txtPhone.getText().toString(),
                    UserData.Gender.OTHER
            ));
        }
    }

    @OnClick(R.id.btnBack)
    public void btnBackClicked() {
        // Uses the fragment manager directly, not the callback's popFragment.
        getFragmentManager().popBackStack();
    }

    /**
     * Splits on runs of whitespace, after trimming both ends. The first token is the first name
     * and the rest, joined by single spaces, is the last name. "Ana Maria Diaz" gives ("Ana",
     * "Maria Diaz"); a single token gives ("Ana", null). Whitespace-only input, which validateInput
     * rejects, would give an empty first name.
     */
    private static Pair<String, String> splitFullName(String fullName) {
        String[] tokens = fullName.trim().split("\\s+");
        if (tokens.length == 0) throw new InvalidParameterException();
        String firstName = tokens[0];
        String lastName;

        if (tokens.length == 1) {
            lastName = null;
        }
        else if (tokens.length == 2) {
            lastName = tokens[1];
        } else {
            // Three or more tokens: ["Ana", "Maria", "de", "Diaz"] gives tokens 1 to 3, joined as
            // "Maria de Diaz".
            lastName = Utils.stringJoin(Arrays.copyOfRange(tokens, 1, tokens.length), " ");
        }

        return new Pair<>(firstName, lastName);
    }

    private boolean validateInput() {
        char[] emailChars = txtEmail.getText().toString().toCharArray();
        if (emailChars.length == 0) {
            Alert.display(getContext(), "Invalid Input", "Please enter your E-mail address.");
            return false;
        }
        // One pass counts '@' and '.' characters and records the position of the last of each.
        int atCounter = 0;
        int dotCounter = 0;
        int atLocation = -1;
        int lastDotLocation = -1;
        for (int i = 0; i < emailChars.length; i++) {
            char c = emailChars[i];
            if (c == '@') {
                ++atCounter;
                atLocation = i;

            } else if (c == '.') {
                ++dotCounter;
                lastDotLocation = i;
            }
        }

        if (atCounter == 0 || dotCounter == 0 || lastDotLocation - atLocation <= 1 || atLocation == 0 || lastDotLocation == emailChars.length - 1) {
            Alert.display(getContext(), "Invalid Input", "Invalid E-mail address.");
            return false;
        }

        // Same 4-character minimum as RestorePasswordFragment, and again the password is not
        // trimmed.
        if (txtPassword.getText().toString().length() < 4) {
            Alert.display(getContext(), "Invalid Input", "The password must be at least 4 characters long.");
            return false;
        }

        if (!txtPassword.getText().toString().equals(txtRepeatPassword.getText().toString())) {
            Alert.display(getContext(), "Invalid Input", "The passwords don't match.");
            return false;
        }

        // Checked last, so an e-mail or password problem is reported before a missing name.
        if (txtFullName.getText().toString().trim().isEmpty()) {
            Alert.display(getContext(), "Invalid Input", "Please enter your full name.");
            return false;
        }

        return true;
    }

    @Override
    public void enableUI(boolean enabled) {
        ZytelKnife.enable(this, enabled);
    }
}
