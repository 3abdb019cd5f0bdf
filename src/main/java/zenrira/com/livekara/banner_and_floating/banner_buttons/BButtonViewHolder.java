/*
 * Shows one button's title and Glide-loaded icon and, on tap, opens the button's target. A URL
 * scheme is processed through VTSchemeCenter with a UrlSchemeHandler. When there is no scheme, a
 * URL request opens a full-screen WebFragment. bind stores the scheme and the fragment in fields
 * that the click handler reads, so a tap acts on the entry bound last.
 */
package zenrira.com.livekara.banner_and_floating.banner_buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import zenrira.com.livekara.R;
import zenrira.com.livekara.banner_and_floating.noti_center.UrlSchemeHandler;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.model.data.push.VTButtonScheme;
import zenrira.com.livekara.model.data.push.VTSchemeCenter;

public class BButtonViewHolder extends RecyclerView.ViewHolder {
    VTButtonScheme buttonScheme;
    BaseFragment baseFragment;

    public BButtonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(VTButtonScheme _buttonScheme, BaseFragment _baseFragment) {
        buttonScheme = _buttonScheme;
        baseFragment = _baseFragment;

        // Views are looked up on every bind, because the holder keeps no view references.
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvButtonTitle);
        tvTitle.setText(_buttonScheme.Name());

        String imageUrl = _buttonScheme.ImageUrl();

        ImageView iconView = (ImageView) itemView.findViewById(R.id.ivIcon);
        RequestOptions options = new RequestOptions();
        Glide.with(itemView.getContext()).load(imageUrl).apply(options).into(iconView);

        // Replaces the adapter's listener set at creation, so taps reach onClickBanner.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBanner();
            }
        });
    }

    void onClickBanner() {

        // UrlScheme takes precedence over UrlRequest, and when both are null a tap does nothing.
        // Both branches cast the fragment's activity to BaseActivity, so the fragment must be
        // attached to one.
        if (buttonScheme.UrlScheme() != null) {
            BaseActivity baseActivity = (BaseActivity) baseFragment.getActivity();
            VTSchemeCenter.processUrlSchema(
                    buttonScheme.UrlScheme(),
                    baseFragment.getActivity(),
                    new UrlSchemeHandler(baseActivity));
        } else if (buttonScheme.UrlRequest() != null) {
            BaseActivity baseActivity = (BaseActivity) baseFragment.getActivity();
            WebFragment webFragment = WebFragment.newInstance(buttonScheme.UrlRequest());
            baseActivity.pushFragmentFullscreen(webFragment, true);
        }
    }
}
