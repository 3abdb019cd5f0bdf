/*
 * Binds the banner_button_view layout, a LinearLayout holding an icon and a title text. inflate
 * creates the tree and calls bind. bind looks up ivIcon and then tvButtonTitle, and builds the
 * binding only when both exist.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class BannerButtonViewBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout. No public field exposes the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvButtonTitle;

  private BannerButtonViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvButtonTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvButtonTitle = tvButtonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards and only when asked, so a non-null parent is needed only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.banner_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. id keeps the ID that failed, so a
    // layout missing only tvButtonTitle produces a message naming tvButtonTitle.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvButtonTitle;
      TextView tvButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is called on a root that is not a LinearLayout.
      return new BannerButtonViewBinding((LinearLayout) rootView, ivIcon, tvButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
