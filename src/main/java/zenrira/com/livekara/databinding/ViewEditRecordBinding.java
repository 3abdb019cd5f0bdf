/*
 * Binds the edit-record screen layout to typed fields so callers reach its views without repeated
 * lookups. Callers either inflate the layout through one of the two inflate methods, which both
 * finish in bind, or pass an already inflated root straight to bind. bind resolves every child by
 * id in a fixed order and builds the immutable binding only when all twenty are found; otherwise
 * it throws naming the first missing id. The binding holds no other state, and getRoot hands back
 * the same root view that bind received.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.image.RoundRectCornerImageView;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

/**
 * Each public field is final and set once in the constructor, so a binding always refers to the
 * views of one inflated layout instance.
 */
public final class ViewEditRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnContinue;

  @NonNull
  public final CheckBox cbAutoInvite;

  @NonNull
  public final CheckBox cbSecurity;

  @NonNull
  public final EditText edtCaption;

  @NonNull
  public final EditText edtNameRecord;

  @NonNull
  public final LinearLayout frameAutoInvitation;

  @NonNull
  public final LinearLayout frameChangeThumb;

  @NonNull
  public final LinearLayout framePrivacy;

  @NonNull
  public final FrameLayoutAspect frameThumb;

  @NonNull
  public final ImageView imgClearCaption;

  @NonNull
  public final ImageView imgClearTitle;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final RoundRectCornerImageView imgThumb;

  @NonNull
  public final ImageView imgThumb2Small;

  @NonNull
  public final LinearLayout sectionCaption;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvDeleteNow;

  @NonNull
  public final TextView tvPrivacyExplain;

  @NonNull
  public final TextView tvReplayAndEdit;

  /**
   * Private so that bind is the only way to create a binding, which ensures every field was
   * checked for null first.
   */
  private ViewEditRecordBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnContinue,
      @NonNull CheckBox cbAutoInvite, @NonNull CheckBox cbSecurity, @NonNull EditText edtCaption,
      @NonNull EditText edtNameRecord, @NonNull LinearLayout frameAutoInvitation,
      @NonNull LinearLayout frameChangeThumb, @NonNull LinearLayout framePrivacy,
      @NonNull FrameLayoutAspect frameThumb, @NonNull ImageView imgClearCaption,
      @NonNull ImageView imgClearTitle, @NonNull ImageView imgPlay,
      @NonNull RoundRectCornerImageView imgThumb, @NonNull ImageView imgThumb2Small,
      @NonNull LinearLayout sectionCaption, @NonNull TextView tvContinue,
      @NonNull TextView tvDeleteNow, @NonNull TextView tvPrivacyExplain,
      @NonNull TextView tvReplayAndEdit) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbAutoInvite = cbAutoInvite;
    this.cbSecurity = cbSecurity;
    this.edtCaption = edtCaption;
    this.edtNameRecord = edtNameRecord;
    this.frameAutoInvitation = frameAutoInvitation;
    this.frameChangeThumb = frameChangeThumb;
    this.framePrivacy = framePrivacy;
    this.frameThumb = frameThumb;
    this.imgClearCaption = imgClearCaption;
    this.imgClearTitle = imgClearTitle;
    this.imgPlay = imgPlay;
    this.imgThumb = imgThumb;
    this.imgThumb2Small = imgThumb2Small;
    this.sectionCaption = sectionCaption;
    this.tvContinue = tvContinue;
    this.tvDeleteNow = tvDeleteNow;
    this.tvPrivacyExplain = tvPrivacyExplain;
    this.tvReplayAndEdit = tvReplayAndEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the exact view passed to bind, not a parent, even when inflate attached it to a
    // container.
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ViewEditRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand below, because
    // LayoutInflater.inflate with attach set to true returns the parent rather than the layout
    // root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.view_edit_record, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of this layout, because the cast in the return step
   * fails with a ClassCastException for any other view type.
   */
  @NonNull
  public static ViewEditRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // For example, if the cbSecurity view is absent, btnContinue and cbAutoInvite are found, id
      // is then set to R.id.cbSecurity, the break leaves the block, and the thrown message names
      // cbSecurity.
      id = R.id.btnContinue;
      // Searches among the descendants of rootView, so a view with this id in some other hierarchy
      // does not count.
      FrameLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbAutoInvite;
      CheckBox cbAutoInvite = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoInvite == null) {
        break missingId;
      }

      id = R.id.cbSecurity;
      CheckBox cbSecurity = ViewBindings.findChildViewById(rootView, id);
      if (cbSecurity == null) {
        break missingId;
      }

      id = R.id.edtCaption;
      EditText edtCaption = ViewBindings.findChildViewById(rootView, id);
      if (edtCaption == null) {
        break missingId;
      }

      id = R.id.edtNameRecord;
      EditText edtNameRecord = ViewBindings.findChildViewById(rootView, id);
      if (edtNameRecord == null) {
        break missingId;
      }

      id = R.id.frameAutoInvitation;
      LinearLayout frameAutoInvitation = ViewBindings.findChildViewById(rootView, id);
      if (frameAutoInvitation == null) {
        break missingId;
      }

      id = R.id.frameChangeThumb;
      LinearLayout frameChangeThumb = ViewBindings.findChildViewById(rootView, id);
      if (frameChangeThumb == null) {
        break missingId;
      }

      id = R.id.framePrivacy;
      LinearLayout framePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (framePrivacy == null) {
        break missingId;
      }

      id = R.id.frameThumb;
      FrameLayoutAspect frameThumb = ViewBindings.findChildViewById(rootView, id);
      if (frameThumb == null) {
        break missingId;
      }

      id = R.id.imgClearCaption;
      ImageView imgClearCaption = ViewBindings.findChildViewById(rootView, id);
      if (imgClearCaption == null) {
        break missingId;
      }

      id = R.id.imgClearTitle;
      ImageView imgClearTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgClearTitle == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      // The declared type must match the view class in the layout, or the generic lookup fails
      // with a ClassCastException at this assignment.
      RoundRectCornerImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.imgThumb2Small;
      ImageView imgThumb2Small = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb2Small == null) {
        break missingId;
      }

      // The layout id is snake_case while the field is camelCase; renaming the id in the layout
      // requires changing this constant as well.
      id = R.id.section_caption;
      LinearLayout sectionCaption = ViewBindings.findChildViewById(rootView, id);
      if (sectionCaption == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvDeleteNow;
      TextView tvDeleteNow = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteNow == null) {
        break missingId;
      }

      id = R.id.tvPrivacyExplain;
      TextView tvPrivacyExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyExplain == null) {
        break missingId;
      }

      id = R.id.tvReplayAndEdit;
      TextView tvReplayAndEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayAndEdit == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded, so every constructor argument is non-null
      // as the annotations require.
      return new ViewEditRecordBinding((FrameLayout) rootView, btnContinue, cbAutoInvite,
          cbSecurity, edtCaption, edtNameRecord, frameAutoInvitation, frameChangeThumb, framePrivacy,
          frameThumb, imgClearCaption, imgClearTitle, imgPlay, imgThumb, imgThumb2Small,
          sectionCaption, tvContinue, tvDeleteNow, tvPrivacyExplain, tvReplayAndEdit);
    }
    // Runs only after a break, when id still holds the constant of the view that failed the
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full "package:type/entry" form, for example
    // "zenrira.com.livekara:id/tvContinue", so the message names the exact view that is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
