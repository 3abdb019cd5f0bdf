/*
 * Builds a standalone view from the donator_list layout: a vertical list of donors above a summary
 * of the total points. The constructor does all the setup, and callers just take the view from
 * getView and place it where they need it.
 */
package zenrira.com.livekara.actionsheet_sendgift.donators;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonater;
import zenrira.com.livekara.recorder.player.Utils;

public class DonatorListViewHolder {
    View view;
    AdapterDonatorItem adapterDonatorItem;

    public DonatorListViewHolder(final Activity activity , ArrayList<VTDonater> donaters , long totalPoint) {
        view = LayoutInflater.from(activity).inflate(R.layout.donator_list,null);
        adapterDonatorItem = new AdapterDonatorItem();
        // Assigned before setData so every row bound afterwards gets a non-null activity for
        // avatars, chat and labels.
        adapterDonatorItem.activity = activity;

        RecyclerView rv = view.findViewById(R.id.rvList);
        rv.setAdapter(adapterDonatorItem);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setNestedScrollingEnabled(true);

        adapterDonatorItem.setData(donaters);

        TextView tvSummary = view.findViewById(R.id.tvSummary);

        // The total is formatted by Utils.countToText, not printed as a raw number.
        tvSummary.setText(Utils.countToText(totalPoint));
    }

    public View getView() {
        return view;
    }
}
