/*
 * Lists three record-preparation tips in a RecyclerView, one item_tip_record_prepare item per tip.
 * The tip texts live in a static array shared by every adapter instance and are loaded from string
 * resources each time a view holder is created. Binding only sets the tip text, and item clicks
 * are only logged.
 */
package zenrira.com.livekara.recorder.player;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;

public class TipsAdapter extends RecyclerView.Adapter {

    private static final String TAG = TipsAdapter.class.getCanonicalName();
    private final Context mContext;
    /**
     * Its length fixes the item count at three even before any text is loaded. Each entry stays
     * null until the first onCreateViewHolder call.
     */
    static String tips[] = new String[]{null, null, null};
    public TipsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip_record_prepare, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);
        // RecyclerView creates a holder before it binds one, so the array is filled by the time
        // bindView reads it.
        int[] resourceMsg = new int[]{R.string.tip_content_0, R.string.tip_content_1, R.string.tip_content_2};

        for (int i = 0; i < resourceMsg.length; i++) {
            tips[i] = parent.getContext().getString(resourceMsg[i]);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return tips.length;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView content;
        TextView title;

        public ItemViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);

            content = view.findViewById(R.id.content_tip);
            title = view.findViewById(R.id.title_tip);
        }

        /**
         * Only the content text is set, so the title keeps whatever the layout gives it.
         */
        public void bindView(int position) {
            content.setText(tips[position]);
        }

        @Override
        public void onClick(View v) {
            // This can be RecyclerView.NO_POSITION (-1) when the holder is not currently bound.
            int pos = getAdapterPosition();
            Log.d(TAG, "onClick " + pos);
        }
    }
}
