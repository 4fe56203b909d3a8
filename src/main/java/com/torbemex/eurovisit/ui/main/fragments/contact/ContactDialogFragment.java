/*
 * Shows a dialog whose list is filled from the local database by a background task. onCreateView
 * binds the list, attaches an adapter over the contacts field and starts the query. The done
 * callback refills that same list and notifies the adapter. Taps read from the same list, so the
 * tapped position always matches the row drawn there.
 */
package com.torbemex.eurovisit.ui.main.fragments.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.AppDatabase;
import com.torbemex.eurovisit.data.contact.ContactData;
import com.torbemex.eurovisit.utils.SimpleAsync;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the ways to contact the team, read from the contact_data table. A tap opens the
 * row's uri.
 */
public class ContactDialogFragment extends DialogFragment {

    @Bind(R.id.lstContacts)
    ListView lstContacts;

    /**
     * The adapter wraps this exact list, and the click handler reads it too. Change it only in
     * place (clear, addAll); assigning a new list would leave the adapter showing the old one.
     */
    private final List<ContactData> contacts = new ArrayList<>();

    public static void display(FragmentManager fragmentManager) {
        // No tag is given, so the shown dialog cannot be found again by tag through the fragment
        // manager.
        new ContactDialogFragment().show(fragmentManager, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_contact, container, false);
        // Fills the @Bind fields from the view, so it must run before lstContacts is used below.
        ZytelKnife.bind(this, view);

        final ContactAdapter adapter = new ContactAdapter(getContext(), contacts);
        lstContacts.setAdapter(adapter);
        lstContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes contacts directly, which matches the row because the
                // adapter draws from that same list.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contacts.get(position).getUri())));
            }
        });

        // The application context is captured so the background query holds neither the fragment
        // nor its activity.
        final Context context = getContext().getApplicationContext();
        SimpleAsync.createTask(new SimpleAsync.OnTaskExecutedListener<List<ContactData>>() {
            @Override
            public List<ContactData> onTaskExecuted() {
                // The database is read in onTaskExecuted, while the list and adapter are touched
                // only in onTaskDone.
                return AppDatabase.getDatabase(context).contactDataDao().getAllContactData();
            }
        }).executeAndThen(new SimpleAsync.OnTaskDoneListener<List<ContactData>>() {
            @Override
            public void onTaskDone(List<ContactData> result) {
                // Clearing first makes each load replace the rows instead of appending, so a
                // repeated load does not duplicate entries.
                contacts.clear();
                contacts.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Draws each row from row_contact, inflating a new view only when no recycled convertView is
     * offered.
     */
    private static final class ContactAdapter extends ArrayAdapter<ContactData> {

        ContactAdapter(Context context, List<ContactData> contacts) {
            super(context, R.layout.row_contact, contacts);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_contact, parent, false);
            }
            ContactData contact = getItem(position);
            ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
            ((TextView) convertView.findViewById(R.id.lblName)).setText(contact.getName());
            // Rows are recycled, so visibility is set in both branches. Otherwise an icon-less
            // contact drawn into a view that showed an icon would keep it visible.
            if (contact.getIcon() != null) {
                imgIcon.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(contact.getIcon()).into(imgIcon);
            } else {
                imgIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
