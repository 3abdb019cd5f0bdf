/*
 * Binds the six required child views of the item_notification layout, which has a LinearLayout
 * root, to typed final fields. Callers either use an inflate overload, which creates the views and
 * passes the root to bind, or call bind on an existing root. bind looks up the ids in a fixed
 * order and throws at the first missing one, so a returned binding always has all six fields set.
 * getRoot returns the same view that bind received.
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

import zenrira.com.livekara.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView notiContent;

  @NonNull
  public final TextView notiDate;

  @NonNull
  public final LinearLayout subTitleFrame;

  @NonNull
  public final TextView tvSubTitle;

  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ImageView icon, @NonNull TextView notiContent,
      @NonNull TextView notiDate, @NonNull LinearLayout subTitleFrame,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.icon = icon;
    this.notiContent = notiContent;
    this.notiDate = notiDate;
    this.subTitleFrame = subTitleFrame;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the inflated root in hand for bind.
    // Passing true would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that was being
    // tried. For example, if content_view, icon and noti_content are found but noti_date is not,
    // those three views are dropped and the error names noti_date.
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.noti_content;
      TextView notiContent = ViewBindings.findChildViewById(rootView, id);
      if (notiContent == null) {
        break missingId;
      }

      id = R.id.noti_date;
      TextView notiDate = ViewBindings.findChildViewById(rootView, id);
      if (notiDate == null) {
        break missingId;
      }

      id = R.id.subTitleFrame;
      LinearLayout subTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (subTitleFrame == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The cast ties this binding to a layout whose root is a LinearLayout; any other root class
      // fails here with ClassCastException.
      return new ItemNotificationBinding((LinearLayout) rootView, contentView, icon, notiContent,
          notiDate, subTitleFrame, tvSubTitle);
    }
    // Only reached after a break. getResourceName turns the numeric id into its readable
    // package:type/entry name, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
