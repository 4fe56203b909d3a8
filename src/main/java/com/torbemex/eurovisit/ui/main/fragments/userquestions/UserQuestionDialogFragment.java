/*
 * Dialog in which the user types a question and posts it to the API's user_questions endpoint.
 * display creates the fragment, stores the context and an optional result listener, and shows it.
 * Submitting, by button or by the keyboard's Done action, sends the text with the user's id and
 * the stored Firebase token. On a good reply the returned question is parsed and a confirmation is
 * shown, and its OK closes this dialog and passes the question to the listener.
 */
package com.torbemex.eurovisit.ui.main.fragments.userquestions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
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
import com.torbemex.eurovisit.data.questions.Question;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.firebase.FirebaseTokenData;
import com.torbemex.eurovisit.networking.HttpMethod;
import com.torbemex.eurovisit.networking.NetError;
import com.torbemex.eurovisit.networking.NetRequest;
import com.torbemex.eurovisit.networking.NetRequestCallback;
import com.torbemex.eurovisit.networking.NetResponse;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.utils.VoidFunction;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import org.json.JSONException;
import org.json.JSONObject;

public class UserQuestionDialogFragment extends DialogFragment {
    private Context context;
    /**
     * May be null: the two-argument display passes null, and a dialog the system recreates never
     * receives one.
     */
    private VoidFunction<Question> onResultListener;
    /**
     * Holds the question parsed from the server reply until the confirmation's OK hands it to the
     * listener.
     */
    private Question questionResult;

    @Bind(R.id.txtQuestion)
    EditText txtQuestion;
    @Bind(R.id.btnSubmitQuestion)
    Button btnSubmitQuestion;

    public static void display(Context context, FragmentManager fragmentManager) {
        display(context, fragmentManager, null);
    }

    public static void display(Context context, FragmentManager fragmentManager, VoidFunction<Question> onResultListener) {
        UserQuestionDialogFragment fragment = new UserQuestionDialogFragment();
        fragment.context = context;
        fragment.onResultListener = onResultListener;

        // The null tag means the dialog is added without a tag, so it cannot later be found by
        // tag.
        fragment.show(fragmentManager, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_question, container, false);
        ZytelKnife.bind(this, view);
        // Set here too, since a dialog the system recreates never passes through display().
        context = getContext();

        txtQuestion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard first and then submits exactly as the button does.
                // Returning true consumes the action, while any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getContext().getSystemService(InputMethodManager.class)
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    btnSubmitQuestionClicked();
                    return true;
                }

                return false;
            }
        });

        return view;
    }

    @OnClick(R.id.btnSubmitQuestion)
    public void btnSubmitQuestionClicked() {
        final UserData userData = UserData.initializeFromSharedPreferences(context);
        // Without saved user data nothing is sent and no message is shown, and the input stays
        // enabled.
        if (userData == null) {
            return;
        }

        // Disabled before the request and re-enabled at the start of onResponse, before the
        // response is checked.
        enableUI(false);

        // The payload combines the raw text, the user's id and the token from FirebaseTokenData;
        // Question.createForRequest decides its JSON shape.
        JSONObject payload = Question.createForRequest(txtQuestion.getText().toString(), userData.getId(), FirebaseTokenData.loadToken(context));
        NetRequest.apiCall("/user_questions")
                .auth(userData)
                .setHttpMethod(HttpMethod.POST)
                .setPayload(payload)
                .addRequestProperty("Content-Type", "application/json")
                .executeAsync(new NetRequestCallback() {
                    @Override
                    public void onResponse(NetResponse response) {
                        enableUI(true);
                        // A failed response becomes a NetError for the alert, and the dialog stays
                        // open with its text intact.
                        if (!response.ok()) {
                            Alert.display(context, NetError.fromResponse(response));
                            return;
                        }

                        questionResult = new Question();
                        // A reply that cannot be parsed as a question shows an error, keeps the
                        // dialog open and does not call the listener.
                        try {
                            questionResult.fromJSON(response.getDataAsJSON());
                        } catch (JSONException e) {
                            Alert.display(context, "Error!", "There was an error processing your question. Please try again.");
                            return;
                        }

                        // The confirmation has a single OK and cannot be cancelled, so the
                        // listener runs only through this click, after both dialogs are dismissed.
                        Alert.display(context, "OK!", "Your question has been sent successfully!", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                UserQuestionDialogFragment.this.dismiss();

                                if (onResultListener != null) {
                                    onResultListener.apply(questionResult);
                                }
                            }
                        });

                    }

                    @Override
                    public void onProgressUpdate(float progress) {

                    }
                });
    }

    private void enableUI(boolean enabled) {
        txtQuestion.setEnabled(enabled);
        btnSubmitQuestion.setEnabled(enabled);
    }
}
