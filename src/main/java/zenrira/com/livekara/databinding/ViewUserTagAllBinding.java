/*
 * Binds the view_user_tag_all layout: a LinearLayout row holding three tag views, each of the same
 * tag layout. bind takes the root as the row, then finds each tag by id and wraps it with
 * ViewUserTagBinding, so the result holds three nested bindings of one class. Lookup stops at the
 * first failure, whether the tag itself is missing or a view inside it is.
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

public final class ViewUserTagAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row itself; it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout allUserTags;

  /**
   * Each of the three tags exposes its effect and image views through its own nested binding.
   */
  @NonNull
  public final ViewUserTagBinding viewTag1;

  @NonNull
  public final ViewUserTagBinding viewTag2;

  @NonNull
  public final ViewUserTagBinding viewTag3;

  private ViewUserTagAllBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allUserTags, @NonNull ViewUserTagBinding viewTag1,
      @NonNull ViewUserTagBinding viewTag2, @NonNull ViewUserTagBinding viewTag3) {
    this.rootView = rootView;
    this.allUserTags = allUserTags;
    this.viewTag1 = viewTag1;
    this.viewTag2 = viewTag2;
    this.viewTag3 = viewTag3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserTagAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserTagAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_tag_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserTagAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root of the wrong type throws ClassCastException before any
      // tag is looked up.
      LinearLayout allUserTags = (LinearLayout) rootView;
      id = R.id.viewTag1;
      View viewTag1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTag1 == null) {
        break missingId;
      }
      // ViewUserTagBinding.bind throws if effectTag or imgTag is missing inside this tag, so the
      // message can name an inner id rather than viewTag1.
      ViewUserTagBinding binding_viewTag1 = ViewUserTagBinding.bind(viewTag1);

      id = R.id.viewTag2;
      View viewTag2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTag2 == null) {
        break missingId;
      }
      ViewUserTagBinding binding_viewTag2 = ViewUserTagBinding.bind(viewTag2);

      id = R.id.viewTag3;
      View viewTag3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTag3 == null) {
        break missingId;
      }
      // The three tags are bound one after another; a failure in the second stops the third from
      // ever being looked up.
      ViewUserTagBinding binding_viewTag3 = ViewUserTagBinding.bind(viewTag3);

      return new ViewUserTagAllBinding((LinearLayout) rootView, allUserTags, binding_viewTag1,
          binding_viewTag2, binding_viewTag3);
    }
    // Only reached through a break, when one of the three viewTag ids is not found directly under
    // the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
