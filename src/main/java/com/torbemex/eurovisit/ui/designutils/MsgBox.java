/*
 * Dialog showing a text with an OK button. display puts the text and an optional runnable straight
 * into the new instance's fields and shows it. onCreateView binds the views and sets the label.
 * Pressing OK dismisses the dialog and then runs the runnable, if there is one.
 */
package com.torbemex.eurovisit.ui.designutils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.OnClick;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class MsgBox extends DialogFragment {

    @Bind(R.id.btnOk)
    Button btnOk;
    @Bind(R.id.lblText)
    TextView lblText;

    private String text;
    private Runnable onOkClickedListener;

    public static void display(FragmentManager manager, String text) {
        // A null listener means OK only dismisses.
        display(manager, text, null);
    }

    public static void display(FragmentManager manager, String text, Runnable onOkClickedListener) {
        MsgBox msgBox = new MsgBox();
        msgBox.text = text;
        msgBox.onOkClickedListener = onOkClickedListener;
        msgBox.show(manager, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_custom_text, container, false);
        ZytelKnife.bind(this, view);

        lblText.setText(text);

        return view;
    }

    /**
     * Marked for clicks on btnOk through the ZytelKnife OnClick annotation.
     */
    @OnClick(R.id.btnOk)
    public void btnOkClicked() {
        // Dismissal is requested before the listener runs, so the listener can open another dialog
        // on the same manager.
        dismiss();
        if (onOkClickedListener != null) onOkClickedListener.run();
    }

}
