/*
 * Shows report reasons as rows with a name, an icon and a checkbox, and sends a row tap to one of
 * two listeners depending on the reason's Type. setData adds reasons and clears the checked row.
 * getView reuses row views through a holder kept in each view's tag, checks only the row at
 * mSelected, and sets a new click listener on every bind. A tap on a Type 0 reason marks that row
 * as selected and calls the first-click listener. A tap on any other Type resets the selection and
 * calls the reason-click listener, if one is set.
 */
package zenrira.com.livekara.report;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTReason;

public class FlagSongAdapter extends BaseAdapter {
    private Activity activity;
    private IReasonClick iReasonClick;
    private IReasonFirstClick iReasonFirtsClick;
    private ArrayList<VTReason> VTReasons = new ArrayList<>();

    /**
     * Position of the checked row, where -1 means none; setData sets it to -1 before rows are
     * drawn for the new data.
     */
    private int mSelected = 0;

    public FlagSongAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    public void clear() {
        VTReasons.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the reasons already held rather than replacing them, so clear must be called
     * first to show only a new list.
     */
    public void setData(ArrayList<VTReason> tempReason) {
        mSelected = -1;
        this.VTReasons.addAll(tempReason);
        notifyDataSetChanged();
    }

    public void setiReasonClick(IReasonClick iReasonClick) {
        this.iReasonClick = iReasonClick;
    }

    public void setiReasonFirtsClick(IReasonFirstClick iReasonFirtsClick) {
        this.iReasonFirtsClick = iReasonFirtsClick;
    }

    @Override
    public int getCount() {
        return VTReasons.size();
    }

    @Override
    public Object getItem(int i) {
        return VTReasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        FlagSongViewHolder holderItem;
        // Only a fresh view is inflated and given a holder; a recycled view gets its holder back
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_flag_user, null);
            holderItem = new FlagSongViewHolder(view);
            view.setTag(holderItem);

        } else {
            holderItem = (FlagSongViewHolder) view.getTag();
        }
        final VTReason VTReason = (VTReason) getItem(position);

        holderItem.setData(VTReason);
        // Both branches set the checkbox, because a recycled row may still be checked from an
        // earlier position.
        if(position == mSelected) {
            holderItem.cbCheck.setChecked(true);
        }else {
            holderItem.cbCheck.setChecked(false);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped position becomes the checked row before the adapter asks for a
                // redraw.
                mSelected = position;
                notifyDataSetChanged();
                VTReason model = (VTReason) getItem(position);
                if(model.Type == 0){
                    iReasonFirtsClick.onReasonFirstClick(VTReason);
                }else {
                    // Any reason other than Type 0 leaves no row selected.
                    mSelected = -1;
                    if (iReasonClick != null){
                        iReasonClick.onReasonClick(VTReason);
                    }
                }
            }
        });
        return view;
    }

    public interface IReasonClick {
        void onReasonClick(VTReason VTReason);
    }

    public interface IReasonFirstClick {
        void onReasonFirstClick(VTReason VTReason);
    }

    public class FlagSongViewHolder {
        RelativeLayout rlItemReport;
        TextView tvItemReport;
        ImageView imgItemReport;
        CheckBox cbCheck;

        public FlagSongViewHolder(View view) {
            rlItemReport = view.findViewById(R.id.rlItemReport);
            tvItemReport = view.findViewById(R.id.tvItemReport);
            imgItemReport = view.findViewById(R.id.imgItemReport);
            cbCheck = view.findViewById(R.id.cbCheck);
        }

        public void setData(VTReason VTReason) {
            tvItemReport.setText(VTReason.Name);
            // The icon is hidden only for Type 0 reasons, and this method never sets it back to
            // visible.
            if(VTReason.Type == 0)imgItemReport.setVisibility(View.INVISIBLE);
        }
    }
}
