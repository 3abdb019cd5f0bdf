/*
 * Holds its own copy of the button list for a RecyclerView. Each entry is bound into a
 * BButtonViewHolder inflated from banner_button_view, together with the fragment that is used
 * later for navigation.
 */
package zenrira.com.livekara.banner_and_floating.banner_buttons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.push.VTButtonScheme;

public class BAdapter extends RecyclerView.Adapter<BButtonViewHolder> {
    ArrayList<VTButtonScheme> buttons = new ArrayList<>();
    BaseFragment baseFragment;

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until setData is called again. The fragment is kept and passed to every bind.
     */
    public void setData(ArrayList<VTButtonScheme> _buttons, BaseFragment fragment) {
        baseFragment = fragment;
        buttons.clear();
        buttons.addAll(_buttons);
        notifyDataSetChanged();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @NonNull
    @Override
    public BButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_button_view, null);
        // This listener does nothing, and BButtonViewHolder.bind replaces it with one that opens
        // the button's target.
        view.setOnClickListener(onClickListener);

        return new BButtonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BButtonViewHolder holder, int position) {
        holder.bind(buttons.get(position), baseFragment);
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }
}
