/*
 * Hosts the main screen: a toolbar, a navigation drawer and one fragment container, with Home
 * installed as the base fragment and drawer sections added on top of it through the back stack.
 * Drawer rows are ListItems whose DrawerItem action functions either return a fragment to show, or
 * do their own work (dialogs, logout, going back to Home) and return null. Fragments call back
 * through MainActivityFragmentCallback to set the title, swap fragments or pick sections by label.
 * A local broadcast receiver sends support-chat messages to a visible chat or else to a
 * notification. Phone calls go through a CALL_PHONE permission request.
 */
package com.torbemex.eurovisit.ui.main;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.eurovisit.LoginActivity;
import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.supportchat.Message;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.notifications.AppNotifications;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.UIStateCallback;
import com.torbemex.eurovisit.ui.designutils.HeaderArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListFitImageHeader;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.main.drawer.DrawerItem;
import com.torbemex.eurovisit.ui.main.fragments.HomeFragment;
import com.torbemex.eurovisit.ui.main.fragments.blacklist.BlacklistFragment;
import com.torbemex.eurovisit.ui.main.fragments.contact.ContactDialogFragment;
import com.torbemex.eurovisit.ui.main.fragments.content.ContentFragment;
import com.torbemex.eurovisit.ui.main.fragments.emergencynumbers.EmergencyNumbersDialogFragment;
import com.torbemex.eurovisit.ui.main.fragments.supportchat.SupportChatFragment;
import com.torbemex.eurovisit.utils.Alert;
import com.torbemex.eurovisit.utils.BiFunction;
import com.torbemex.eurovisit.utils.Function;
import com.torbemex.eurovisit.utils.PhoneCallManager;
import com.torbemex.eurovisit.utils.Utils;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class MainActivity extends AppCompatActivity implements MainActivityFragmentCallback, PhoneCallInterface, UIStateCallback {
    private static final String TAG = "MainActivity";

    /**
     * Bundle key for the toolbar title, written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String KEY_STATE_TITLE = "state_title";

    /**
     * Title as last set through setTitle; null means the logo is shown instead of a text label. It
     * is kept so it can be saved across recreation.
     */
    private CharSequence title;

    /**
     * Values accepted for LoginActivity.INTENT_KEY_SECTION in parseTargetSection;
     * SECTION_SUPPORT_CHAT is also matched against the broadcast's "section" extra.
     */
    public static final String SECTION_SUPPORT_CHAT = "support_chat";
    public static final String SECTION_CONTACT = "contact";
    public static final String SECTION_SETTINGS = "settings";
    public static final String SECTION_BLACKLIST = "blacklist";
    public static final String SECTION_EMERGENCY = "emergency";



    /**
     * The views below are filled by ZytelKnife.bind in onCreate, so they are null before that
     * call.
     */
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @Bind(R.id.imgToolbarLogo)
    ImageView imgToolbarLogo;

    @Bind(R.id.lblToolbarTitle)
    TextView lblToolbarTitle;

    @Bind(R.id.navToggle)
    ImageView navToggle;
    
    @Bind(R.id.drawerList)
    ListView drawerList;

    @Bind(R.id.loadingScreen)
    LinearLayout loadingScreen;

    /**
     * Drawer rows in display order. The clicked list position is used directly as an index into
     * this array, so the adapter must show the rows in the same order.
     */
    private ListItem[] drawerItems;

    /**
     * Drawer positions. selectNavItem reads NAV_HEADER and NAV_HOME for the logo-title check, and
     * HomeFragment's Information tile opens NAV_CONTENT.
     */
    public static final int NAV_HEADER = 0,
            NAV_HOME = 1,
            NAV_CONTENT = 2,
            NAV_CONVERSATION_MANUAL = 3,
            NAV_EMERGENCY = 4,
            NAV_BLACKLIST = 5,
            NAV_QUESTIONS = 6,
            NAV_SETTINGS = 7,
            NAV_CONTACT = 8,
            NAV_LOG_OUT = 9;
    private int selectedNavItemPosition = -1;

    private SupportMessageBroadcastReceiver supportMessageBroadcastReceiver;
    /**
     * Action the receiver listens for on the local broadcast manager; senders must use this exact
     * string.
     */
    public static final String SUPPORT_MESSAGE_ACTION = "com.torbemex.eurovisit.SUPPORT_MESSAGE";

    /**
     * Holds the number between a permission request and its result, so the call can be retried
     * once the user grants CALL_PHONE.
     */
    private PhoneCallManager phoneCallManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before any bound view is touched below.
        ZytelKnife.bind(this);

        // Seeds the field only; the toolbar views are not updated until setTitle is called.
        title = getTitle();

        navToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar button toggles the drawer: it closes the drawer if open, otherwise
                // opens it.
                if (drawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
                    drawerLayout.closeDrawer(drawerList);
                else
                    drawerLayout.openDrawer(drawerList);
            }
        });

        setupDrawerData();
        
        HeaderArrayAdapter adapter = new HeaderArrayAdapter(this, drawerItems);

        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From Home the chosen section is pushed on top of it. From any other section the
                // current one is replaced, so the back stack stays one entry deep.
                selectNavItem(position, getCurrentFragment() instanceof HomeFragment);
            }
        });

        phoneCallManager = new PhoneCallManager();

        // On first creation Home is installed without a back-stack entry, which makes it the base
        // that Back returns to; after recreation the fragment manager has already restored the
        // container.
        if (savedInstanceState == null)
            replaceFragment(new HomeFragment());

        supportMessageBroadcastReceiver = new SupportMessageBroadcastReceiver();
        // Registered here and unregistered in onDestroy, so messages reach the activity for its
        // whole lifetime, not only while it is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                supportMessageBroadcastReceiver, new IntentFilter(SUPPORT_MESSAGE_ACTION));

        // Runs after Home is installed so a targeted section is added on top of it and Back
        // returns to Home; on recreation the fragment manager restores that section.
        if (savedInstanceState == null)
            parseTargetSection();
    }

    /**
     * Opens the section named in the launching intent by matching it against drawer labels,
     * ignoring case; e.g. SECTION_SUPPORT_CHAT looks up "chat" and finds the "Chat" row. Settings
     * has no drawer row and is accepted without action, and unknown values are only logged.
     */
    private void parseTargetSection() {
        Log.d(TAG, "INTENT: " + getIntent().getExtras());
        String section = getIntent().getStringExtra(LoginActivity.INTENT_KEY_SECTION);
        if (section == null)
            return;
        switch (section) {
            case SECTION_SUPPORT_CHAT:
                selectNavItem("chat", true);
                break;
            case SECTION_CONTACT:
                selectNavItem("contact us", true);
                break;
            case SECTION_SETTINGS:
                break;
            case SECTION_BLACKLIST:
                selectNavItem("the blacklist", true);
                break;
            case SECTION_EMERGENCY:
                selectNavItem("emergency numbers", true);
                break;
            default:
                Log.d(TAG, "Unknown section = " + section);
                break;
        }
    }

    /**
     * Builds the drawer rows. selectNavItem runs each DrawerItem's function: a returned fragment
     * is pushed into the container, while null means the function did its own work, and
     * selectNavItem then stops without changing the title or the checked row.
     */
    private void setupDrawerData() {
        final MainActivity parent = this;

        drawerItems = new ListItem[] {
            new ListFitImageHeader(R.drawable.logo_horizontal_small),
            new DrawerItem("Home", new Function<Void, BaseFragment>() {
                @Override
                public BaseFragment apply(Void aVoid) {
                    // Returns to Home by popping the single section entry; if Home is already
                    // showing, nothing is popped.
                    drawerLayout.closeDrawer(drawerList);

                    if (!(getCurrentFragment() instanceof HomeFragment))
                        getSupportFragmentManager().popBackStack();

                    return null;
                }
            }),
            new DrawerItem("Information", new Function<Void, BaseFragment>() {
                @Override
                public BaseFragment apply(Void aVoid) {
                    return new ContentFragment();
                }
            }),
            new DrawerItem("Emergency Numbers", new Function<Void, BaseFragment>() {
                @Override
                public BaseFragment apply(Void aVoid) {
                    // Emergency numbers and contact open as dialogs over the current fragment, so
                    // no section is pushed; the emergency dialog also receives this activity.
                    drawerLayout.closeDrawer(drawerList);
                    EmergencyNumbersDialogFragment.display(getSupportFragmentManager(), parent);
                    return null;
                }
            }),
            new DrawerItem("The Blacklist", new Function<Void, BaseFragment>() {
                @Override
                public BaseFragment apply(Void aVoid) {
                    return new BlacklistFragment();
                }
            }),
            new DrawerItem("Chat", new Function<Void, BaseFragment>() {
                @Override
                public BaseFragment apply(Void aVoid) {
                    return new SupportChatFragment();
                }
            }),
            new DrawerItem("Contact Us", new Function<Void, BaseFragment>() {
                @Override
                public BaseFragment apply(Void aVoid) {
                    drawerLayout.closeDrawer(drawerList);
                    ContactDialogFragment.display(getSupportFragmentManager());
                    return null;
                }
            }),
            new DrawerItem("Log Out", new Function<Void, BaseFragment>() {
                @Override
                public BaseFragment apply(Void aVoid) {
                    // Asks first. Confirming clears the stored user data, opens LoginActivity and
                    // finishes this activity so Back cannot return to it; cancelling only
                    // dismisses the dialog.
                    Alert.display(parent, "Log out?", "Are you sure you want to log out?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UserData.clearSharedPreferences(MainActivity.this);
                                    startActivity(new Intent(parent, LoginActivity.class));
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    return null;
                }
            })
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration made in onCreate.
        if (supportMessageBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(supportMessageBroadcastReceiver);

    }

    @Override
    public void changeTitle(String title) {
        setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title shows the logo and hides the text label; any other value hides the logo and
        // shows the text. The value is also stored for onSaveInstanceState.
        super.setTitle(title);
        this.title = title;

        if (title == null) {
            imgToolbarLogo.setVisibility(View.VISIBLE);
            lblToolbarTitle.setVisibility(View.GONE);
        } else {
            imgToolbarLogo.setVisibility(View.GONE);
            lblToolbarTitle.setVisibility(View.VISIBLE);
            lblToolbarTitle.setText(title);
        }
    }

    /**
     * Replaces the container content and records the transaction on the back stack, so Back undoes
     * it and restores the previous fragment. The same animation pair serves both enter/exit and
     * pop enter/exit.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.animator.slide_in_left, R.animator.slide_out_right,
                        R.animator.slide_in_left, R.animator.slide_out_right)
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * Same swap as addFragment but without a back-stack entry, so Back cannot return to the
     * fragment being replaced.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(
                R.animator.slide_in_left, R.animator.slide_out_right,
                R.animator.slide_in_left, R.animator.slide_out_right)
        .replace(R.id.fragmentContainer, fragment)
        .commit();
    }

    @Override
    public void selectNavItem(String name, boolean addToStack) {
        // Finds the first DrawerItem whose label equals the name ignoring case; the header row
        // never matches. -1 means no row matched, and the call is ignored.
        int pos = Utils.findPositionInArray(drawerItems, name, new BiFunction<ListItem, String, Boolean>() {
            @Override
            public Boolean apply(ListItem listItem, String target) {
                return listItem instanceof DrawerItem
                        && ((DrawerItem) listItem).getName().equalsIgnoreCase(target);
            }
        });
        if (pos == -1)
            return;
        selectNavItem(pos, addToStack);
    }

    @Override
    public void selectNavItem(int pos, boolean addToStack) {
        // Navigation is ignored while ZytelKnife reports the activity disabled; enableUI is where
        // this activity sets that state.
        if (!ZytelKnife.isEnabled(this))
            return;

        // pos must be a valid index into drawerItems; the header row at NAV_HEADER is not a
        // DrawerItem and is ignored.
        ListItem listItem = drawerItems[pos];
        if (!(listItem instanceof DrawerItem)) return;

        Function<Void, BaseFragment> actionFunc = ((DrawerItem) listItem).getActionFunc();

        if (actionFunc == null) return;
        // Running the action may itself close the drawer, show a dialog or pop the back stack;
        // only a returned fragment continues past this point.
        BaseFragment fragment = actionFunc.apply(null);
        if (fragment == null) return;

        selectedNavItemPosition = pos;
        if (fragment != null) {
            // The section shown is popped first, so the stack keeps one section and Back lands on
            // Home; at once, so Home's title comes before this section's.
            if (!addToStack)
                getSupportFragmentManager().popBackStackImmediate();
            addFragment(fragment);
        }
        else
            Log.e(TAG, "Error creating fragment for position = " + pos);

        // Highlights and scrolls to the chosen row; these steps run only when a fragment was
        // pushed.
        drawerList.setItemChecked(pos, true);
        drawerList.setSelection(pos);

        // The header and Home positions show the logo; any other section shows its drawer label as
        // the title, e.g. "The Blacklist".
        if (pos == NAV_HEADER || pos == NAV_HOME)
            setTitle(null);
        else
            setTitle(((DrawerItem)drawerItems[pos]).getName());

        drawerList.setSelectionAfterHeaderView();
        drawerLayout.closeDrawer(drawerList);
    }
    
    @Override
    public void enableUI(boolean enable) {
        // Disabling first closes an open drawer so it cannot be used while input is blocked. The
        // flag then goes to ZytelKnife and to the fragment in the container, if there is one.
        if (!enable && drawerLayout.isDrawerOpen(drawerList))
            drawerLayout.closeDrawer(drawerList);

        ZytelKnife.enable(this, enable);
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
                                                    .findFragmentById(R.id.fragmentContainer);
        if (fragment != null)
            fragment.enableUI(enable);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // A null title is saved as null, so restoring it brings back the logo instead of a label.
        savedInstanceState.putString(KEY_STATE_TITLE, (String) title);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-applies the saved title so the visibility of the logo and the label matches the state
        // before recreation.
        setTitle(savedInstanceState.getString(KEY_STATE_TITLE));
    }

    private BaseFragment getCurrentFragment() {
        // Returns null when the container is empty; the cast needs every fragment placed there to
        // extend BaseFragment.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Override
    public void onBackPressed() {

        // Back is swallowed while the UI is disabled.
        if (!ZytelKnife.isEnabled(this))
            return;

        // Handling order: an open drawer closes first, then the current fragment's own child back
        // stack is popped, then this activity's back stack (a section returns to Home). Only on
        // Home, with nothing left to pop, does it ask to exit.
        if (drawerLayout.isDrawerOpen(Gravity.START | Gravity.LEFT))
            drawerLayout.closeDrawer(Gravity.START | Gravity.LEFT);
        else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

            if (fragment != null && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                Log.d(TAG, "Popping SubFragment");
                fragment.getChildFragmentManager().popBackStack();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                Log.d(TAG, "Popping Fragment");
                getSupportFragmentManager().popBackStack();
            } else {
                Log.d(TAG, "Exiting");

                Alert.display(this, "Exit?", "Are you sure you want to exit the app?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.this.finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQ_PHONE_CALL = 1;
    @Override
    public void callPhoneNumber(String phoneNumber) {
        // Stores the number before the permission check so the permission callback can place the
        // same call.
        phoneCallManager.setPhoneNumber(phoneNumber);
        callPhoneNumber();
    }

    private void callPhoneNumber() {
        // Without CALL_PHONE the permission is requested and the call waits for
        // onRequestPermissionsResult. With it, ACTION_CALL dials directly; e.g. "112" becomes the
        // URI tel:112.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQ_PHONE_CALL);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneCallManager.getPhoneNumber()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // make a phone call in case of a permission request
        if (requestCode == REQ_PHONE_CALL) {
            // Only a grant retries the call with the stored number. A denial, or an empty result
            // as when the request is interrupted, places no call.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhoneNumber();
            }
        }
    }

    // receiver class for support messages
    public class SupportMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "in onReceive -> context = " + context.getClass().getName());

            // Only broadcasts whose "section" extra equals SECTION_SUPPORT_CHAT, ignoring case,
            // are handled; all others are dropped.
            String section = intent.getStringExtra("section");

            if (section != null && section.equalsIgnoreCase(SECTION_SUPPORT_CHAT)) {
                // if the support chat is visible, post the message
                if (getCurrentFragment() instanceof SupportChatFragment
                        && intent.getBundleExtra("message") != null) {
                    Log.d(TAG, "Chat is active, adding message to list");

                    // The message is rebuilt from its bundle and appended to the visible chat; no
                    // notification is shown in this case.
                    Message message = Message.fromBundle(intent.getBundleExtra("message"));
                    ((SupportChatFragment)getCurrentFragment()).addMessageToList(message);
                }
                // otherwise, send a notification about it
                else {
                    Log.d(TAG, "Chat is inactive, displaying notification");
                    // A notification needs both title and body; if either is missing, the message
                    // is dropped.
                    String title = intent.getStringExtra("title"),
                            body = intent.getStringExtra("body");
                    if (title == null || body == null)
                        return;

                    // Wraps the received intent with request code 0 and FLAG_UPDATE_CURRENT, so a
                    // later message updates the extras of an existing matching pending intent
                    // instead of adding another. The fixed ID_SUPPORT_CHAT id is passed for every
                    // chat notification.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    AppNotifications.send(context, title, body, pendingIntent, AppNotifications.ID_SUPPORT_CHAT);
                }
            }
        }
    }
}
