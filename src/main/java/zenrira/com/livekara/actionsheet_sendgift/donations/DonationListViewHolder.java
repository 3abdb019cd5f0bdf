/*
 * Builds a standalone view from the donator_list layout: a vertical list of donations above a
 * summary line showing the total points. All wiring happens in the constructor, and callers only
 * take the finished view from getView and place it themselves.
 */
package zenrira.com.livekara.actionsheet_sendgift.donations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.recorder.player.Utils;

public class DonationListViewHolder {
    View view;
    AdapterDonationItem adapterDonationItem;

    public DonationListViewHolder(final Activity activity , ArrayList<VTDonation> donaters , long totalPoint) {

        view = LayoutInflater.from(activity).inflate(R.layout.donator_list,null);
        adapterDonationItem = new AdapterDonationItem();
        // This is set before setData so that rows bound afterwards already receive the activity.
        adapterDonationItem.activity = activity;

        RecyclerView rv = view.findViewById(R.id.rvList);
        rv.setAdapter(adapterDonationItem);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling stays on, so the list can scroll inside an enclosing scrolling
        // container.
        rv.setNestedScrollingEnabled(true);

        adapterDonationItem.setData(donaters);

        TextView tvSummary = view.findViewById(R.id.tvSummary);

        // The total goes through Utils.countToText rather than being shown as a raw number.
        tvSummary.setText(Utils.countToText(totalPoint));
    }

    public View getView() {
        return view;
    }
}
