/*
 * Binds R.layout.actionsheet_songbook_singer to a holder whose LinearLayout root holds three
 * ImageView buttons. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the buttons in a fixed order before calling the private constructor. A failed lookup
 * ends in an exception, so every field of a returned holder is non-null.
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

public final class ActionsheetSongbookSingerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSanglist;

  @NonNull
  public final ImageView btnSolo;

  private ActionsheetSongbookSingerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnReport, @NonNull ImageView btnSanglist, @NonNull ImageView btnSolo) {
    this.rootView = rootView;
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
  public static ActionsheetSongbookSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached anywhere, and its layout_ attributes are
    // not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsheetSongbookSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach the view, so it returns the layout root. The root is
    // attached on the next lines only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.actionsheet_songbook_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsheetSongbookSingerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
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

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActionsheetSongbookSingerBinding((LinearLayout) rootView, btnReport, btnSanglist,
          btnSolo);
    }
    // If btnReport is missing, the first lookup fails at once, id stays at R.id.btnReport, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
