/*
 * Login screen. It checks that the e-mail and password fields are filled in, then passes the JSON
 * that UserData.createFromLoginFields builds from them to the host's launchFromLogInFragment. The
 * sign-up and forgot-password buttons open their fragments with addFragment rather than
 * replaceFragment. Each host call is skipped when callback is null.
 */
package com.torbemex.eurovisit.ui.entry;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.utils.Ime;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class LoginFragment extends BaseFragment<LoginActivityFragmentCallback> {

    private static final String WINDOW_TITLE = "Welcome!";

    @Bind(R.id.txtEmail)
    EditText txtEmail;
    @Bind(R.id.btnSignUp)
    Button btnSignUp;
    @Bind(R.id.btnForgotPassword)
    Button btnForgotPassword;
    @Bind(R.id.btnLogIn)
    Button btnLogIn;
    @Bind(R.id.txtPassword)
    EditText txtPassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        ZytelKnife.bind(this, view);

        // Password is the last field, so its done action submits exactly like the Log In button.
        Ime.actionDone(getContext(), txtPassword, new Runnable() {
            @Override
            public void run() {
                btnLogInClicked();
            }
        });
        return view;
    }

    @OnClick(R.id.btnLogIn)
    public void btnLogInClicked() {
        // evaluateInput has already shown an alert for the failing field, so this just returns.
        if (!evaluateInput()) return;

        if (callback != null) {
            callback.launchFromLogInFragment(UserData.createFromLoginFields(
                    txtEmail.getText().toString(),
                    txtPassword.getText().toString()));
        }
    }

    private boolean evaluateInput() {
        // Only emptiness is checked here, not format as in SignUpFragment. The e-mail is trimmed
        // for the check, but the password below is not, so a password of spaces passes.
        if (txtEmail.getText().toString().trim().isEmpty()) {
            Alert.display(getContext(), "Invalid Input", "Please enter your e-mail address.");
            return false;
        }

        if (txtPassword.getText().toString().isEmpty()) {
            Alert.display(getContext(), "Invalid Input", "Please enter your password.");
            return false;
        }
        return true;
    }

    @OnClick(R.id.btnSignUp)
    public void btnSignUpClicked() {
        if (callback != null) {
            // addFragment is used here, where ForgotPasswordFragment moves on with
            // replaceFragment.
            callback.addFragment(new SignUpFragment());
        }
    }

    @OnClick(R.id.btnForgotPassword)
    public void btnForgotPasswordClicked() {
        if (callback != null) {
            callback.addFragment(new ForgotPasswordFragment());
        }
    }

    @Override
    public void enableUI(boolean enabled) {
        ZytelKnife.enable(this, enabled);
    }
}
