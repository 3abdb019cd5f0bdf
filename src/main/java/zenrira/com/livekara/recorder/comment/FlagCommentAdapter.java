/*
 * List adapter for report reasons: each row shows a reason's name and hides its icon for type 0.
 * Rows are recycled through a view holder kept in the view tag, and a tap hands that row's reason
 * to the IReasonClick listener. A selected index decides which row's checkbox is checked, while
 * each holder hides its checkbox when it is created.
 */
package zenrira.com.livekara.recorder.comment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTReason;

public class FlagCommentAdapter extends BaseAdapter {

    private Vector<VTReason> msReasons = new Vector<>();
    private IReasonClick iReasonClick;
    private Activity activity;
    /**
     * Index of the checked row; -1 matches no row.
     */
    private int mSelected = 0;

    public FlagCommentAdapter(Activity activity) {
        this.activity = activity;
    }

    public void clear() {
        msReasons.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the reasons already held rather than replacing them, so call clear first for a
     * fresh list. Resets the selection to -1 so no row starts checked.
     */
    public void setData(Vector<VTReason> reasons) {
        mSelected = -1;
        msReasons.addAll(reasons);
        notifyDataSetChanged();
    }

    public void setiReasonClick(IReasonClick iReasonClick) {
        this.iReasonClick = iReasonClick;
    }

    @Override
    public int getCount() {
        return msReasons.size();
    }

    @Override
    public Object getItem(int i) {
        return msReasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change after clear or setData.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FlagSongViewHolder flagSongViewHolder;
        if (view == null) {
            // Inflated with a null parent, so layout params from the row's root element are not
            // applied.
            view = LayoutInflater.from(activity).inflate(R.layout.item_flag_song, null);

            flagSongViewHolder = new FlagSongViewHolder(view);
            view.setTag(flagSongViewHolder);
        } else {
            flagSongViewHolder = (FlagSongViewHolder) view.getTag();
        }

        final VTReason msReason = (VTReason) getItem(i);
        flagSongViewHolder.setData(msReason);
        if (i == mSelected) {
            flagSongViewHolder.cbCheck.setChecked(true);
        } else {
            flagSongViewHolder.cbCheck.setChecked(false);
        }

        // A new listener is bound on every getView so it captures the reason for this position,
        // not the one the recycled view showed before. A tap clears the selection index before
        // notifying.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelected = -1;
                if (iReasonClick != null)
                    iReasonClick.onReasonClick(msReason);
            }
        });

        return view;
    }

    public interface IReasonClick {
        void onReasonClick(VTReason msReason);
    }

    public class FlagSongViewHolder {

        RelativeLayout rlItemReport;
        HelveticaNeueLightTextView tvItemReport;
        ImageView imgItemReport;
        CheckBox cbCheck;

        public FlagSongViewHolder(View itemView) {

            rlItemReport = itemView.findViewById(R.id.rlItemReport);
            tvItemReport = itemView.findViewById(R.id.tvItemReport);
            imgItemReport = itemView.findViewById(R.id.imgItemReport);
            cbCheck = itemView.findViewById(R.id.cbCheck);

            cbCheck.setVisibility(View.GONE);
        }

        public void setData(VTReason msReason) {
            tvItemReport.setText(msReason.Name);
            // Type 0 hides the icon; other types leave its visibility unchanged.
            if (msReason.Type == 0) {
                imgItemReport.setVisibility(View.INVISIBLE);
            }
        }
    }
}
