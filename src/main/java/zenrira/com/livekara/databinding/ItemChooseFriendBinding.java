/*
 * Inflates or wraps the item_choose_friend layout and exposes its six child views as typed public
 * fields. Both inflate overloads funnel into bind, which resolves each child by id in a fixed
 * order, nests a binding for the avatar frame, and builds the object only when every child is
 * present. Otherwise bind throws and names the first missing id. All fields are final and set once
 * in the private constructor, so a binding always matches one inflated view tree.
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

public final class ItemChooseFriendBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as the LinearLayout that bind casts the
   * root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chSelector;

  /**
   * Nested binding for the avatar frame: bind finds the frameAvatar child as a plain View and
   * wraps it with EffectAvatarSizeNormalBinding.bind instead of storing the view itself.
   */
  @NonNull
  public final EffectAvatarSizeNormalBinding frameAvatar;

  @NonNull
  public final LinearLayout lnBg;

  @NonNull
  public final HelveticaNeueLightTextView textViewNoFriend;

  @NonNull
  public final HelveticaNeueLightTextView tvFNumberFollow;

  /**
   * Bound from the snake_case id tv_user_name, unlike the camelCase ids of the other children.
   */
  @NonNull
  public final TextView tvUserName;

  private ItemChooseFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView chSelector,
      @NonNull EffectAvatarSizeNormalBinding frameAvatar, @NonNull LinearLayout lnBg,
      @NonNull HelveticaNeueLightTextView textViewNoFriend,
      @NonNull HelveticaNeueLightTextView tvFNumberFollow, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.chSelector = chSelector;
    this.frameAvatar = frameAvatar;
    this.lnBg = lnBg;
    this.textViewNoFriend = textViewNoFriend;
    this.tvFNumberFollow = tvFNumberFollow;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The add below happens only on request, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_choose_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from this labelled block skips the constructor and falls through to the throw, with
    // id still holding the failed lookup. If lnBg and tv_user_name are both absent, the message
    // names lnBg because it is checked first.
    missingId: {
      id = R.id.chSelector;
      ImageView chSelector = ViewBindings.findChildViewById(rootView, id);
      if (chSelector == null) {
        break missingId;
      }

      id = R.id.frameAvatar;
      View frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }
      // The wrap runs before the remaining four lookups, so anything
      // EffectAvatarSizeNormalBinding.bind throws surfaces ahead of a missing lnBg or text view.
      EffectAvatarSizeNormalBinding binding_frameAvatar = EffectAvatarSizeNormalBinding.bind(frameAvatar);

      id = R.id.lnBg;
      LinearLayout lnBg = ViewBindings.findChildViewById(rootView, id);
      if (lnBg == null) {
        break missingId;
      }

      id = R.id.textViewNoFriend;
      HelveticaNeueLightTextView textViewNoFriend = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoFriend == null) {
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

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemChooseFriendBinding((LinearLayout) rootView, chSelector, binding_frameAvatar,
          lnBg, textViewNoFriend, tvFNumberFollow, tvUserName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
