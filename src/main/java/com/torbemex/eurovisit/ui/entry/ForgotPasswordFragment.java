/*
 * Collects an e-mail address for password recovery. Once a non-blank address is entered, it clears
 * the field and asks the host callback to replace this screen with a VerificationCodeFragment
 * built for that address. The OK button and the keyboard done action on the e-mail field both end
 * in btnOkClicked.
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
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.utils.Ime;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class ForgotPasswordFragment extends BaseFragment<LoginActivityFragmentCallback> {

    @Bind(R.id.btnOk)
    Button btnOk;
    @Bind(R.id.txtEmail)
    EditText txtEmail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Called before txtEmail is read below.
        ZytelKnife.bind(this, view);
        // The done action reuses btnOkClicked, so both ways of submitting share one check.
        Ime.actionDone(getContext(), txtEmail, new Runnable() {
            @Override
            public void run() {
                btnOkClicked();
            }
        });

        return view;
    }

    @OnClick(R.id.btnOk)
    public void btnOkClicked() {
        String email = txtEmail.getText().toString();
        if (email.trim().isEmpty()) {
            return;
        }

        txtEmail.setText("");

        if (callback != null) {
            callback.replaceFragment(VerificationCodeFragment.create(email));
        }
    }

    @Override
    public void enableUI(boolean enabled) {
        ZytelKnife.enable(this, enabled);
    }
}
