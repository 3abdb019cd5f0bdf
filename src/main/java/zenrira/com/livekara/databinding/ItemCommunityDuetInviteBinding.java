/*
 * Inflates or wraps the item_community_duet_invite layout and exposes seven of its children as
 * typed public fields. These are an avatar image, two LinearLayout containers, three text views
 * and a RelativeLayout group. Both inflate overloads pass the inflated root to bind. bind looks
 * each child up by id in declaration order and constructs the binding only if every lookup
 * succeeds. Otherwise it throws with the resource name of the first child not found. The fields
 * are final and set once, so the binding always reflects the tree it was created for.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class ItemCommunityDuetInviteBinding implements ViewBinding {
  /**
   * Root container, private behind getRoot. bind casts the incoming view to LinearLayout before it
   * lands here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFAvatar;

  @NonNull
  public final LinearLayout lnCell;

  @NonNull
  public final LinearLayout lnHeader;

  @NonNull
  public final TextView tvDuetMessage;

  @NonNull
  public final TextView tvNotifyTitle;

  /**
   * Typed as HelveticaNeueLightTextView, so the view under tvTime in the layout must be that class
   * for the lookup's generic assignment to succeed.
   */
  @NonNull
  public final HelveticaNeueLightTextView tvTime;

  /**
   * Bound from the snake_case id view_follow_group. The other ids in this layout are camelCase.
   */
  @NonNull
  public final RelativeLayout viewFollowGroup;

  private ItemCommunityDuetInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFAvatar, @NonNull LinearLayout lnCell, @NonNull LinearLayout lnHeader,
      @NonNull TextView tvDuetMessage, @NonNull TextView tvNotifyTitle,
      @NonNull HelveticaNeueLightTextView tvTime, @NonNull RelativeLayout viewFollowGroup) {
    this.rootView = rootView;
    this.imgFAvatar = imgFAvatar;
    this.lnCell = lnCell;
    this.lnHeader = lnHeader;
    this.tvDuetMessage = tvDuetMessage;
    this.tvNotifyTitle = tvNotifyTitle;
    this.tvTime = tvTime;
    this.viewFollowGroup = viewFollowGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityDuetInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityDuetInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. The root is attached by
    // the addView below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_community_duet_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityDuetInviteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // On any break, id names the lookup that just failed, and execution continues at the throw
    // after this block. Checks run imgFAvatar, lnCell, lnHeader, tvDuetMessage, tvNotifyTitle,
    // tvTime, view_follow_group. If tvTime and view_follow_group are both absent, tvTime is
    // reported.
    missingId: {
      id = R.id.imgFAvatar;
      ImageView imgFAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgFAvatar == null) {
        break missingId;
      }

      id = R.id.lnCell;
      LinearLayout lnCell = ViewBindings.findChildViewById(rootView, id);
      if (lnCell == null) {
        break missingId;
      }

      id = R.id.lnHeader;
      LinearLayout lnHeader = ViewBindings.findChildViewById(rootView, id);
      if (lnHeader == null) {
        break missingId;
      }

      id = R.id.tvDuetMessage;
      TextView tvDuetMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDuetMessage == null) {
        break missingId;
      }

      id = R.id.tvNotifyTitle;
      TextView tvNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      HelveticaNeueLightTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_follow_group;
      RelativeLayout viewFollowGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewFollowGroup == null) {
        break missingId;
      }

      // Reached only after all seven children resolve. A root of another class fails the
      // LinearLayout cast with ClassCastException.
      return new ItemCommunityDuetInviteBinding((LinearLayout) rootView, imgFAvatar, lnCell,
          lnHeader, tvDuetMessage, tvNotifyTitle, tvTime, viewFollowGroup);
    }
    // Looks up the full package:type/entry name for the failing id so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
