/*
 * Wraps the item_live_kara_notice layout. inflate builds the tree from the resource and passes its
 * root to bind, which resolves three required children in a fixed order: content_view,
 * icon_notice, then img_icon_app_rounded. It stores them, or throws a NullPointerException naming
 * the first absent id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemLiveKaraNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View iconNotice;

  @NonNull
  public final ImageView imgIconAppRounded;

  private ItemLiveKaraNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull View iconNotice,
      @NonNull ImageView imgIconAppRounded) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.iconNotice = iconNotice;
    this.imgIconAppRounded = imgIconAppRounded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveKaraNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveKaraNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_kara_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveKaraNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_view;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, so
      // these ids must sit on views inside the layout.
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.icon_notice;
      // Typed as a plain View, so any view class with this id satisfies the lookup.
      View iconNotice = ViewBindings.findChildViewById(rootView, id);
      if (iconNotice == null) {
        break missingId;
      }

      id = R.id.img_icon_app_rounded;
      ImageView imgIconAppRounded = ViewBindings.findChildViewById(rootView, id);
      if (imgIconAppRounded == null) {
        break missingId;
      }

      return new ItemLiveKaraNoticeBinding((ConstraintLayout) rootView, contentView, iconNotice,
          imgIconAppRounded);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing icon_notice is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
