/*
 * Gives typed access to the gc_cell_member layout: a LinearLayout root with an included
 * small-avatar layout, a more-options image, a background container, a follow-count text and a
 * user-name text. inflate creates the tree, optionally adds it to a parent, and ends in bind. bind
 * resolves each view in a fixed order and wraps the included avatar in its own binding as soon as
 * it is found. The first lookup that fails makes bind throw a NullPointerException naming that id.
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

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class GcCellMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included avatar layout; its inner views are reached through this nested binding, not
   * through fields on this class.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding frameAvatar;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LinearLayout lnBg;

  /**
   * Typed as the custom HelveticaNeueLightTextView, so the layout must declare that class for this
   * id.
   */
  @NonNull
  public final HelveticaNeueLightTextView tvFNumberFollow;

  /**
   * The field name differs from its resource id tv_user_name; searches by id must use the
   * underscored form.
   */
  @NonNull
  public final TextView tvUserName;

  private GcCellMemberBinding(@NonNull LinearLayout rootView,
      @NonNull EffectAvatarSizeSmallBinding frameAvatar, @NonNull ImageView imgMore,
      @NonNull LinearLayout lnBg, @NonNull HelveticaNeueLightTextView tvFNumberFollow,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.imgMore = imgMore;
    this.lnBg = lnBg;
    this.tvFNumberFollow = tvFNumberFollow;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcCellMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcCellMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gc_cell_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcCellMemberBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The nested binding is created right after its lookup succeeds, before imgMore is checked.
      EffectAvatarSizeSmallBinding binding_frameAvatar = EffectAvatarSizeSmallBinding.bind(frameAvatar);

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.lnBg;
      LinearLayout lnBg = ViewBindings.findChildViewById(rootView, id);
      if (lnBg == null) {
        break missingId;
      }

      id = R.id.tvFNumberFollow;
      HelveticaNeueLightTextView tvFNumberFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFNumberFollow == null) {
        break missingId;
      }

      // The last lookup; if both lnBg and tv_user_name are missing, the error names lnBg, because
      // id stops at the first failure.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires a LinearLayout root, or it throws
      // ClassCastException.
      return new GcCellMemberBinding((LinearLayout) rootView, binding_frameAvatar, imgMore, lnBg,
          tvFNumberFollow, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
