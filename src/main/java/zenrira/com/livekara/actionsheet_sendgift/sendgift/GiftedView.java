/*
 * Shows a grid of donations by inflating a list layout into itself and binding its TwoWayGridView
 * to an AdapterGiftedItem over the given list.
 */
package zenrira.com.livekara.actionsheet_sendgift.sendgift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jess.ui.TwoWayGridView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonation;

public class GiftedView extends LinearLayout {
    ArrayList<VTDonation> donations;
    public GiftedView(Context context, ArrayList<VTDonation> donations) {
        super(context);
        // Stored before initView runs, because the adapter built there takes this list.
        this.donations = donations;
        initView(context);
    }

    public GiftedView(Context context, @Nullable AttributeSet attrs, ArrayList<VTDonation> donations) {
        super(context, attrs);
        this.donations = donations;
        initView(context);
    }

    void initView(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.view_gifted_list, null);
        addView(v);
        TwoWayGridView gview = findViewById(R.id.gifted_gridview);
        // Turns off drawing the highlighted cell as focused, and the selection starts at the first
        // cell before the adapter is attached.
        gview.mShouldDrawHilightedAsFocus = false;
        gview.setSelection(0);
        AdapterGiftedItem adapter = new AdapterGiftedItem(context, donations);
        gview.setAdapter(adapter);
    }

}
