/*
 * Gives typed access to the gc_cell_member_register layout. It has the same avatar, background,
 * follow-count and user-name views as the member cell, plus two choose controls. inflate creates
 * the tree, optionally adds it to a parent, and passes the root to bind. bind checks the six ids
 * in order, wrapping the included avatar in its own binding once it is found, and builds the
 * binding only when every view exists. Otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class GcCellMemberRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnChoose is a TextView with id btn_choose, while btnChoose0 is a separate FrameLayout with id
   * btn_choose0; both must be present for bind to succeed.
   */
  @NonNull
  public final TextView btnChoose;

  @NonNull
  public final FrameLayout btnChoose0;

  /**
   * Nested binding for the included avatar layout; its inner views are reached through it.
   */
  @NonNull
  public final EffectAvatarSizeSmallBinding frameAvatar;

  @NonNull
  public final LinearLayout lnBg;

  /**
   * Requires the layout to declare the custom HelveticaNeueLightTextView class for this id, or the
   * assignment in bind fails.
   */
  @NonNull
  public final HelveticaNeueLightTextView tvFNumberFollow;

  @NonNull
  public final TextView tvUserName;

  private GcCellMemberRegisterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnChoose,
      @NonNull FrameLayout btnChoose0, @NonNull EffectAvatarSizeSmallBinding frameAvatar,
      @NonNull LinearLayout lnBg, @NonNull HelveticaNeueLightTextView tvFNumberFollow,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.btnChoose0 = btnChoose0;
    this.frameAvatar = frameAvatar;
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
  public static GcCellMemberRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcCellMemberRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflation keeps the returned view the layout root for bind; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.gc_cell_member_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcCellMemberRegisterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Checks run btn_choose, btn_choose0, frameAvatar, lnBg, tvFNumberFollow, tv_user_name.
    // Example: with btn_choose0 and lnBg both missing, the error names btn_choose0 and frameAvatar
    // is never looked up.
    missingId: {
      id = R.id.btn_choose;
      TextView btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.btn_choose0;
      FrameLayout btnChoose0 = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose0 == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The avatar binding is built as soon as its view is found, before lnBg is checked.
      EffectAvatarSizeSmallBinding binding_frameAvatar = EffectAvatarSizeSmallBinding.bind(frameAvatar);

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

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires a LinearLayout root, and any other type
      // throws ClassCastException.
      return new GcCellMemberRegisterBinding((LinearLayout) rootView, btnChoose, btnChoose0,
          binding_frameAvatar, lnBg, tvFNumberFollow, tvUserName);
    }
    // Reached only through a break; id holds the failed lookup's id, which becomes the readable
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
