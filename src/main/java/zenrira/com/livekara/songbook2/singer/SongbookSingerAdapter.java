package zenrira.com.livekara.songbook2.singer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.songbook2.ICollectionDelegateSB;

/**
 * Pairs a flat list of accounts into rows of two and serves each row to a TwoSingersViewHolder
 * built from one shared layout.
 */
public class SongbookSingerAdapter extends RecyclerView.Adapter {
    public class UsersOfRow {
        public VTAccount user1;
        public VTAccount user2;
    }
    ICollectionDelegateSB collectionDelegate;
    ArrayList<UsersOfRow> usersOfRows = new ArrayList<>();
    public void setDelegate(ICollectionDelegateSB collectionDelegate) {
        this.collectionDelegate = collectionDelegate;
    }
    /**
     * Steps by two, so i is always even and each pass makes one row. Five accounts give (0,1),
     * (2,3), (4,null). New rows are appended to those already held, and every entry must be a
     * VTAccount.
     */
    public void setData(ArrayList<VTBaseModel> entities, VTBaseModel parent) {
        for (int i =0; i< entities.size(); i=i+2) {
            if (i%2==0) {
                UsersOfRow usersOfRow = new UsersOfRow();
                usersOfRows.add(usersOfRow);
                usersOfRow.user1 = (VTAccount) entities.get(i);
                if (i+1 < entities.size())
                    usersOfRow.user2 = (VTAccount) entities.get(i+1);
            }
        }
        object = parent;
        notifyDataSetChanged();
    }
    VTBaseModel object;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TwoSingersViewHolder.newInstance(LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_2singer, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Adapter positions map one-to-one onto usersOfRows.
        UsersOfRow usersOfRow = usersOfRows.get(position);
        ((TwoSingersViewHolder)holder).bind(usersOfRow, collectionDelegate);
    }

    @Override
    public int getItemCount() {
        return usersOfRows.size();
    }
}
