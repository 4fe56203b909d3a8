/*
 * Exercises MainActivity's screens under Robolectric, signing up a fresh user in each test: home
 * tiles, drawer entries, the information tree, feedback, emergency calls, the blacklist, support
 * chat, contact links, log out, Back handling and launch sections. The private helpers share one
 * way of driving the app. drawer() opens the navigation drawer and clicks a row by position, with
 * settleDrawer() pumping the frames that move it. current() and sub() read the fragment in the
 * main and nested containers, and back() waits for loading before pressing Back. Tests assert on
 * fragment classes, toolbar titles, dialog texts and the intents the activity starts.
 */
package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.userdata.UserData;
import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.ui.main.fragments.FeedbackFragment;
import com.torbemex.eurovisit.ui.main.fragments.HomeFragment;
import com.torbemex.eurovisit.ui.main.fragments.blacklist.BlacklistDescDialogFragment;
import com.torbemex.eurovisit.ui.main.fragments.blacklist.BlacklistFragment;
import com.torbemex.eurovisit.ui.main.fragments.blacklist.BlacklistReportDialogFragment;
import com.torbemex.eurovisit.ui.main.fragments.comingsoon.FeaturePagerFragment;
import com.torbemex.eurovisit.ui.main.fragments.contact.ContactDialogFragment;
import com.torbemex.eurovisit.ui.main.fragments.content.ContentFragment;
import com.torbemex.eurovisit.ui.main.fragments.content.categories.ContentCategoriesFragment;
import com.torbemex.eurovisit.ui.main.fragments.content.unitedcontent.UnitedContentFragment;
import com.torbemex.eurovisit.ui.main.fragments.emergencynumbers.EmergencyNumbersDialogFragment;
import com.torbemex.eurovisit.ui.main.fragments.supportchat.SupportChatFragment;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.DateFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends AppTestSupport {

    /**
     * Row positions in the drawer list as drawer() clicks them; the same number is passed to
     * performItemClick as both position and id.
     */
    private static final int HOME = 1, INFORMATION = 2, EMERGENCY = 3, BLACKLIST = 4, CHAT = 5, CONTACT = 6, LOG_OUT = 7;

    /**
     * Signs up with a fresh address from newEmail() and returns the MainActivity that sign-up
     * leads to.
     */
    private static MainActivity main() throws Exception {
        return signUpAndOpenMain(newEmail(), "secret1");
    }

    /** navToggle, then the drawer's animation runs to its end. */
    private static void toggleDrawer(MainActivity main) {
        main.findViewById(R.id.navToggle).performClick();
        settleDrawer(main);
    }

    /** The drawer slides in computeScroll, which drawing calls: run the frames Robolectric doesn't. */
    private static void settleDrawer(MainActivity main) {
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        // 60 frames of 16 ms advance the looper clock by 960 ms in total, with computeScroll
        // called after each one to move the drawer for that frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
    }

    /**
     * Opens the drawer, clicks the row at the given position, then settles the drawer again so
     * that its closing has finished before callers check isDrawerOpen.
     */
    private static void drawer(MainActivity main, int position) {
        toggleDrawer(main);
        ListView list = main.findViewById(R.id.drawerList);
        list.performItemClick(null, position, position);
        settleDrawer(main);
    }

    private static Fragment current(MainActivity main) {
        return shown(main, R.id.fragmentContainer);
    }

    /**
     * Waits, as back() does, for ZytelKnife.isEnabled to report true, then returns the fragment in
     * the current screen's nested subFragmentContainer, or null if it holds none.
     */
    private static Fragment sub(MainActivity main) throws Exception {
        idleUntil(() -> ZytelKnife.isEnabled(main));
        return current(main).getChildFragmentManager().findFragmentById(R.id.subFragmentContainer);
    }

    /**
     * Returns the toolbar title, or null when the label is not visible; Home shows no title, so
     * tests expect null there.
     */
    private static String title(MainActivity main) {
        TextView title = main.findViewById(R.id.lblToolbarTitle);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : null;
    }

    /**
     * Calls idle() first, then returns the first added fragment of the given class from the
     * activity's own fragment manager, or null when none is added. The isAdded check skips
     * fragments that were removed but are still listed, and tests use the null to check that a
     * dialog was dismissed.
     */
    private static <T extends Fragment> T dialogFragment(MainActivity main, Class<T> type) {
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Back, once what the screen loads has come in: the app swallows Back while it loads. */
    private static void back(MainActivity main) throws Exception {
        idleUntil(() -> ZytelKnife.isEnabled(main));
        main.onBackPressed();
        idle();
    }

    /**
     * Presses back() repeatedly, one screen or sub-screen per press, until the main container
     * holds HomeFragment.
     */
    private static void backToHome(MainActivity main) throws Exception {
        while (!(current(main) instanceof HomeFragment)) {
            back(main);
        }
    }

    /**
     * Clicks the given DialogInterface button on the newest dialog, which must be an AlertDialog,
     * then idles so the click's effect has run.
     */
    private static void answer(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        MainActivity main = main();
        assertNull(title(main));

        click(view(current(main)), R.id.imgInformation);
        assertTrue(sub(main) instanceof ContentCategoriesFragment);
        assertEquals("Information", title(main));
        backToHome(main);

        click(view(current(main)), R.id.imgEvents);
        // Events loads asynchronously, so the test waits for UnitedContentFragment instead of
        // asserting at once as it does for Information.
        idleUntil(() -> sub(main) instanceof UnitedContentFragment);
        assertEquals("Events", title(main));
        backToHome(main);
        assertNull(title(main));

        click(view(current(main)), R.id.imgOpinion);
        assertTrue(current(main) instanceof FeedbackFragment);
        assertEquals("Tell us your opinion", title(main));
        // Opinion shows a description dialog along with the feedback screen (see the feedback
        // test); it is dismissed before going back to Home.
        latestDialog().dismiss();
        backToHome(main);

        click(view(current(main)), R.id.imgComingSoon);
        assertTrue(current(main) instanceof FeaturePagerFragment);
        assertEquals("Coming Soon", title(main));
    }

    @Test
    public void drawerEntriesOpenTheirSectionsAndTheTitleFollows() throws Exception {
        MainActivity main = main();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        toggleDrawer(main);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));

        // Each row holds the drawer position, the screen class expected in the main container and
        // the expected title, null for Home.
        Object[][] sections = {
                {INFORMATION, ContentFragment.class, "Information"},
                {BLACKLIST, BlacklistFragment.class, "The Blacklist"},
                {CHAT, SupportChatFragment.class, "Chat"},
                {HOME, HomeFragment.class, null}};
        for (Object[] section : sections) {
            drawer(main, (Integer) section[0]);
            idleUntil(() -> ZytelKnife.isEnabled(main));
            assertTrue(((Class<?>) section[1]).isInstance(current(main)));
            assertEquals(section[2], title(main));
            assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
            // The blacklist screen opens its description dialog, so every added copy is dismissed
            // before the next entry is clicked.
            while (dialogFragment(main, BlacklistDescDialogFragment.class) != null) {
                dialogFragment(main, BlacklistDescDialogFragment.class).dismiss();
            }
        }

        // These three entries open dialogs rather than screens, so they are found by fragment
        // class or by dialog message instead of in the main container.
        drawer(main, EMERGENCY);
        assertTrue(dialogFragment(main, EmergencyNumbersDialogFragment.class) != null);
        drawer(main, CONTACT);
        assertTrue(dialogFragment(main, ContactDialogFragment.class) != null);
        drawer(main, LOG_OUT);
        assertEquals("Are you sure you want to log out?", dialogMessage());
    }

    @Test
    public void informationShowsCategoriesAndTheirDirectionTree() throws Exception {
        main();
        // Launches the app a second time after main() stored a session, so LoginActivity forwards
        // to a MainActivity whose controller the test holds and can recreate.
        ActivityController<MainActivity> controller = started(startApp().get(), MainActivity.class);
        drawer(controller.get(), INFORMATION);
        ContentCategoriesFragment categories = (ContentCategoriesFragment) sub(controller.get());
        ListView list = categories.getView().findViewById(R.id.lstCategories);
        // The adapter reports one row beyond the five categories, and position 1 holds the first
        // category, Events.
        assertEquals(1 + 5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Events", ((TextView) row.findViewById(R.id.lblCategory)).getText().toString());
        ImageView icon = row.findViewById(R.id.imgCategoryIcon);
        // The icon is set asynchronously, so the test waits for a drawable before going on.
        idleUntil(() -> icon.getDrawable() != null);

        // Rotated while the category loads: the screen that left drops its late result, and the
        // recreated one shows the category.
        PausedExecutorService loads = new PausedExecutorService();
        // Sends AsyncTask work to a paused executor, so the category load is queued and not run,
        // and the rotation happens while it is still pending.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        list.performItemClick(null, 1, 1);
        idle();
        controller.recreate();
        // The queued load runs only after recreate, so its result comes back for the activity that
        // was torn down.
        loads.runAll();
        // Passing null restores the default executor, so later loads run normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        MainActivity main = controller.get();
        idleUntil(() -> sub(main) instanceof UnitedContentFragment);
        ListView content = sub(main).getView().findViewById(R.id.lstContent);
        // 1 + 2 counts the one header view, checked next, and the category's two items; the first
        // item sits at position 1.
        idleUntil(() -> content.getAdapter().getCount() == 1 + 2);
        assertEquals(1, content.getHeaderViewsCount());

        View show = content.getAdapter().getView(1, null, content);
        assertEquals("The show", ((TextView) show.findViewById(R.id.lblContentLarge)).getText().toString());
        ViewGroup subDirections = show.findViewById(R.id.boxSubComponents);
        assertEquals(View.GONE, subDirections.getVisibility());
        // Sub-directions start collapsed; clicking the large box opens them, and clicking it again
        // closes them, as the end of the test checks.
        show.findViewById(R.id.boxContentLarge).performClick();
        assertEquals(View.VISIBLE, subDirections.getVisibility());
        assertEquals(2, subDirections.getChildCount());

        View venue = subDirections.getChildAt(0);
        assertEquals("Where is the venue?", ((TextView) venue.findViewById(R.id.lblContentSmall)).getText().toString());
        // A small item's solution box toggles the same way: open after the first click, closed
        // after the second.
        venue.findViewById(R.id.boxContentSmall).performClick();
        assertEquals(View.VISIBLE, venue.findViewById(R.id.boxSolution).getVisibility());
        assertTrue(((TextView) venue.findViewById(R.id.lblSolutionContent)).getText().toString().startsWith("The venue is"));
        venue.findViewById(R.id.boxContentSmall).performClick();
        assertEquals(View.GONE, venue.findViewById(R.id.boxSolution).getVisibility());
        show.findViewById(R.id.boxContentLarge).performClick();
        assertEquals(View.GONE, subDirections.getVisibility());
    }

    @Test
    public void feedbackIsSentThankedAndReturnsHome() throws Exception {
        MainActivity main = main();
        click(view(current(main)), R.id.imgOpinion);
        Dialog description = latestDialog();
        assertEquals(main.getString(R.string.feedback_desc),
                ((TextView) description.findViewById(R.id.lblText)).getText().toString());
        click(description.findViewById(R.id.btnOk).getRootView(), R.id.btnOk);
        View form = view(current(main));
        // Feedback count on the test server before sending, so the test can check that exactly one
        // entry is added.
        int sent = server().feedback().size();

        // Whitespace-only feedback is not sent and raises no dialog.
        type(form, R.id.txtFeedback, "   ");
        click(form, R.id.btnSubmitFeedback);
        assertNull(latestDialog());

        type(form, R.id.txtFeedback, "Great trip, thanks!");
        click(form, R.id.btnSubmitFeedback);
        idleUntil(() -> latestDialog() != null);
        assertEquals(sent + 1, server().feedback().size());
        assertEquals("Great trip, thanks!", server().feedback().get(sent).getString("text"));
        Dialog thanks = latestDialog();
        assertEquals(main.getString(R.string.feedback_thank_you),
                ((TextView) thanks.findViewById(R.id.lblText)).getText().toString());
        // Pressing OK on the thank-you dialog returns to Home.
        click(thanks.findViewById(R.id.btnOk).getRootView(), R.id.btnOk);
        assertTrue(current(main) instanceof HomeFragment);
    }

    @Test
    public void emergencyNumbersAskForThePermissionThenCall() throws Exception {
        MainActivity main = main();
        drawer(main, EMERGENCY);
        Dialog dialog = dialogFragment(main, EmergencyNumbersDialogFragment.class).getDialog();

        click(dialog.getWindow().getDecorView(), R.id.imgEmergencyPolice);
        // The first tap, before the permission is granted, requests CALL_PHONE. Robolectric
        // records this both as the last requested permission and as a started permission-request
        // activity.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand with request code 1, after which the app starts the
        // police call that was waiting; the loop's first row checks that call without a further
        // click.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Each row holds the button to tap, empty meaning no tap because the police call is
        // already pending, and the tel: URI the started ACTION_CALL intent must carry.
        String[][] calls = {{"", "tel:100"}, {"medical", "tel:101"}, {"fire", "tel:102"}};
        for (String[] call : calls) {
            if (call[0].equals("medical")) {
                click(dialog.getWindow().getDecorView(), R.id.imgEmergencyMedical);
            } else if (call[0].equals("fire")) {
                click(dialog.getWindow().getDecorView(), R.id.imgEmergencyFire);
            }
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, intent.getAction());
            assertEquals(call[1], intent.getDataString());
        }
    }

    @Test
    public void blacklistListsRowsExplainsItselfAndTakesReports() throws Exception {
        MainActivity main = main();
        drawer(main, BLACKLIST);
        BlacklistFragment blacklist = (BlacklistFragment) current(main);
        ListView list = blacklist.getView().findViewById(R.id.lstBlacklist);
        // The adapter counts one row beyond the two blacklist entries, the first of which sits at
        // position 1.
        idleUntil(() -> list.getAdapter().getCount() == 1 + 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Golden Bridge Souvenirs", ((TextView) row.findViewById(R.id.lblName)).getText().toString());

        // The description dialog opens with the screen; ticking don't-show and pressing OK closes
        // it, and the tick is checked again at the end of the test.
        BlacklistDescDialogFragment description = dialogFragment(main, BlacklistDescDialogFragment.class);
        View descView = description.getView();
        descView.findViewById(R.id.chkDontShow).performClick();
        click(descView, R.id.btnOk);
        assertNull(dialogFragment(main, BlacklistDescDialogFragment.class));

        // An empty report is refused with a dialog; a filled report closes the report dialog and
        // shows the confirmation.
        click(blacklist.getView(), R.id.btnComplain);
        View report = dialogFragment(main, BlacklistReportDialogFragment.class).getView();
        click(report, R.id.btnSubmitReport);
        assertEquals("Business name field can not be empty.", dialogMessage());
        latestDialog().dismiss();
        type(report, R.id.txtName, "Sunset Cafe");
        type(report, R.id.txtAddress, "3 Beach Road");
        type(report, R.id.txtReason, "Added a fake service charge.");
        click(report, R.id.btnSubmitReport);
        idleUntil(() -> latestDialog() != null);
        assertEquals("Your report has been submitted! We will review it shortly.", dialogMessage());
        assertNull(dialogFragment(main, BlacklistReportDialogFragment.class));
        latestDialog().dismiss();

        // With the table empty, the description box replaces the list; "don't show" holds.
        inBackground(() -> {
            // The delete runs through inBackground, off the main thread; with every row gone, the
            // next visit shows the empty state.
            AppDatabase.getDatabase(main).blacklistDao().deleteAll();
            return null;
        });
        // Going to Home and back rebuilds the blacklist screen, so it reads the now-empty table.
        drawer(main, HOME);
        drawer(main, BLACKLIST);
        View empty = current(main).getView();
        idleUntil(() -> empty.findViewById(R.id.boxDesc).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.lstBlacklist).getVisibility());
        // The description dialog stays away because its don't-show box was ticked earlier.
        assertNull(dialogFragment(main, BlacklistDescDialogFragment.class));
    }

    @Test
    public void supportChatSendsListsAndReloadsMessages() throws Exception {
        MainActivity main = main();
        drawer(main, CHAT);
        View chat = current(main).getView();
        RecyclerView list = chat.findViewById(R.id.lstChat);
        // The test treats an enabled Send button as the chat having loaded.
        idleUntil(() -> chat.findViewById(R.id.btnSend).isEnabled());
        assertEquals(0, list.getAdapter().getItemCount());

        // Whitespace-only input is not sent and leaves Send enabled.
        type(chat, R.id.txtInput, "  ");
        click(chat, R.id.btnSend);
        assertTrue(chat.findViewById(R.id.btnSend).isEnabled());

        // The current time is rounded down to a whole second, because the shown time is parsed
        // back from text without milliseconds; for example, 12345 ms becomes 12000.
        long sent = System.currentTimeMillis() / 1000 * 1000;
        type(chat, R.id.txtInput, "Where can I buy a SIM card?");
        click(chat, R.id.btnSend);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("", ((TextView) chat.findViewById(R.id.txtInput)).getText().toString());
        // Its time is shown in the device's zone, which the tests set outside UTC.
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds a row straight from the adapter to read its time label.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        long shown = DateFormat.getDateTimeInstance().parse(
                ((TextView) row.itemView.findViewById(R.id.txtTime)).getText().toString()).getTime();
        assertTrue(shown >= sent && shown <= System.currentTimeMillis());

        // Leaving Chat and opening it again gives a new RecyclerView, which must load the sent
        // message again.
        drawer(main, HOME);
        drawer(main, CHAT);
        RecyclerView reloaded = current(main).getView().findViewById(R.id.lstChat);
        idleUntil(() -> reloaded.getAdapter().getItemCount() == 1);
    }

    @Test
    public void contactUsListsTheRowsAndOpensTheTappedUri() throws Exception {
        MainActivity main = main();
        drawer(main, CONTACT);
        ListView contacts = dialogFragment(main, ContactDialogFragment.class).getView().findViewById(R.id.lstContacts);
        // The three contact rows arrive asynchronously.
        idleUntil(() -> contacts.getAdapter().getCount() == 3);
        View row = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("E-mail us", ((TextView) row.findViewById(R.id.lblName)).getText().toString());

        // Tapping the third row starts an ACTION_VIEW intent for that row's URI.
        contacts.performItemClick(null, 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com", intent.getDataString());
    }

    @Test
    public void logOutAsksFirstThenClearsTheSession() throws Exception {
        MainActivity main = main();
        drawer(main, LOG_OUT);
        // Negative keeps the session and the activity; positive then clears the stored user,
        // finishes MainActivity and starts LoginActivity.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(UserData.exists(main));
        assertFalse(main.isFinishing());

        drawer(main, LOG_OUT);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(UserData.exists(main));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenSubScreensThenScreensThenAsksToExit() throws Exception {
        MainActivity main = main();
        DrawerLayout drawerLayout = main.findViewById(R.id.drawerLayout);
        toggleDrawer(main);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        // With the drawer open, Back closes only the drawer and raises no exit dialog.
        main.onBackPressed();
        settleDrawer(main);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(latestDialog());

        // A section opened from another one takes its place, so Back shows Home alone.
        drawer(main, INFORMATION);
        idleUntil(() -> ZytelKnife.isEnabled(main));
        drawer(main, CHAT);
        back(main);
        // Counts the added fragments in the main container; one means Chat replaced Information
        // instead of being stacked on it.
        int inContainer = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            inContainer += fragment.isAdded() && fragment.getId() == R.id.fragmentContainer ? 1 : 0;
        }
        assertEquals(1, inContainer);
        assertTrue(current(main) instanceof HomeFragment);

        drawer(main, INFORMATION);
        ListView list = sub(main).getView().findViewById(R.id.lstCategories);
        list.performItemClick(null, 1, 1);
        idleUntil(() -> sub(main) instanceof UnitedContentFragment);

        // Back first leaves the sub-screen, then the section, and asks to exit only at Home;
        // answering yes finishes the activity.
        back(main);
        assertTrue(sub(main) instanceof ContentCategoriesFragment);
        back(main);
        assertTrue(current(main) instanceof HomeFragment);
        back(main);
        assertEquals("Are you sure you want to exit the app?", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLaunchSectionOpensTheAppThere() throws Exception {
        main();
        Object[][] sections = {
                {"support_chat", SupportChatFragment.class},
                {"blacklist", BlacklistFragment.class},
                {"contact", ContactDialogFragment.class},
                {"emergency", EmergencyNumbersDialogFragment.class}};
        for (Object[] section : sections) {
            // Each launch passes a section name as an extra to LoginActivity, which, with the
            // session main() stored, forwards to MainActivity showing that section.
            LoginActivity login = startApp(new Intent().putExtra(LoginActivity.INTENT_KEY_SECTION, (String) section[0])).get();
            MainActivity main = follow(login, MainActivity.class);
            // dialogFragment finds screens and dialogs alike, since both are added to the
            // activity's own fragment manager.
            assertTrue(section[0] + " opens", dialogFragment(main, ((Class<? extends Fragment>) section[1])) != null);
        }

        // Rotated, the chat it opened is restored, not opened a second time on top.
        ActivityController<MainActivity> chat = started(
                startApp(new Intent().putExtra(LoginActivity.INTENT_KEY_SECTION, "support_chat")).get(), MainActivity.class);
        // Waits for the chat to finish loading before recreating, so the rotation restores a
        // settled screen.
        idleUntil(() -> ZytelKnife.isEnabled(chat.get()));
        chat.recreate();
        idle();
        // A single back stack entry after recreate means the restored chat was not opened again on
        // top.
        assertEquals(1, chat.get().getSupportFragmentManager().getBackStackEntryCount());
    }
}
