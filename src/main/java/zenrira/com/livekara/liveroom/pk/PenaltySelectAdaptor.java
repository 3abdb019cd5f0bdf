/*
 * Adapts a list of predefined penalties for a ListView, showing each title and a check mark only
 * on the row whose ID matches the current selection.
 */
package zenrira.com.livekara.liveroom.pk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.LKPKPains;

public class PenaltySelectAdaptor extends BaseAdapter {
    ArrayList<LKPKPains> pains;
    LKPKPains currentPains;
    /**
     * Must be called before the adapter is attached, since getCount and getItem read the list
     * directly.
     */
    public void setData(ArrayList<LKPKPains> pains, LKPKPains currentSelect) {
        this.pains = pains;
        this.currentPains = currentSelect;
    }
    @Override
    public int getCount() {
        return pains.size();
    }

    @Override
    public Object getItem(int i) {
        return pains.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view,  ViewGroup viewGroup) {
        if (view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pk_penalty_cell,null);
        }
        View checkIcon = view.findViewById(R.id.check);
        LKPKPains pains = (LKPKPains)getItem(i);
        // Both branches set visibility because recycled rows keep whatever state their last use
        // left behind.
        if (pains.ID() == currentPains.ID()){
            checkIcon.setVisibility(View.VISIBLE);
        }else{
            checkIcon.setVisibility(View.INVISIBLE);
        }
        TextView penaltyTitle = view.findViewById(R.id.penaltyTitle);
        penaltyTitle.setText(pains.Pains());
        return view;
    }
}
