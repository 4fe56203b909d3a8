/*
 * Dialog that collects a business name, address and reason and posts them as a JSON blacklist
 * report, together with the stored user's credentials. Submission stops at the first empty field
 * with an alert, then requires stored user data, then disables the dialog's controls while the
 * request runs. Any response re-enables them. A successful response shows a confirmation and
 * dismisses the dialog; a failed one alerts with the error and leaves the form open for another
 * try.
 */
package com.torbemex.eurovisit.ui.main.fragments.blacklist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.blacklist.BlacklistReport;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.networking.HttpMethod;
import com.torbemex.eurovisit.networking.NetError;
import com.torbemex.eurovisit.networking.NetRequest;
import com.torbemex.eurovisit.networking.NetRequestCallback;
import com.torbemex.eurovisit.networking.NetResponse;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import org.json.JSONException;

public class BlacklistReportDialogFragment extends DialogFragment {
    @Bind(R.id.txtName)
    EditText txtName;
    @Bind(R.id.txtAddress)
    EditText txtAddress;
    @Bind(R.id.txtReason)
    EditText txtReason;
    @Bind(R.id.btnSubmitReport)
    Button btnSubmitReport;

    public static void display(FragmentManager fragmentManager) {
        new BlacklistReportDialogFragment().show(fragmentManager, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_blacklist_report, container, false);
        ZytelKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.btnSubmitReport)
    public void btnSubmitReportClicked() {
        // Empty fields are caught before user data or the controls are touched, so invalid input
        // leaves the form enabled.
        if (!validateInput()) {
            return;
        }

        UserData user = UserData.initializeFromSharedPreferences(getContext());

        // A null user means no user data was found in preferences; no request is attempted and the
        // controls stay enabled.
        if (user == null) {
            Alert.display(getContext(), "WTF?", "User data not found in preferences.");
            return;
        }

        // The controls stay disabled until onResponse re-enables them.
        enableUI(false);

        BlacklistReport report = new BlacklistReport();

        // Field values are sent untrimmed, exactly as typed.
        report.setName(txtName.getText().toString());
        report.setAddress(txtAddress.getText().toString());
        report.setReason(txtReason.getText().toString());

        try {
            NetRequest.apiCall("/user_blacklist")
                    .auth(user)
                    .setHttpMethod(HttpMethod.POST)
                    .setPayload(report.toJSON())
                    .addRequestProperty("Content-Type", "application/json")
                    .executeAsync(new NetRequestCallback() {
                        @Override
                        public void onResponse(NetResponse response) {
                            // The controls are re-enabled before the result is checked, so the
                            // form is usable again after both success and failure.
                            enableUI(true);

                            if (!response.ok()) {
                                Alert.display(getContext(), NetError.fromResponse(response));
                                return;
                            }

                            Alert.display(getContext(), "OK!",
                                    "Your report has been submitted! We will review it shortly.");

                            // The dialog is dismissed only on success; after a failure it stays
                            // open with the typed values.
                            dismiss();
                        }

                        @Override
                        public void onProgressUpdate(float percentage) {

                        }
                    });
        }
        catch (JSONException e) {
            // A JSONException thrown while building the request, such as from report.toJSON(),
            // shows a generic error alert.
            Alert.display(getContext(), "Error!", "An error has occurred, please try again later.");
        }
    }

    private boolean validateInput() {
        String name = txtName.getText().toString();
        String address = txtAddress.getText().toString();
        String reason = txtReason.getText().toString();

        // The checks stop at the first empty field, in the order name, address, reason, so the
        // user sees one alert at a time. Nothing is trimmed, so a field holding only spaces passes
        // as filled.
        if (name.isEmpty()) {
            Alert.display(getContext(), "Invalid input!",
                    "Business name field can not be empty.");

            return false;
        }
        else if (address.isEmpty()) {
            Alert.display(getContext(), "Invalid input!",
                    "Business address field can not be empty. You can only provide" +
                            " the city if you don't know the address.");

            return false;
        }
        else if (reason.isEmpty()) {
            Alert.display(getContext(), "Invalid input!",
                    "Please fill all the fields so we can know what happened" +
                            " and properly review your report.");

            return false;
        }

        return true;
    }

    /**
     * Toggles this dialog's bound views through ZytelKnife, in the same way the fragments'
     * enableUI methods do.
     */
    private void enableUI(boolean enable) {
        ZytelKnife.enable(this, enable);
    }
}
