/*
 * Dialog that shows a single drawable and closes when the image is tapped. display stores the
 * drawable id in the arguments and shows a new instance. onCreateView inflates the layout, binds
 * imgDialog, reads the id back from the arguments and sets it on the view.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class ImageDialogFragment extends DialogFragment {

    private static final String KEY_DRAWABLE_ID = "drawable_id";

    /**
     * Filled by ZytelKnife.bind in onCreateView; it is null before that call.
     */
    @Bind(R.id.imgDialog)
    ImageView imgDialog;

    @DrawableRes
    private int drawableId;

    /**
     * drawableId is kept in the arguments bundle, so a fragment recreated by the system shows the
     * same image.
     */
    public static void display(FragmentManager manager, @DrawableRes int drawableId) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_DRAWABLE_ID, drawableId);
        fragment.setArguments(arguments);
        // A null tag means the dialog cannot be looked up by tag later, and each call shows
        // another instance.
        fragment.show(manager, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_image, container, false);
        // Must run before imgDialog is used below, or the field is still null.
        ZytelKnife.bind(this, view);

        // Bundle.getInt returns 0 when the key is absent, as it would be for an instance not
        // created through display.
        drawableId = getArguments().getInt(KEY_DRAWABLE_ID);
        imgDialog.setImageResource(drawableId);

        imgDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }
}
