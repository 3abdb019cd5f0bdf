/*
 * Holds typed references to the views of the item_activity_recorded layout so callers can reach
 * them without repeated id lookups. Either inflate overload builds the view tree and passes its
 * root to bind, which finds each required child by id and hands them all to the private
 * constructor. bind can also be called directly on a root that was inflated elsewhere. Each
 * instance is fixed after construction and shares no state with other instances.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;

/**
 * The root and all eleven child references are final and non-null, because bind throws rather than
 * build an instance with any view absent.
 */
public final class ItemActivityRecordedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView imgListen;

  /**
   * Typed as RoundRectCornerImageView rather than a plain ImageView, so the matching element in
   * the layout must be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundRectCornerImageView imgThumbnail;

  @NonNull
  public final ImageView imgVideoPrivacy;

  @NonNull
  public final LinearLayout lnRecord;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNumListen;

  @NonNull
  public final TextView tvmeAction;

  @NonNull
  public final TextView tvsongName;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ItemActivityRecordedBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar1,
      @NonNull ImageView avatar2, @NonNull Button btnRegister, @NonNull ImageView imgListen,
      @NonNull RoundRectCornerImageView imgThumbnail, @NonNull ImageView imgVideoPrivacy,
      @NonNull LinearLayout lnRecord, @NonNull TextView tvDuration, @NonNull TextView tvNumListen,
      @NonNull TextView tvmeAction, @NonNull TextView tvsongName) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.btnRegister = btnRegister;
    this.imgListen = imgListen;
    this.imgThumbnail = imgThumbnail;
    this.imgVideoPrivacy = imgVideoPrivacy;
    this.lnRecord = lnRecord;
    this.tvDuration = tvDuration;
    this.tvNumListen = tvNumListen;
    this.tvmeAction = tvmeAction;
    this.tvsongName = tvsongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityRecordedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root's layout params are resolved without a parent
    // and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityRecordedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach. The parent is still
    // passed so the root's layout parameters are generated against it, and attaching is done by
    // hand in the next step.
    View root = inflater.inflate(R.layout.item_activity_recorded, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityRecordedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break on the first view not found leaves id
    // naming that view. For example, if avatar1 and avatar2 are present but btn_register is
    // absent, the exception reports btn_register and the later ids are never checked.
    missingId: {
      id = R.id.avatar1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.imgListen;
      ImageView imgListen = ViewBindings.findChildViewById(rootView, id);
      if (imgListen == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      RoundRectCornerImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.imgVideoPrivacy;
      ImageView imgVideoPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoPrivacy == null) {
        break missingId;
      }

      id = R.id.lnRecord;
      LinearLayout lnRecord = ViewBindings.findChildViewById(rootView, id);
      if (lnRecord == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvNumListen;
      TextView tvNumListen = ViewBindings.findChildViewById(rootView, id);
      if (tvNumListen == null) {
        break missingId;
      }

      id = R.id.tvmeAction;
      TextView tvmeAction = ViewBindings.findChildViewById(rootView, id);
      if (tvmeAction == null) {
        break missingId;
      }

      id = R.id.tvsongName;
      TextView tvsongName = ViewBindings.findChildViewById(rootView, id);
      if (tvsongName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a root of another type fails with a
      // ClassCastException even when every child was found.
      return new ItemActivityRecordedBinding((LinearLayout) rootView, avatar1, avatar2, btnRegister,
          imgListen, imgThumbnail, imgVideoPrivacy, lnRecord, tvDuration, tvNumListen, tvmeAction,
          tvsongName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
