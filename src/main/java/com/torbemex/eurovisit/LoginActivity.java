package com.torbemex.eurovisit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torbemex.eurovisit.data.DataLoader;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.firebase.FirebaseTokenData;
import com.torbemex.eurovisit.networking.NetError;
import com.torbemex.eurovisit.networking.NetResponse;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.entry.LoginActivityFragmentCallback;
import com.torbemex.eurovisit.ui.entry.LoginFragment;
import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

/**
 * It considers if the user has been logged in before and loads Data
 * and resumes to {@link MainActivity} if found.
 * For registration (first login) it will wait for requests from {@link LoginFragment}
 * and, once a request is made, it will load all app data using {@link DataLoader}.
 */
public class LoginActivity extends AppCompatActivity implements LoginActivityFragmentCallback {
    private static final String TAG = "LoginActivity";

    //key to access the state of this Activity from an intent
    public static final String INTENT_KEY_SECTION = "section";

    //Views
    @Bind(R.id.fragmentContainer) FrameLayout fragmentContainer;
    @Bind(R.id.loadingScreen) LinearLayout loadingScreen;

    /**
     * Taken from the launching intent and handed unchanged to MainActivity under the same key;
     * null when the intent has no such extra.
     */
    private String section;

    //Internally used to notify with the result of requests made with DataLoader
    private DataLoader.OnDataLoadedListener onDataLoadedListener = new DataLoader.OnDataLoadedListener() {
        @Override
        public void onDataLoaded() {
            // A recreated instance runs its own load, so a destroyed one ignores its result.
            if (isDestroyed()) return;
            Log.d(TAG, "DATA LOADED");
            // Runs from onPostExecute on the main thread, and only for a response whose ok() is
            // true; this activity then finishes, so the loading screen is never re-enabled here.
            hopIntoMainActivity();
        }

        @Override
        public void onError(NetResponse response) {
            if (isDestroyed()) return;
            // response is null when building or executing the request threw; it is passed on as
            // is, and only the log line is guarded against null.
            Alert.display(LoginActivity.this, NetError.fromResponse(response));
            if (response != null) {
                Log.e(TAG, "NetResponse: [" + response.getResponseCode() + "] " + response.getDataAsString());
            }
            // Brings the fragment back so the user can retry.
            enableUI(true);
        }

        // Progress is ignored; the loading screen shows no percentage.
        @Override
        public void onProgress(float progress) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since the bound views live in that layout; enableUI below
        // needs loadingScreen bound.
        ZytelKnife.bind(this);

        // Runs independently of login; on failure no token is saved and login goes on.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                //We store Notification's token for later
                String token = task.getResult().getToken();
                Log.d(TAG, "TOKEN received");
                FirebaseTokenData.saveToken(LoginActivity.this, token);
            }
        });

        // The result is only logged; nothing waits on the subscription.
        FirebaseMessaging.getInstance().subscribeToTopic("all_users")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d(TAG, (task.isSuccessful()) ?
                                "Subscribed to all_users topic" :
                                "Failed to subscribe to all_users topic");
                    }
                });

        section = getIntent().getStringExtra(INTENT_KEY_SECTION);

        //Determine if the activity is already running (example: rotation)
        //or it's a fresh start
        if (savedInstanceState == null) {
            // Only on a fresh start. After rotation the FragmentManager restores the existing
            // fragment, and adding another would stack a duplicate.
            replaceFragment(new LoginFragment());   //first time execution, show login fragment
        }

        // Checked on every onCreate, rotation included, so each recreation starts a new load for a
        // stored user.
        if (UserData.exists(this)) {
            //A user is stored: reload its data and resume to the main activity
            try {
                // On a fresh start the LoginFragment commit above has not run yet (commit is
                // asynchronous), so usually only the loading screen changes here.
                enableUI(false);
                final UserData userData = UserData.initializeFromSharedPreferences(this);
                final JSONObject payload = userData.toJSON();
                DataLoader.loadAsync(this, payload, onDataLoadedListener);
            } catch (Exception e) {
                e.printStackTrace();
                enableUI(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first unwinds the fragment stack; the exit prompt appears only when the login
        // fragment, which replaceFragment also puts on the stack, is the last entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
        else {
            Alert.display(this, "Exit?", "Are you sure you want to exit the app?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    @Override
    public void addFragment(Fragment fragment) {
        // The container's fragment is replaced, not overlaid. addToBackStack lets back restore the
        // previous one, using the second animation pair.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right,
                                     R.animator.slide_in_left, R.animator.slide_out_right)
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        // Pops the top entry first so the new fragment takes its place in the back stack instead
        // of growing it. The pop is queued ahead of the new transaction, and on an empty stack it
        // does nothing.
        getSupportFragmentManager().popBackStack();
        addFragment(fragment);
    }

    @Override
    public void popFragment() {
        // Does nothing on an empty stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) return;
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void enableUI(boolean enable) {
        loadingScreen.setVisibility((enable) ? View.GONE : View.VISIBLE);
        //Notify current fragment of the enable action
        final BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        if (fragment != null) fragment.enableUI(enable);
    }

    //region INTERFACE IMPLEMENTATION

    @Override
    public void launchFromSignUpFragment(JSONObject payload) {
        //we call Load and Initialize data to then resume to main activity as logged user
        enableUI(false);
        // Sign-up uses POST, login uses GET. Both share the listener: success opens MainActivity,
        // failure re-enables the UI.
        DataLoader.loadAsyncSignup(this, payload, onDataLoadedListener);
    }

    @Override
    public void launchFromLogInFragment(JSONObject payload) {
        enableUI(false);
        DataLoader.loadAsync(this, payload, onDataLoadedListener);
    }

    @Override
    public void launchFromRestorePasswordFragment() {
        // Goes straight to MainActivity without loading data.
        hopIntoMainActivity();
    }

    //endregion

    private void hopIntoMainActivity() {
        Log.d(TAG, "HOPPING TO MAIN ACTIVITY");
        // Finishing removes this activity, so back from MainActivity does not return to login.
        Intent main = new Intent(this, MainActivity.class)
                .putExtra(INTENT_KEY_SECTION, section);
        startActivity(main);
        finish();
    }

}
