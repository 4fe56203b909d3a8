/*
 * Dialog explaining the blacklist, with a don't-show-again checkbox stored as a boolean in the
 * app's private shared preferences. The stored flag means "show the dialog", so the checkbox
 * always holds its inverse. Both buttons save the checkbox before dismissing, and the report
 * button then opens the report dialog.
 */
package com.torbemex.eurovisit.ui.main.fragments.blacklist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.utils.Constants;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class BlacklistDescDialogFragment extends DialogFragment {
    /**
     * Under this key, true means show the dialog, and a missing key counts as true. The dialog
     * therefore keeps showing until the box is ticked and a button is pressed.
     */
    private static final String PREFS_KEY_SHOW_BLACKLIST_DIALOG = "show_blacklst_dialog";

    @Bind(R.id.btnOk)
    Button btnOk;
    @Bind(R.id.btnReport)
    Button btnReport;
    @Bind(R.id.chkDontShow)
    CheckBox chkDontShow;

    public static void displayIfShouldShowDialog(Context context, FragmentManager fragmentManager) {
        // Automatic display goes through this preference check; display() alone skips it, as the
        // blacklist screen's help button does.
        if (shouldShowDialog(context)) {
            display(fragmentManager);
        }
    }

    public static void display(FragmentManager fragmentManager) {
        new BlacklistDescDialogFragment().show(fragmentManager, null);
    }

    private static boolean shouldShowDialog(Context context) {
        return prefs(context).getBoolean(PREFS_KEY_SHOW_BLACKLIST_DIALOG, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_blacklist_desc, container, false);
        ZytelKnife.bind(this, view);

        loadPrefs();

        return view;
    }

    private void loadPrefs() {
        // A stored false ("don't show") ticks the box, and a missing or true value leaves it
        // unticked.
        chkDontShow.setChecked(!prefs(getContext()).getBoolean(PREFS_KEY_SHOW_BLACKLIST_DIALOG, true));
    }

    private void savePrefs() {
        // The value saved is the inverse of the checkbox. apply() writes asynchronously, so
        // dismissal is not held up by the disk write.
        prefs(getContext()).edit()
                .putBoolean(PREFS_KEY_SHOW_BLACKLIST_DIALOG, !chkDontShow.isChecked())
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @OnClick(R.id.btnOk)
    public void btnOkClicked() {
        savePrefs();

        dismiss();
    }

    @OnClick(R.id.btnReport)
    public void btnReportClicked() {
        savePrefs();

        // This dialog is closed first, and then the report dialog opens through the fragment
        // manager.
        dismiss();
        BlacklistReportDialogFragment.display(getFragmentManager());
    }
}
