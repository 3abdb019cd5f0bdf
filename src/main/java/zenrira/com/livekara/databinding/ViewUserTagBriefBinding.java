/*
 * Binds the view_user_tag_brief layout, a LinearLayout row with two tag views instead of three.
 * bind takes the root as the row, finds viewTag1 and then viewTag2 by id, and wraps each with
 * ViewUserTagBinding. A missing tag, or a missing view inside a tag, stops binding with a
 * NullPointerException, so a brief row always has both tags fully bound.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewUserTagBriefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under the row's name.
   */
  @NonNull
  public final LinearLayout allUserTags;

  /**
   * Both tags use the same nested binding class, so each gives access to its effect and image
   * views.
   */
  @NonNull
  public final ViewUserTagBinding viewTag1;

  @NonNull
  public final ViewUserTagBinding viewTag2;

  private ViewUserTagBriefBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allUserTags, @NonNull ViewUserTagBinding viewTag1,
      @NonNull ViewUserTagBinding viewTag2) {
    this.rootView = rootView;
    this.allUserTags = allUserTags;
    this.viewTag1 = viewTag1;
    this.viewTag2 = viewTag2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserTagBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only when attachToParent is true, and parent must then be
   * non-null.
   */
  @NonNull
  public static ViewUserTagBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_tag_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserTagBriefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails first with ClassCastException.
      LinearLayout allUserTags = (LinearLayout) rootView;
      id = R.id.viewTag1;
      View viewTag1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTag1 == null) {
        break missingId;
      }
      // The nested bind checks the tag's own children at once, so its failure comes before
      // viewTag2 is looked up.
      ViewUserTagBinding binding_viewTag1 = ViewUserTagBinding.bind(viewTag1);

      id = R.id.viewTag2;
      View viewTag2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTag2 == null) {
        break missingId;
      }
      ViewUserTagBinding binding_viewTag2 = ViewUserTagBinding.bind(viewTag2);

      return new ViewUserTagBriefBinding((LinearLayout) rootView, allUserTags, binding_viewTag1,
          binding_viewTag2);
    }
    // Reached only when viewTag1 or viewTag2 itself is missing; id holds whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
