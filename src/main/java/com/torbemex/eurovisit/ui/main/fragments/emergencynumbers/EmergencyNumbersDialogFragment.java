/*
 * Dialog with three images, each of which places a call to a fixed number through a
 * PhoneCallInterface handed in by display. display creates the instance, stores the interface in a
 * field and shows the dialog. onCreateView binds the images and attaches one click handler per
 * number.
 */
package com.torbemex.eurovisit.ui.main.fragments.emergencynumbers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.ui.main.PhoneCallInterface;
import com.torbemex.eurovisit.zytelknife.Bind;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

public class EmergencyNumbersDialogFragment extends DialogFragment {


    @Bind(R.id.imgEmergencyPolice)
    ImageView imgEmergencyPolice;
    @Bind(R.id.imgEmergencyMedical)
    ImageView imgEmergencyMedical;
    @Bind(R.id.imgEmergencyFire)
    ImageView imgEmergencyFire;

    private PhoneCallInterface phoneCallInterface;

    /**
     * Passed as given: tapping imgEmergencyPolice sends "100", imgEmergencyMedical sends "101" and
     * imgEmergencyFire sends "102".
     */
    private static final String POLICE_NUMBER = "100";
    private static final String MEDICAL_EMERGENCY_NUMBER = "101";
    private static final String FIRE_DEPT_NUMBER = "102";

    public EmergencyNumbersDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The interface is set directly on the field rather than in an arguments bundle, so an
     * instance recreated by the system through the empty constructor has it null. The click
     * handlers check for that and then do nothing. The dialog is shown with a null tag.
     */
    public static void display(FragmentManager fm, PhoneCallInterface phoneCallInterface) {
        EmergencyNumbersDialogFragment f = new EmergencyNumbersDialogFragment();
        f.phoneCallInterface = phoneCallInterface;

        f.show(fm, null);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_emergency, container, false);

        ZytelKnife.bind(this, v);

        // Each handler reads phoneCallInterface when it is clicked, not when the listener is
        // created.
        imgEmergencyPolice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(phoneCallInterface != null)
                    phoneCallInterface.callPhoneNumber(POLICE_NUMBER);
            }
        });
        imgEmergencyMedical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(phoneCallInterface != null)
                    phoneCallInterface.callPhoneNumber(MEDICAL_EMERGENCY_NUMBER);
            }
        });
        imgEmergencyFire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(phoneCallInterface != null)
                    phoneCallInterface.callPhoneNumber(FIRE_DEPT_NUMBER);
            }
        });

        return v;
    }
}
