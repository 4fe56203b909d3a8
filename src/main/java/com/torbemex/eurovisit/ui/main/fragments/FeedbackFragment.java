/*
 * Screen where the user writes feedback and sends it to the server. Creating the view shows a
 * description message. A non-blank submission is posted as JSON together with the stored user's
 * credentials. On success a thank-you message appears, and its action pops this fragment off the
 * back stack; a failed response shows an alert built from that response. Resuming sets the host's
 * title.
 */
package com.torbemex.eurovisit.ui.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.data.userfeedback.UserFeedback;
import com.torbemex.eurovisit.networking.HttpMethod;
import com.torbemex.eurovisit.networking.NetError;
import com.torbemex.eurovisit.networking.NetRequest;
import com.torbemex.eurovisit.networking.NetRequestCallback;
import com.torbemex.eurovisit.networking.NetResponse;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.designutils.MsgBox;
import com.torbemex.eurovisit.ui.main.MainActivityFragmentCallback;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import org.json.JSONException;

public class FeedbackFragment extends BaseFragment<MainActivityFragmentCallback> {
    @Bind(R.id.txtFeedback)
    EditText txtFeedback;
    @Bind(R.id.btnSubmitFeedback)
    Button btnSubmitFeedback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ZytelKnife.bind(this, view);

        // Shown each time this fragment's view is created, before the user has typed anything.
        MsgBox.display(getFragmentManager(), getString(R.string.feedback_desc));

        return view;
    }

    @OnClick(R.id.btnSubmitFeedback)
    public void btnSubmitFeedbackClicked() {
        // Text made only of whitespace counts as empty, so the click does nothing and no request
        // is made; otherwise the untrimmed text is what gets sent.
        if (txtFeedback.getText().toString().trim().isEmpty()) {
            return;
        }

        try {
            // Building the payload with toJSON can throw JSONException; the catch below only
            // prints the stack trace and shows the user nothing.
            NetRequest.apiCall(this, "/user_feedback")
                    .auth(UserData.initializeFromSharedPreferences(getContext()))
                    .setHttpMethod(HttpMethod.POST)
                    .setPayload(UserFeedback.createFromFields(txtFeedback.getText().toString()).toJSON())
                    .addRequestProperty("Content-Type", "application/json")
                    .executeAsync(new NetRequestCallback() {
                        @Override
                        public void onResponse(NetResponse response) {
                            // Any non-ok response shows an alert and leaves the fragment open with
                            // the typed text still in place.
                            if (!response.ok()) {
                                Alert.display(getContext(), NetError.fromResponse(response));
                                return;
                            }

                            MsgBox.display(getFragmentManager(), getString(R.string.feedback_thank_you),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // This is the Runnable handed to the thank-you
                                            // message; running it pops the back stack and returns
                                            // to the screen beneath this one.
                                            getFragmentManager().popBackStack();
                                        }
                                    });
                        }

                        @Override
                        public void onProgressUpdate(float progress) {

                        }
                    });
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The callback may be null, so the title changes only while one is set.
        if (callback != null) {
            callback.changeTitle("Tell us your opinion");
        }
    }

    @Override
    public void enableUI(boolean enable) {
        ZytelKnife.enable(this, enable);
    }
}
