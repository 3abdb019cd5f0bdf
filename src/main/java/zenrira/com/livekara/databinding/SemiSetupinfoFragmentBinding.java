/*
 * Binds the views of the semi_setupinfo_fragment layout, whose root is a ConstraintLayout, into
 * typed final fields. The inflate overloads inflate that layout and hand it to bind, and bind can
 * also be applied to a view that already holds the layout. bind fetches twenty-one children by id
 * in a fixed order. It stops at the first one missing with a NullPointerException that names it,
 * so a binding that is returned has every field set. The root itself is not searched by id; it is
 * only cast and stored.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;

/**
 * A view binding class for the layout file {@code semi_setupinfo_fragment.xml}.
 */
public final class SemiSetupinfoFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is the view passed to bind, cast to ConstraintLayout after every
   * child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.action_bar_frame. Several ids here are snake_case while their fields are
   * camel case, as with btn_back, btn_delete_record and btn_done.
   */
  @NonNull
  public final ConstraintLayout actionBarFrame;

  @NonNull
  public final ConstraintLayout actionbar;

  @NonNull
  public final ImageView btnBack;

  /**
   * Delete record button
   */
  @NonNull
  public final TextView btnDeleteRecord;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView btnEditThumbnail;

  @NonNull
  public final TextView btnShareRecord;

  /**
   * A CheckBox, while the separate cbSecurity0 field is a LinearLayout. Each is matched by its own
   * id, so the two are never confused in bind.
   */
  @NonNull
  public final CheckBox cbSecurity;

  @NonNull
  public final LinearLayout cbSecurity0;

  @NonNull
  public final EditText edtSongTitle;

  @NonNull
  public final LinearLayout formProperties;

  @NonNull
  public final FrameLayout formSuccess;

  @NonNull
  public final FrameLayout formUpload;

  @NonNull
  public final ImageView imageView;

  /**
   * Thumbnail
   */
  @NonNull
  public final RoundRectCornerImageView thumb;

  @NonNull
  public final TextView tvCancelUpload;

  @NonNull
  public final TextView tvSecurityDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar uploadBar;

  @NonNull
  public final TextView uploadPercent;

  @NonNull
  public final TextView uploadStatus;

  /**
   * Private, so instances come only from bind, which calls this only once all twenty-one lookups
   * have returned non-null views.
   */
  private SemiSetupinfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarFrame, @NonNull ConstraintLayout actionbar,
      @NonNull ImageView btnBack, @NonNull TextView btnDeleteRecord, @NonNull TextView btnDone,
      @NonNull TextView btnEditThumbnail, @NonNull TextView btnShareRecord,
      @NonNull CheckBox cbSecurity, @NonNull LinearLayout cbSecurity0,
      @NonNull EditText edtSongTitle, @NonNull LinearLayout formProperties,
      @NonNull FrameLayout formSuccess, @NonNull FrameLayout formUpload,
      @NonNull ImageView imageView, @NonNull RoundRectCornerImageView thumb,
      @NonNull TextView tvCancelUpload, @NonNull TextView tvSecurityDesc,
      @NonNull TextView tvTitle, @NonNull ProgressBar uploadBar, @NonNull TextView uploadPercent,
      @NonNull TextView uploadStatus) {
    this.rootView = rootView;
    this.actionBarFrame = actionBarFrame;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.btnDeleteRecord = btnDeleteRecord;
    this.btnDone = btnDone;
    this.btnEditThumbnail = btnEditThumbnail;
    this.btnShareRecord = btnShareRecord;
    this.cbSecurity = cbSecurity;
    this.cbSecurity0 = cbSecurity0;
    this.edtSongTitle = edtSongTitle;
    this.formProperties = formProperties;
    this.formSuccess = formSuccess;
    this.formUpload = formUpload;
    this.imageView = imageView;
    this.thumb = thumb;
    this.tvCancelUpload = tvCancelUpload;
    this.tvSecurityDesc = tvSecurityDesc;
    this.tvTitle = tvTitle;
    this.uploadBar = uploadBar;
    this.uploadPercent = uploadPercent;
    this.uploadStatus = uploadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SemiSetupinfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SemiSetupinfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated for the root. Attachment is left
    // to addView below, which means a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.semi_setupinfo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SemiSetupinfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so on a break id holds the first view that was not
    // found. If action_bar_frame is present but actionbar is absent, the message names actionbar
    // and no later id is checked.
    missingId: {
      id = R.id.action_bar_frame;
      ConstraintLayout actionBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionBarFrame == null) {
        break missingId;
      }

      id = R.id.actionbar;
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete_record;
      TextView btnDeleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRecord == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnEditThumbnail;
      TextView btnEditThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (btnEditThumbnail == null) {
        break missingId;
      }

      id = R.id.btnShareRecord;
      TextView btnShareRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnShareRecord == null) {
        break missingId;
      }

      id = R.id.cbSecurity;
      CheckBox cbSecurity = ViewBindings.findChildViewById(rootView, id);
      if (cbSecurity == null) {
        break missingId;
      }

      id = R.id.cbSecurity0;
      LinearLayout cbSecurity0 = ViewBindings.findChildViewById(rootView, id);
      if (cbSecurity0 == null) {
        break missingId;
      }

      id = R.id.edtSongTitle;
      EditText edtSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtSongTitle == null) {
        break missingId;
      }

      id = R.id.formProperties;
      LinearLayout formProperties = ViewBindings.findChildViewById(rootView, id);
      if (formProperties == null) {
        break missingId;
      }

      id = R.id.formSuccess;
      FrameLayout formSuccess = ViewBindings.findChildViewById(rootView, id);
      if (formSuccess == null) {
        break missingId;
      }

      id = R.id.formUpload;
      FrameLayout formUpload = ViewBindings.findChildViewById(rootView, id);
      if (formUpload == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The lookup is typed as RoundRectCornerImageView, so a view of another class under this id
      // fails with a ClassCastException at the assignment instead of reaching the missing-id path.
      id = R.id.thumb;
      RoundRectCornerImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tvCancelUpload;
      TextView tvCancelUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelUpload == null) {
        break missingId;
      }

      id = R.id.tvSecurityDesc;
      TextView tvSecurityDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurityDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.uploadBar;
      ProgressBar uploadBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadBar == null) {
        break missingId;
      }

      id = R.id.uploadPercent;
      TextView uploadPercent = ViewBindings.findChildViewById(rootView, id);
      if (uploadPercent == null) {
        break missingId;
      }

      id = R.id.uploadStatus;
      TextView uploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatus == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails with a
      // ClassCastException only after all ids were found.
      return new SemiSetupinfoFragmentBinding((ConstraintLayout) rootView, actionBarFrame, actionbar,
          btnBack, btnDeleteRecord, btnDone, btnEditThumbnail, btnShareRecord, cbSecurity,
          cbSecurity0, edtSongTitle, formProperties, formSuccess, formUpload, imageView, thumb,
          tvCancelUpload, tvSecurityDesc, tvTitle, uploadBar, uploadPercent, uploadStatus);
    }
    // Only a break reaches here. getResourceName turns the stored numeric id into its full
    // resource name, so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
