/*
 * Inflates or wraps the item_community_famenew layout and exposes five children as typed fields.
 * These are an icon, two LinearLayout containers and two HelveticaNeueLightTextView texts. The
 * inflate overloads route the new root into bind. bind finds each child by id in a fixed order,
 * then either calls the private constructor or throws naming the first missing view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class ItemCommunityFamenewBinding implements ViewBinding {
  /**
   * Private root behind getRoot. It holds the view passed to bind after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconFameNoti;

  @NonNull
  public final LinearLayout lnCell;

  @NonNull
  public final LinearLayout lnHeader;

  /**
   * This and tvTime share the HelveticaNeueLightTextView type. The lookup result is assigned
   * directly, so the layout must use that class under both ids.
   */
  @NonNull
  public final HelveticaNeueLightTextView tvContent;

  @NonNull
  public final HelveticaNeueLightTextView tvTime;

  private ItemCommunityFamenewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconFameNoti, @NonNull LinearLayout lnCell, @NonNull LinearLayout lnHeader,
      @NonNull HelveticaNeueLightTextView tvContent, @NonNull HelveticaNeueLightTextView tvTime) {
    this.rootView = rootView;
    this.iconFameNoti = iconFameNoti;
    this.lnCell = lnCell;
    this.lnHeader = lnHeader;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityFamenewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: no layout params come from a container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityFamenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here. Attachment is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_community_famenew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityFamenewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break jumps past the constructor to the throw, with id naming the lookup that failed. The
    // order is iconFameNoti, lnCell, lnHeader, tvContent, tvTime, so the earliest missing one is
    // reported.
    missingId: {
      id = R.id.iconFameNoti;
      ImageView iconFameNoti = ViewBindings.findChildViewById(rootView, id);
      if (iconFameNoti == null) {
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

      id = R.id.tvContent;
      HelveticaNeueLightTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      HelveticaNeueLightTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Built only after all five children are found. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new ItemCommunityFamenewBinding((LinearLayout) rootView, iconFameNoti, lnCell,
          lnHeader, tvContent, tvTime);
    }
    // Maps the int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
