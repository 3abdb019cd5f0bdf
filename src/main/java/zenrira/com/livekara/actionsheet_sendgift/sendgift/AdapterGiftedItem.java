/*
 * Feeds a list or grid with one cell per donation, each showing the donation's name, its amount
 * prefixed with x, and its large image.
 */
package zenrira.com.livekara.actionsheet_sendgift.sendgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonation;

public class AdapterGiftedItem extends BaseAdapter {
    public AdapterGiftedItem(Context mContext, ArrayList<VTDonation> donations) {
        this.mContext = mContext;
        this.msDonations = donations;
    }

    ArrayList<VTDonation> msDonations;

    Context mContext;

    /**
     * Only one cell layout exists, so any recycled view can be reused for any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return msDonations.size();
    }

    @Override
    public Object getItem(int position) {
        return msDonations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused as is and only its texts and icon are overwritten below; a new
        // one is inflated only when none is offered.
        View ret = convertView;
        if(ret == null)
        {
            ret = LayoutInflater.from(mContext).inflate(R.layout.view_gifted_item, null);
        }
        VTDonation item = msDonations.get(position);

        TextView tv = (TextView) ret.findViewById(R.id.gifted_item_title);
        tv.setText(""+item.Name);

        tv = (TextView) ret.findViewById(R.id.gifted_item_amount);
        // An amount of 3 is shown as x3.
        tv.setText("x"+item.Amount);

        ImageView img = (ImageView) ret.findViewById(R.id.gifted_item_icon);
        item.fillToLargeView(img);

        return ret;
    }
}
