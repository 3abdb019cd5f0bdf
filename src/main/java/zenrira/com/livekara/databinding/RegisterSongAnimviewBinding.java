/*
 * Gives typed access to the views of the register_song_animview layout, whose root is a
 * LinearLayout. Both inflate methods end in bind, which can also be called on a root inflated
 * elsewhere. bind finds each required child by ID, throws if any is absent, and passes the views
 * to the private constructor, so every field is set once and is non-null.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class RegisterSongAnimviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout approve;

  @NonNull
  public final ImageView approveIcon;

  /**
   * Holds the root itself, not a child, so it is the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout flyRegisterSong;

  @NonNull
  public final FrameLayout reject;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvUserName;

  private RegisterSongAnimviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout approve,
      @NonNull ImageView approveIcon, @NonNull LinearLayout flyRegisterSong,
      @NonNull FrameLayout reject, @NonNull TextView tvDetail, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.approve = approve;
    this.approveIcon = approveIcon;
    this.flyRegisterSong = flyRegisterSong;
    this.reject = reject;
    this.tvDetail = tvDetail;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterSongAnimviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterSongAnimviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and the root is added
    // by hand below; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.register_song_animview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterSongAnimviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out leaves id naming the first absent
    // view in this order; with approve and reject both missing, the error names approve.
    missingId: {
      id = R.id.approve;
      FrameLayout approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.approve_icon;
      ImageView approveIcon = ViewBindings.findChildViewById(rootView, id);
      if (approveIcon == null) {
        break missingId;
      }

      // Taken by casting the root, so there is no lookup or null check; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout flyRegisterSong = (LinearLayout) rootView;

      id = R.id.reject;
      FrameLayout reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new RegisterSongAnimviewBinding((LinearLayout) rootView, approve, approveIcon,
          flyRegisterSong, reject, tvDetail, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
