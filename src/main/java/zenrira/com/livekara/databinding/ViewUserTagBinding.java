/*
 * Binds one tag from the view_user_tag layout: a RoundCornerFrameLayout root with a
 * LottieAnimationViewEx and an ImageView inside it. Besides being inflated on its own, bind is
 * called by the tag-row bindings for each tag view they find, so any failure in it surfaces
 * through them. Both children are required; the first one missing ends bind with a
 * NullPointerException naming its id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.view.RoundCornerFrameLayout;

public final class ViewUserTagBinding implements ViewBinding {
  /**
   * The root's class comes from the project's view utilities; getRoot returns it typed as such.
   */
  @NonNull
  private final RoundCornerFrameLayout rootView;

  /**
   * Looked up with the generic typed lookup, so a view of another class under effectTag throws
   * ClassCastException here.
   */
  @NonNull
  public final LottieAnimationViewEx effectTag;

  @NonNull
  public final ImageView imgTag;

  private ViewUserTagBinding(@NonNull RoundCornerFrameLayout rootView,
      @NonNull LottieAnimationViewEx effectTag, @NonNull ImageView imgTag) {
    this.rootView = rootView;
    this.effectTag = effectTag;
    this.imgTag = imgTag;
  }

  @Override
  @NonNull
  public RoundCornerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the view is added afterwards with
   * parent.addView.
   */
  @NonNull
  public static ViewUserTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_user_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // effectTag is checked before imgTag, so when both are absent the message names effectTag.
      id = R.id.effectTag;
      LottieAnimationViewEx effectTag = ViewBindings.findChildViewById(rootView, id);
      if (effectTag == null) {
        break missingId;
      }

      id = R.id.imgTag;
      ImageView imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a RoundCornerFrameLayout; the tag rows pass the
      // view they found under viewTag1 and the other tag ids.
      return new ViewUserTagBinding((RoundCornerFrameLayout) rootView, effectTag, imgTag);
    }
    // When the tree comes from a tag row, this message names the inner id, not the tag's own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
