/*
 * Binds the pk_select_penalty layout: a LinearLayout root with a ListView of penalty options, a
 * title text and a video icon. inflate parses the layout and passes the root to bind, which finds
 * the three children by ID in order and throws, naming the first missing one, before building the
 * binding.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * A view binding class for the layout <code>pk_select_penalty</code>
 */
public final class PkSelectPenaltyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A list of penalty options
   */
  @NonNull
  public final ListView listView;

  /**
   * Title of the penalty
   */
  @NonNull
  public final TextView penaltyTitle;

  /**
   * Video icon of the penalty
   */
  @NonNull
  public final ImageView penaltyVideoIcon;

  /**
   * Private constructor, reachable only through bind once all three views are known to be
   * non-null.
   */
  private PkSelectPenaltyBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull TextView penaltyTitle, @NonNull ImageView penaltyVideoIcon) {
    this.rootView = rootView;
    this.listView = listView;
    this.penaltyTitle = penaltyTitle;
    this.penaltyVideoIcon = penaltyVideoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkSelectPenaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkSelectPenaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root rather than the parent,
    // and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.pk_select_penalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkSelectPenaltyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ListView is looked up first, so it is the ID reported if the layout lacks every child.
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.penaltyTitle;
      TextView penaltyTitle = ViewBindings.findChildViewById(rootView, id);
      if (penaltyTitle == null) {
        break missingId;
      }

      id = R.id.penaltyVideoIcon;
      ImageView penaltyVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (penaltyVideoIcon == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout, even when all three children
      // were found.
      return new PkSelectPenaltyBinding((LinearLayout) rootView, listView, penaltyTitle,
          penaltyVideoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
