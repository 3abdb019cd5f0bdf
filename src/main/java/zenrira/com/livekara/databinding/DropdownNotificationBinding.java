/*
 * Holds typed references to the views of the dropdown_notification layout, so callers can set the
 * icon, title and description without repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind; bind can also be called on a tree inflated elsewhere. bind checks
 * each required child and only then builds the instance. The root FrameLayout doubles as
 * frameNotification, so getRoot and that field return the same object.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DropdownNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameNotification;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private DropdownNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameNotification, @NonNull ImageView imgIcon,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frameNotification = frameNotification;
    this.imgIcon = imgIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which is what bind needs; parent is still passed so its layout params are applied. Attaching
    // is done by hand below, and a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dropdown_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as frameNotification, so a root that is not a FrameLayout fails
      // here with a ClassCastException before any child is looked up.
      FrameLayout frameNotification = (FrameLayout) rootView;

      // id is set before each lookup so that, on a break, it still holds the identifier that was
      // not found; a null result jumps straight past the return to the throw.
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DropdownNotificationBinding((FrameLayout) rootView, frameNotification, imgIcon,
          tvDescription, tvTitle);
    }
    // Turns the leftover id into its resource name for the message; for example, a layout without
    // tv_title passes the first two lookups and reports tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
