/*
 * Middle step of password recovery. When its view is created it posts the e-mail to
 * /user_restore_password/1 and keeps the token from the response. Each time the code field holds
 * exactly six characters, it posts the e-mail, token and code to /user_restore_password/2; on
 * success it replaces itself with a RestorePasswordFragment built from that response. The token
 * field links the two requests: sending a code is skipped until a token exists, and a resend
 * overwrites it. If the first mail request fails, the host is given a new ForgotPasswordFragment.
 */
package com.torbemex.eurovisit.ui.entry;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.userdata.RestorePasswordRequest;
import com.torbemex.eurovisit.networking.HttpMethod;
import com.torbemex.eurovisit.networking.NetError;
import com.torbemex.eurovisit.networking.NetRequest;
import com.torbemex.eurovisit.networking.NetRequestCallback;
import com.torbemex.eurovisit.networking.NetResponse;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.utils.Utils;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import org.json.JSONException;

public class VerificationCodeFragment extends BaseFragment<LoginActivityFragmentCallback> {

    private static final String KEY_EMAIL_ADDRESS = "email_address";
    private static final String TAG = "VerificationCodeFragmen";

    /**
     * emailAddress comes from the arguments. token is null until a mail response succeeds, and
     * each successful resend replaces it.
     */
    private String emailAddress;
    private String token;

    @Bind(R.id.lblEmailAddress)
    TextView lblEmailAddress;
    @Bind(R.id.txtVerificationCode)
    EditText txtVerificationCode;
    @Bind(R.id.btnResendMail)
    Button btnResendMail;

    public static VerificationCodeFragment create(String emailAddress) {
        VerificationCodeFragment f = new VerificationCodeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL_ADDRESS, emailAddress);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            emailAddress = args.getString(KEY_EMAIL_ADDRESS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verification_code, container, false);
        ZytelKnife.bind(this, view);

        lblEmailAddress.setText(emailAddress);
        txtVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The check runs after every edit, on the whole text. Typing the sixth character
                // submits, and deleting then retyping one character submits again. Text that jumps
                // past six, such as a seven-character paste, does not.
                if (charSequence.length() == 6) {
                    sendVerificationCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        // Runs each time the view is created, so a new mail request goes out whenever the view is
        // rebuilt.
        sendMail(new NetRequestCallback() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.ok()) {
                    try {
                        RestorePasswordRequest restorePasswordRequest = Utils.jsonToObject(
                                response.getDataAsJSON(),
                                RestorePasswordRequest.class);
                        // Only the token is kept; it is sent with the typed code in
                        // sendVerificationCode.
                        token = restorePasswordRequest.getToken();
                    } catch (Exception e) {
                        Alert.display(getContext(), e);
                    }
                } else {
                    Alert.display(getContext(), NetError.fromResponse(response));
                    // A failed first request sends the user back to enter the address again.
                    if (callback != null) {
                        callback.replaceFragment(new ForgotPasswordFragment());
                    }
                }

            }

            @Override
            public void onProgressUpdate(float progress) {
            }
        });
        return view;
    }

    private void sendVerificationCode() {
        // While no token has arrived, a six-character code is dropped with no message. Nothing
        // retries it when the token arrives, so the field must be edited again.
        if (token == null) return;
        RestorePasswordRequest restorePasswordRequest = new RestorePasswordRequest();
        restorePasswordRequest.setEmail(emailAddress);
        restorePasswordRequest.setToken(token);
        restorePasswordRequest.setVerificationCode(txtVerificationCode.getText().toString());
        Log.d(TAG, "Sending verification code...");
        try {
            NetRequest.apiCall(this, "/user_restore_password/2")
                    .setHttpMethod(HttpMethod.POST)
                    .addRequestProperty("Content-Type", "application/json")
                    .setPayload(restorePasswordRequest)
                    .executeAsync(new NetRequestCallback() {
                        @Override
                        public void onResponse(NetResponse response) {
                            Log.d(TAG, "Verification code response received.");
                            if (!response.ok()) {
                                Alert.display(getContext(), NetError.fromResponse(response));
                                return;
                            }

                            try {
                                // create reads the e-mail, token and verification code from this
                                // parsed response into the next fragment's arguments.
                                RestorePasswordRequest restorePasswordRequest = Utils.jsonToObject(
                                        response.getDataAsJSON(),
                                        RestorePasswordRequest.class
                                );
                                if (callback != null) {
                                    callback.replaceFragment(RestorePasswordFragment.create(restorePasswordRequest));
                                }

                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage(), e);
                                e.printStackTrace();
                                Alert.display(getContext(), e);
                            }
                        }

                        @Override
                        public void onProgressUpdate(float progress) {

                        }
                    });
        } catch (JSONException e) {
            // A JSONException from building the request is reported as an unknown error.
            Alert.display(getContext(), NetError.unknownError());
        }
    }

    /**
     * Inside this method the callback parameter hides the fragment's callback field. The first
     * send and the resend differ only in the handler they pass.
     */
    private void sendMail(NetRequestCallback callback) {
        RestorePasswordRequest restorePasswordRequest = new RestorePasswordRequest();
        restorePasswordRequest.setEmail(emailAddress);
        try {
            NetRequest.apiCall(this, "/user_restore_password/1")
                    .setHttpMethod(HttpMethod.POST)
                    .addRequestProperty("Content-Type", "application/json")
                    .setPayload(restorePasswordRequest)
                    .executeAsync(callback);
        } catch (JSONException e) {
            // When building the request throws, this method never runs the passed handler; this
            // alert is the only report.
            Alert.display(getContext(), "Error", "Failed to send mail.");
        }
    }

    @OnClick(R.id.btnResendMail)
    public void btnResendMailClicked() {
        // Unlike the first send, a failure here only shows the error and keeps the user on this
        // screen. A success replaces the token and confirms with an alert.
        sendMail(new NetRequestCallback() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.ok()) {
                    try {
                        RestorePasswordRequest restorePasswordRequest = Utils.jsonToObject(
                                response.getDataAsJSON(),
                                RestorePasswordRequest.class);
                        token = restorePasswordRequest.getToken();

                        Alert.display(getContext(), "Mail sent!", "Check your inbox again for the verification code.");
                    } catch (Exception e) {
                        Alert.display(getContext(), e);
                    }
                } else {
                    Alert.display(getContext(), NetError.fromResponse(response));
                }
            }

            @Override
            public void onProgressUpdate(float progress) {
            }
        });
    }

    @Override
    public void enableUI(boolean enabled) {
        ZytelKnife.enable(this, enabled);
    }
}
