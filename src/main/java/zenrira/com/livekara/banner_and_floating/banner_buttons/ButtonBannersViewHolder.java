/*
 * Inflates banner_buttons_view as a standalone row and fills its rvCollection with a horizontal
 * list of scheme buttons, using a fresh BAdapter on every bind. The nested
 * ButtonBannerRecycleViewHolder wraps the same root as a RecyclerView.ViewHolder. Its bind is
 * forwarded back to this outer object through the parent link set in the constructor.
 */
package zenrira.com.livekara.banner_and_floating.banner_buttons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.push.VTButtonScheme;

public class ButtonBannersViewHolder {
    public ButtonBannerRecycleViewHolder rvViewHolder;

    BaseFragment baseFragment;
    FrameLayout rootView;

    public ButtonBannersViewHolder(ViewGroup _parent, BaseFragment _baseFragment) {
        baseFragment = _baseFragment;

        // Inflated without a parent, so the layout's own root layout parameters are not applied.
        // Full width and wrapped height are therefore set explicitly on the next line.
        rootView = (FrameLayout) LayoutInflater.from(_parent.getContext()).inflate(R.layout.banner_buttons_view, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rvViewHolder = new ButtonBannerRecycleViewHolder(rootView);
        // The inner holder's bind calls through this link, so it must be set before that bind is
        // used.
        rvViewHolder.parent = this;
    }

    public View view() {
        return rootView;
    }

    public void bind(ArrayList<VTButtonScheme> buttonSchemes) {
        // A new adapter and layout manager are installed on each call, replacing any earlier ones
        // instead of updating them.
        BAdapter adapter = new BAdapter();
        adapter.setData(buttonSchemes, baseFragment);

        RecyclerView rvCollection = (RecyclerView) rootView.findViewById(R.id.rvCollection);
        rvCollection.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCollection.setAdapter(adapter);
    }

    public static class ButtonBannerRecycleViewHolder extends RecyclerView.ViewHolder {
        ButtonBannersViewHolder parent;

        public ButtonBannerRecycleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(ArrayList<VTButtonScheme> buttonSchemes) {
            parent.bind(buttonSchemes);
        }
    }
}
