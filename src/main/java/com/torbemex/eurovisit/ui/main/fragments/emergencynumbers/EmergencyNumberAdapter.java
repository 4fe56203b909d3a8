/*
 * Turns a list of EmergencyNumber items into rows showing an icon, a name and a number. Row views
 * are reused through a ViewHolder stored as each view's tag, and the icon is chosen by matching
 * the number string against three fixed values.
 */
package com.torbemex.eurovisit.ui.main.fragments.emergencynumbers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.data.emergency.EmergencyNumber;

import java.util.List;

public class EmergencyNumberAdapter extends ArrayAdapter<EmergencyNumber> {


    public EmergencyNumberAdapter(Context context, List<EmergencyNumber> objects) {
        super(context, R.layout.row_emergency_number, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its three child views are looked up once; recycled rows get
        // the holder back from their tag, so setTag must happen on the inflate path.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_emergency_number, parent, false);
            holder = new ViewHolder();

            holder.imgEmergencyNumber = convertView.findViewById(R.id.imgEmergencyNumber);
            holder.lblEmergencyNumberName = convertView.findViewById(R.id.lblEmergencyNumberName);
            holder.lblEmergencyNumber = convertView.findViewById(R.id.lblEmergencyNumber);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        EmergencyNumber emergencyNumber = getItem(position);

        if(emergencyNumber != null) {

            // The number is mapped to an index first, then the index to a drawable: "100" gives 0
            // and the police icon, "101" gives 1 and the ambulance icon, "102" gives 2 and the
            // fire icon.
            String number = emergencyNumber.getNumber();
            int index = -1;

            switch (number) {
                case "100":
                    index = 0;
                    break;
                case "101":
                    index = 1;
                    break;
                case "102":
                    index = 2;
                    break;
            }

            switch (index) {
                case 0:
                    holder.imgEmergencyNumber.setImageResource(R.drawable.emergency_icon_police);
                    break;
                case 1:
                    holder.imgEmergencyNumber.setImageResource(R.drawable.emergency_icon_ambulance);
                    break;
                case 2:
                    holder.imgEmergencyNumber.setImageResource(R.drawable.emergency_icon_fire);
                    break;
                // Any other number leaves index at -1; clearing the image here keeps a recycled
                // row from showing the previous item's icon.
                default:
                    holder.imgEmergencyNumber.setImageBitmap(null);
                    break;
            }

            holder.lblEmergencyNumberName.setText(emergencyNumber.getName());
            holder.lblEmergencyNumber.setText(emergencyNumber.getNumber());
        }

        return convertView;
    }



    /**
     * Static, so a holder keeps no reference to the adapter; it only caches the row's three views.
     */
    private static final class ViewHolder {

        ImageView imgEmergencyNumber;
        TextView lblEmergencyNumberName;
        TextView lblEmergencyNumber;

    }
}
