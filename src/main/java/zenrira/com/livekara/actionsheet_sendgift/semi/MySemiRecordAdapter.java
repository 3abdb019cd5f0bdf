/*
 * Supplies rows for the semi record list: one view type, each row a SemiSongViewHolder bound to
 * one MSRecord. setData copies the given records into the adapter's own list and redraws every
 * row, so later changes to the caller's list appear only after another setData or
 * notifyDataSetChanged. actionListener must be set before rows are created, because each holder
 * receives it when it is made.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.songbook.SemiSongViewHolder;
import zenrira.com.livekara.utils.IActionListener;

public class MySemiRecordAdapter extends RecyclerView.Adapter {
    public static final int CELLTYPE_SEMI = 1;
    ArrayList<MSRecord> records = new ArrayList<>();
    boolean isMine = false;
    public IActionListener actionListener;

    public void setData(boolean isMine, ArrayList<MSRecord> songs) {
        this.isMine = isMine;
        this.records.clear();
        this.records.addAll(songs);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CELLTYPE_SEMI) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.semi_record_cell, null);
            // isMine is read when a holder is created, so the invite label applies to rows
            // inflated after setData set it.
            if (this.isMine) {
                ((TextView)view.findViewById(R.id.btnCompleteDuet)).setText(R.string.invite);
            }
            return new SemiSongViewHolder(view, this.actionListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SemiSongViewHolder) {
            MSRecord record = this.records.get(position);
            ((SemiSongViewHolder)holder).bind(record);
        }

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        return CELLTYPE_SEMI;
    }


}
