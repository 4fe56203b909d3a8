/*
 * Final step of password recovery. It takes the e-mail, token and verification code that
 * VerificationCodeFragment passes through the fragment arguments, asks for a new password twice,
 * and posts a hash of it together with those three values. On success the response data goes to
 * DataLoader to parse and save, with the UI disabled until that completes; then the host's
 * launchFromRestorePasswordFragment is called. Use create so that the arguments exist; onCreate
 * copies them into the fields that sendUpdatePasswordRequest reads.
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
import com.torbemex.eurovisit.data.DataLoader;
import com.torbemex.eurovisit.data.userdata.RestorePasswordRequest;
import com.torbemex.eurovisit.networking.HttpMethod;
import com.torbemex.eurovisit.networking.NetAuth;
import com.torbemex.eurovisit.networking.NetError;
import com.torbemex.eurovisit.networking.NetRequest;
import com.torbemex.eurovisit.networking.NetRequestCallback;
import com.torbemex.eurovisit.networking.NetResponse;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.utils.Ime;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import org.json.JSONException;
import org.json.JSONObject;

public class RestorePasswordFragment extends BaseFragment<LoginActivityFragmentCallback> {

    /**
     * Keys written by create and read back in onCreate; the two must match.
     */
    private static final String KEY_EMAIL_ADDRESS = "email_address";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_VERIFICATION_CODE = "verification_code";

    private String emailAddress;
    private String token;
    private String verificationCode;

    @Bind(R.id.txtPassword)
    EditText txtPassword;
    @Bind(R.id.txtRepeatPassword)
    EditText txtRepeatPassword;
    @Bind(R.id.btnOk)
    Button btnOk;

    /**
     * The values travel in the arguments Bundle, so the system can recreate the fragment with
     * them.
     */
    public static RestorePasswordFragment create(RestorePasswordRequest request) {
        RestorePasswordFragment f = new RestorePasswordFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL_ADDRESS, request.getEmail());
        args.putString(KEY_TOKEN, request.getToken());
        args.putString(KEY_VERIFICATION_CODE, request.getVerificationCode());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, all three fields stay null.
        if (args != null) {
            emailAddress = args.getString(KEY_EMAIL_ADDRESS);
            token = args.getString(KEY_TOKEN);
            verificationCode = args.getString(KEY_VERIFICATION_CODE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restore_password, container, false);
        ZytelKnife.bind(this, view);
        Ime.actionDone(getContext(), txtRepeatPassword, () -> btnOkClicked());

        return view;
    }

    @OnClick(R.id.btnOk)
    public void btnOkClicked() {
        String password = txtPassword.getText().toString();
        String repeatPassword = txtRepeatPassword.getText().toString();

        // Length is checked before matching. "abc" typed twice fails as too short; "abcd" and
        // "abce" pass the length check but fail the match.
        if (password.length() < 4) {
            Alert.display(getContext(), "Invalid Input", "The password must be at least 4 characters long.");
            return;
        }

        if (!password.equals(repeatPassword)) {
            Alert.display(getContext(), "Invalid Input", "The passwords don't match.");
            return;
        }

        sendUpdatePasswordRequest();
    }

    private void sendUpdatePasswordRequest() {
        RestorePasswordRequest restorePasswordRequest = new RestorePasswordRequest();
        restorePasswordRequest.setEmail(emailAddress);
        restorePasswordRequest.setToken(token);
        restorePasswordRequest.setVerificationCode(verificationCode);
        JSONObject json;
        try {
            json = restorePasswordRequest.toJSON();
            // The payload carries only NetAuth's hash of the new password, under new_password,
            // added to the JSON built from the e-mail, token and code.
            json.put("new_password", NetAuth.hashPassword(txtPassword.getText().toString()));
            // Third call in the endpoint sequence, after /user_restore_password/1 and /2 in
            // VerificationCodeFragment.
            NetRequest.apiCall(RestorePasswordFragment.this, "/user_restore_password/3")
                    .setHttpMethod(HttpMethod.POST)
                    .addRequestProperty("Content-Type", "application/json")
                    .setPayload(json)
                    .executeAsync(new NetRequestCallback() {
                        @Override
                        public void onResponse(NetResponse response) {
                            // On a non-ok response the form stays as it is, so the user can submit
                            // again after reading the error.
                            if (!response.ok()) {
                                Alert.display(getContext(), NetError.fromResponse(response));
                                return;
                            }
                            try {
                                // The UI is disabled before the asynchronous save and enabled
                                // again in its completion runnable, which blocks a second submit
                                // while saving.
                                enableUI(false);
                                DataLoader.parseAndSaveInitDataAsync(getContext(), response.getDataAsJSON(), () -> {
                                    enableUI(true);
                                    if (callback != null) {
                                        callback.launchFromRestorePasswordFragment();
                                    }
                                });
                            } catch (Exception e) {
                                // If getDataAsJSON throws, the completion runnable was never
                                // handed over, so the UI has to be enabled again here.
                                enableUI(true);
                                Alert.display(getContext(), "Error", e.getMessage());
                            }
                        }

                        @Override
                        public void onProgressUpdate(float progress) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableUI(boolean enabled) {
        ZytelKnife.enable(this, enabled);
    }
}
