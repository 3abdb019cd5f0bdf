/*
 * Binds the rateme layout: a FrameLayout root holding three TextViews named nothanks, now and
 * remind-later. Either inflate overload inflates the layout and calls bind. bind finds the three
 * text views by id in that order and throws NullPointerException with the resource name of the
 * first one missing, so a returned binding has all three set.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class RatemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ratemeNothanks;

  @NonNull
  public final TextView ratemeNow;

  @NonNull
  public final TextView ratemeRemindLater;

  private RatemeBinding(@NonNull FrameLayout rootView, @NonNull TextView ratemeNothanks,
      @NonNull TextView ratemeNow, @NonNull TextView ratemeRemindLater) {
    this.rootView = rootView;
    this.ratemeNothanks = ratemeNothanks;
    this.ratemeNow = ratemeNow;
    this.ratemeRemindLater = ratemeRemindLater;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching, so the call returns the layout root. When asked, it
    // is added to the parent afterwards.
    View root = inflater.inflate(R.layout.rateme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatemeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's resource id.
    int id;
    // The order is nothanks, now, remind_later. With the first two present and rateme_remind_later
    // absent, id is R.id.rateme_remind_later at the break, and that name appears in the exception.
    missingId: {
      id = R.id.rateme_nothanks;
      // The generic lookup is cast to TextView on assignment. A non-TextView with this id throws
      // ClassCastException instead of taking the missing-view path.
      TextView ratemeNothanks = ViewBindings.findChildViewById(rootView, id);
      if (ratemeNothanks == null) {
        break missingId;
      }

      id = R.id.rateme_now;
      TextView ratemeNow = ViewBindings.findChildViewById(rootView, id);
      if (ratemeNow == null) {
        break missingId;
      }

      id = R.id.rateme_remind_later;
      TextView ratemeRemindLater = ViewBindings.findChildViewById(rootView, id);
      if (ratemeRemindLater == null) {
        break missingId;
      }

      // Reached only after all three lookups pass. The cast requires a FrameLayout root.
      return new RatemeBinding((FrameLayout) rootView, ratemeNothanks, ratemeNow,
          ratemeRemindLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
