/*
 * Blacklist screen. Each view creation loads the full blacklist from the local database, refills
 * the list adapter and then shows either the list or, when the list is empty, a description box
 * with a header image. The controls are disabled and the list faded out during loading, then
 * re-enabled and faded in. Only the load that follows view creation may show the description
 * dialog, which checks its own stored preference. The two buttons open the report and description
 * dialogs directly.
 */
package com.torbemex.eurovisit.ui.main.fragments.blacklist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.blacklist.BlacklistItem;
import com.torbemex.eurovisit.multithreading.SyncView;
import com.torbemex.eurovisit.ui.BaseFragment;
import com.torbemex.eurovisit.ui.designutils.DelegatingArrayAdapter;
import com.torbemex.eurovisit.ui.designutils.ListItem;
import com.torbemex.eurovisit.ui.main.MainActivityFragmentCallback;
import com.torbemex.eurovisit.utils.Animate;
import com.torbemex.eurovisit.utils.ImageTags;
import com.torbemex.eurovisit.utils.SimpleAsync;
import com.torbemex.eurovisit.utils.Views;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.ArrayList;
import java.util.List;

public class BlacklistFragment extends BaseFragment<MainActivityFragmentCallback> {
    private static final String TAG = "BlacklistFragment";

    @SyncView
    @Bind(R.id.lstBlacklist)
    ListView lstBlacklist;
    @Bind(R.id.btnComplain)
    Button btnComplain;
    @Bind(R.id.btnHelp)
    Button btnHelp;
    @Bind(R.id.imgHeader)
    ImageView imgHeader;
    @Bind(R.id.boxDesc)
    LinearLayout boxDesc;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * shows the new rows after notifyDataSetChanged without being rebuilt.
     */
    private List<ListItem> items;
    private DelegatingArrayAdapter adapter;
    /**
     * True from view creation until the first load result is handled; it limits the description
     * dialog to that first load.
     */
    private boolean startup;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blacklist, container, false);
        ZytelKnife.bind(this, view);

        Log.d(TAG, "OnCreateView called");

        startup = true;

        items = new ArrayList<>();
        adapter = new DelegatingArrayAdapter(getContext(), items);

        lstBlacklist.setAdapter(adapter);

        // Adds a list header row built from the "header_blacklist" image tag above the blacklist
        // rows.
        lstBlacklist.addHeaderView(Views.inflateListHeader(getContext(), "header_blacklist"));

        loadBlacklist();

        return view;
    }

    private View inflateListHeader() {
        View view = getLayoutInflater().inflate(R.layout.row_header, null);
        ImageView imgHeader = view.findViewById(R.id.imgHeader);

        Glide.with(getContext())
                .load(ImageTags.findId("header_blacklist"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgHeader);

        return view;
    }

    @OnClick(R.id.btnComplain)
    public void btnComplainClicked() {
        BlacklistReportDialogFragment.display(getFragmentManager());
    }

    @OnClick(R.id.btnHelp)
    public void btnHelpClicked() {
        // Opens the description dialog unconditionally, ignoring the don't-show preference.
        BlacklistDescDialogFragment.display(getFragmentManager());
    }

    private void loadBlacklist() {
        // The controls stay disabled and the list faded out from here until the query result
        // reaches onTaskDone.
        enableUI(false);
        Animate.fadeOut(getContext(), lstBlacklist);

        SimpleAsync.createTask(new SimpleAsync.OnTaskExecutedListener<List<BlacklistItem>>() {
            @Override
            public List<BlacklistItem> onTaskExecuted() {
                // The database query runs in onTaskExecuted, and its result is passed to
                // onTaskDone below.
                return AppDatabase.getDatabase(getContext()).blacklistDao().getFullBlacklist();
            }
        }).executeAndThen(new SimpleAsync.OnTaskDoneListener<List<BlacklistItem>>() {
            @Override
            public void onTaskDone(List<BlacklistItem> data) {
                items.clear();
                // Adding BlacklistItem values to this List<ListItem> requires BlacklistItem to be
                // a ListItem.
                items.addAll(data);

                adapter.notifyDataSetChanged();

                // With no rows, the list is hidden and the description box is shown, with the
                // header image cross-faded into imgHeader. With rows, the description box is
                // hidden instead.
                if (items.isEmpty()) {
                    boxDesc.setVisibility(View.VISIBLE);
                    lstBlacklist.setVisibility(View.GONE);

                    Glide.with(getContext())
                            .load(ImageTags.findId("header_blacklist"))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imgHeader);
                }
                else {
                    boxDesc.setVisibility(View.GONE);
                    lstBlacklist.setVisibility(View.VISIBLE);
                }

                enableUI(true);
                Animate.fadeIn(getContext(), lstBlacklist);

                // The dialog check runs only on the load that follows view creation, because
                // startup is set to false right after it.
                if (startup) {
                    BlacklistDescDialogFragment.displayIfShouldShowDialog(getContext(), getFragmentManager());
                }

                startup = false;
            }
        });
    }

    @Override
    public void enableUI(boolean enable) {
        ZytelKnife.enable(this, enable);
    }
}
