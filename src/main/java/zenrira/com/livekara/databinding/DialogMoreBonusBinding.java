/*
 * Binds the dialog_more_bonus layout, turning two TextView buttons, an image and two text views
 * into final fields of one object. Callers inflate through either inflate overload, or pass an
 * existing root to bind. bind resolves the five children in order and throws on the first one that
 * is absent.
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

public final class DialogMoreBonusBinding implements ViewBinding {
  /**
   * LinearLayout root returned by getRoot; the cast in bind requires the layout root to be that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnReceive;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView tvMoreBonus;

  @NonNull
  public final TextView tvMoreBonusDesc;

  private DialogMoreBonusBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnReceive, @NonNull ImageView imgView, @NonNull TextView tvMoreBonus,
      @NonNull TextView tvMoreBonusDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReceive = btnReceive;
    this.imgView = imgView;
    this.tvMoreBonus = tvMoreBonus;
    this.tvMoreBonusDesc = tvMoreBonusDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater never attaches the root; parent only
    // provides layout params for it.
    View root = inflater.inflate(R.layout.dialog_more_bonus, parent, false);
    // Manual attach, which needs a non-null parent or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBonusBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups run btnCancel, btnReceive, imgView, tvMoreBonus, tvMoreBonusDesc. For example, a
    // layout lacking only imgView reaches the break with id equal to R.id.imgView, and the last
    // two views are never checked.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnReceive;
      TextView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.tvMoreBonus;
      TextView tvMoreBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBonus == null) {
        break missingId;
      }

      id = R.id.tvMoreBonusDesc;
      TextView tvMoreBonusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBonusDesc == null) {
        break missingId;
      }

      return new DialogMoreBonusBinding((LinearLayout) rootView, btnCancel, btnReceive, imgView,
          tvMoreBonus, tvMoreBonusDesc);
    }
    // Only reached through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
