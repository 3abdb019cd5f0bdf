/*
 * Binds the my_profile_button layout to typed view references: inflate builds the tree, and bind
 * finds four required children below the FrameLayout root and passes them to the private
 * constructor. Instances come only from bind, so every field is set once and is never null. A
 * missing child instead ends binding with a NullPointerException that names its ID.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class MyProfileButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewSetting;

  private MyProfileButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView tvBadge, @NonNull TextView tvTitle, @NonNull LinearLayout viewSetting) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvBadge = tvBadge;
    this.tvTitle = tvTitle;
    this.viewSetting = viewSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProfileButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout's own root is returned, using parent only
    // for layout params, then attaches it here. Passing attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.my_profile_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProfileButtonBinding bind(@NonNull View rootView) {
    // id keeps the last ID searched, so a break reports exactly that view. For example, if tvTitle
    // is absent, the message names R.id.tvTitle and viewSetting is never searched.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_setting;
      LinearLayout viewSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewSetting == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout.
      return new MyProfileButtonBinding((FrameLayout) rootView, imageView, tvBadge, tvTitle,
          viewSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
