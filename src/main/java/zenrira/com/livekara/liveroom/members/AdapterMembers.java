/*
 * Shows a flat list of accounts as rows of two, using the item_roommate2 layout and a MemberHolder
 * for each row. Row p shows accounts 2p and 2p+1, so the row count is half the list size rounded
 * up. setData copies the given accounts into the adapter's own list, stores the moderator flag and
 * redraws all rows. Each holder keeps the delegate that was set when it was created.
 */
package zenrira.com.livekara.liveroom.members;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;

public class AdapterMembers extends RecyclerView.Adapter {
    public interface IRoomMemberActions {
        void onClickAvatar(VTAccount acc);
        void doKickout(VTAccount acc);
    }
    IRoomMemberActions delegate;
    ArrayList<VTAccount> users = new ArrayList<>();
    boolean isMaster;
    public AdapterMembers() {
    }
    public void setData(ArrayList<VTAccount> users, boolean isMaster) {
        this.users.clear();
        this.users.addAll(users);
        this.isMaster = isMaster;
        notifyDataSetChanged();
    }
    public void setDelegate(IRoomMemberActions delegate) {
        this.delegate = delegate;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_roommate2, parent, false);
        // isMaster and delegate are handed over when a holder is created; isMaster is handed over
        // again at each bind, so a reused holder follows the rights of the latest setData.
        return new MemberHolder(v, isMaster, delegate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For row 2 of a five-account list, user1 is index 4 and index 5 is past the end, so user2
        // is null and the second slot is hidden.
        VTAccount user1 = (position*2 < users.size()) ? users.get(position*2) : null;
        VTAccount user2 = (position*2+1 < users.size()) ? users.get(position*2+1) : null;
        ((MemberHolder)holder).isMaster = isMaster;
        ((MemberHolder)holder).setUsers(user1, user2);
    }
    @Override
    public int getItemCount() {
        // Five accounts give 5 / 2 = 2 rows, plus 1 for the odd account, so 3 rows.
        int count = users.size() / 2;
        if (users.size() % 2 > 0) count ++;
        return count;
    }
}
