/*
 * Binds the semistudio_fragment_room layout, a FrameLayout root with FrameLayout children, into
 * final fields. Because the layout uses the id rootView, the private root field has a different
 * name, and the public rootView field is filled with the root itself rather than with a looked-up
 * child. bind checks rootContent and topLayer by id and throws a NullPointerException that names
 * whichever is absent first.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * A view binding class for the layout file {@code semistudio_fragment_room.xml}.
 */
public final class SemistudioFragmentRoomBinding implements ViewBinding {
  /**
   * The object getRoot returns. bind stores the same view here and in the public rootView field.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout rootContent;

  /**
   * Not found by id. It is the root passed to bind, cast to FrameLayout, so it is the same object
   * as getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout topLayer;

  private SemistudioFragmentRoomBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootContent,
      @NonNull FrameLayout rootView, @NonNull FrameLayout topLayer) {
    this.root = root;
    this.rootContent = rootContent;
    this.rootView = rootView;
    this.topLayer = topLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SemistudioFragmentRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SemistudioFragmentRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.semistudio_fragment_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SemistudioFragmentRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rootContent;
      FrameLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      // This cast runs between the two lookups, so a root that is not a FrameLayout fails with a
      // ClassCastException before topLayer is checked.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.topLayer;
      FrameLayout topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      // The root is passed twice, once for the private root field and once as rootView_ for the
      // public rootView field.
      return new SemistudioFragmentRoomBinding((FrameLayout) rootView, rootContent, rootView_,
          topLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
