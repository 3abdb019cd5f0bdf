/*
 * Gives typed access to R.layout.actionsheet_songbook: a LinearLayout root holding five ImageView
 * buttons. The inflate overloads create the view tree and pass its root to bind. bind locates each
 * button by id and then builds the holder, whose fields stay fixed from then on. A missing button
 * or a root that is not a LinearLayout stops binding with an exception, so callers never get a
 * partly filled holder.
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

import zenrira.com.livekara.R;

public final class ActionsheetSongbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDuet;

  @NonNull
  public final ImageView btnFindfriends;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSanglist;

  @NonNull
  public final ImageView btnSolo;

  /**
   * Private, so bind, which has already checked each argument for null, is the only way to build
   * one.
   */
  private ActionsheetSongbookBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDuet,
      @NonNull ImageView btnFindfriends, @NonNull ImageView btnReport,
      @NonNull ImageView btnSanglist, @NonNull ImageView btnSolo) {
    this.rootView = rootView;
    this.btnDuet = btnDuet;
    this.btnFindfriends = btnFindfriends;
    this.btnReport = btnReport;
    this.btnSanglist = btnSanglist;
    this.btnSolo = btnSolo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsheetSongbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching. The caller must add getRoot() to a container itself before
    // the sheet is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsheetSongbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the sheet's root. With true it would return
    // parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.actionsheet_songbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsheetSongbookBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      // Each step first stores the id, so that when a lookup fails, the code after the block knows
      // which view was missing.
      id = R.id.btnDuet;
      ImageView btnDuet = ViewBindings.findChildViewById(rootView, id);
      if (btnDuet == null) {
        break missingId;
      }

      id = R.id.btnFindfriends;
      ImageView btnFindfriends = ViewBindings.findChildViewById(rootView, id);
      if (btnFindfriends == null) {
        break missingId;
      }

      id = R.id.btnReport;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSanglist;
      ImageView btnSanglist = ViewBindings.findChildViewById(rootView, id);
      if (btnSanglist == null) {
        break missingId;
      }

      id = R.id.btnSolo;
      ImageView btnSolo = ViewBindings.findChildViewById(rootView, id);
      if (btnSolo == null) {
        break missingId;
      }

      // ClassCastException results here if the layout's root element is not a LinearLayout.
      return new ActionsheetSongbookBinding((LinearLayout) rootView, btnDuet, btnFindfriends,
          btnReport, btnSanglist, btnSolo);
    }
    // If btnSanglist is absent, btnDuet, btnFindfriends and btnReport are found first, then the
    // block exits with id equal to R.id.btnSanglist, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
