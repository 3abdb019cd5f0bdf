/*
 * Supplies a RecyclerView with nine camera effect rows, each showing an effect name and the image
 * that the theme attribute avatar_me_larger resolves to. Each row inflates item_effect_camera, and
 * its holder listens for taps. A tap sends the name at that position to the hosting
 * CheckMicroActivity through changeEffectCamera.
 */
package zenrira.com.livekara.recorder.player;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.utils.AvatarImage;

public class EffectAdapter extends RecyclerView.Adapter{
    private String TAG = "EffectAdapter";
    private final Context mContext;
    private CheckMicroActivity microActivity;
    public static class MyData {
        /**
         * Both arrays are indexed by the same position, so they must stay the same length;
         * getItemCount uses only nameArray's length.
         */
        static String[] nameArray = {"normal", "aqua","blackboard","mono","negative","posterize","sepia","solarize","whiteboard"};
        static Integer[] drawableArray = { R.attr.avatar_me_larger, R.attr.avatar_me_larger, R.attr.avatar_me_larger, R.attr.avatar_me_larger, R.attr.avatar_me_larger,
                                            R.attr.avatar_me_larger, R.attr.avatar_me_larger, R.attr.avatar_me_larger, R.attr.avatar_me_larger};
    }

    public EffectAdapter(Context context) {
        this.mContext = context;
        // The context is cast to CheckMicroActivity, so creating this adapter from any other
        // context throws ClassCastException.
        microActivity  = (CheckMicroActivity) context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_camera, parent, false);
        return new ItemViewHolder((view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindView(position);
    }

    @Override
    public int getItemCount() {
        return MyData.nameArray.length;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textView;
        AvatarImage imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.txtView);
            imageView = itemView.findViewById(R.id.image);
        }

        public void bindView(int position) {
            textView.setText(MyData.nameArray[position]);
            TypedValue value = new TypedValue();
            // The array holds theme attributes, not drawables, so each is first resolved through
            // the current theme to the resource id it points to.
            mContext.getTheme().resolveAttribute(MyData.drawableArray[position], value, true);
            imageView.getAvatarImageView().setImageResource(value.resourceId);
        }

        @Override
        public void onClick(final View v) {
            Log.d(TAG, "onClick " + getPosition());
            // The position at tap time selects the name, and the plain effect string is what the
            // activity receives.
            microActivity.changeEffectCamera(MyData.nameArray[getPosition()]);
        }
    }
}
