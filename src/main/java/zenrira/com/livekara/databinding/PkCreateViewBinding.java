/*
 * Binds the views of the pk_create_view layout to typed fields, so callers reach the header,
 * penalty buttons, manual-pairing checkbox and the pain title and content texts without repeated
 * lookups. Either inflate overload parses the layout and hands the root to bind. bind looks up
 * each required child by ID in a fixed order and, only when all eighteen are found, passes them
 * with the root to the private constructor. A missing child stops binding with an exception that
 * names that ID, so a returned binding never holds a null view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

/**
 * A view binding class for the layout <code>pk_create_view</code>
 */
public final class PkCreateViewBinding implements ViewBinding {
  /**
   * Layout root, cast to ConstraintLayout in bind; kept private and handed out only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The child with ID actionbar; because the lookup result is assigned to this type, a layout that
   * supplies a different view class under that ID fails in bind with a ClassCastException rather
   * than later.
   */
  @NonNull
  public final ConstraintLayout actionbar;

  /**
   * The back button
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * Looked up by R.id.btnDone, the same ID name that the congrats and self-create penalty bindings
   * resolve within their own layouts.
   */
  @NonNull
  public final TextView btnDone;

  /**
   * Button to set a normal penalty
   */
  @NonNull
  public final FrameLayout btnPenaltyNormal;

  /**
   * The only penalty button held as a LinearLayout, while the normal and video ones are
   * FrameLayouts; changing its class in the layout means changing this type too.
   */
  @NonNull
  public final LinearLayout btnPenaltyOther;

  /**
   * Button to set a video penalty
   */
  @NonNull
  public final FrameLayout btnPenaltyVideo;

  /**
   * The frame content holder
   */
  @NonNull
  public final FrameLayout frameContent;

  /**
   * Bound from R.id.imgVideo; imgVideoOther below is a separate ImageView with its own ID, and
   * bind requires both to be present.
   */
  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final ImageView imgVideoOther;

  /**
   * A checkbox to toggle manual pairing
   */
  @NonNull
  public final CheckBox toggleManualPairing;

  /**
   * Text detail for manual pairing
   */
  @NonNull
  public final TextView tvManualPairingDetail;

  /**
   * The normal pain text
   */
  @NonNull
  public final TextView tvPainContentNormal;

  /**
   * The self pain text
   */
  @NonNull
  public final TextView tvPainContentSelf;

  /**
   * The video pain text
   */
  @NonNull
  public final TextView tvPainContentVideo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Title for normal pain
   */
  @NonNull
  public final TextView tvTitlePainNormal;

  /**
   * Title for self pain
   */
  @NonNull
  public final TextView tvTitlePainSelf;

  /**
   * Title for video pain
   */
  @NonNull
  public final TextView tvTitlePainVideo;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already passed its null check; arguments follow the declaration order of the fields.
   */
  private PkCreateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionbar, @NonNull ImageView btnBack, @NonNull TextView btnDone,
      @NonNull FrameLayout btnPenaltyNormal, @NonNull LinearLayout btnPenaltyOther,
      @NonNull FrameLayout btnPenaltyVideo, @NonNull FrameLayout frameContent,
      @NonNull ImageView imgVideo, @NonNull ImageView imgVideoOther,
      @NonNull CheckBox toggleManualPairing, @NonNull TextView tvManualPairingDetail,
      @NonNull TextView tvPainContentNormal, @NonNull TextView tvPainContentSelf,
      @NonNull TextView tvPainContentVideo, @NonNull TextView tvTitle,
      @NonNull TextView tvTitlePainNormal, @NonNull TextView tvTitlePainSelf,
      @NonNull TextView tvTitlePainVideo) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.btnPenaltyNormal = btnPenaltyNormal;
    this.btnPenaltyOther = btnPenaltyOther;
    this.btnPenaltyVideo = btnPenaltyVideo;
    this.frameContent = frameContent;
    this.imgVideo = imgVideo;
    this.imgVideoOther = imgVideoOther;
    this.toggleManualPairing = toggleManualPairing;
    this.tvManualPairingDetail = tvManualPairingDetail;
    this.tvPainContentNormal = tvPainContentNormal;
    this.tvPainContentSelf = tvPainContentSelf;
    this.tvPainContentVideo = tvPainContentVideo;
    this.tvTitle = tvTitle;
    this.tvTitlePainNormal = tvTitlePainNormal;
    this.tvTitlePainSelf = tvTitlePainSelf;
    this.tvTitlePainVideo = tvTitlePainVideo;
  }

  /**
   * Returns the view that bind received, typed as ConstraintLayout, which narrows the View return
   * type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkCreateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout params
    // and the view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkCreateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root itself rather than the parent;
    // the parent, when given, only supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.pk_create_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child ID throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PkCreateViewBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    // Labelled block used as a forward jump: each failed lookup breaks out to the error path after
    // it, and the return at the end of the block is reached only when all lookups succeed.
    missingId: {
      id = R.id.actionbar;
      // findChildViewById returns null when no view under rootView has this ID, which triggers the
      // break.
      ConstraintLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnPenaltyNormal;
      FrameLayout btnPenaltyNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnPenaltyNormal == null) {
        break missingId;
      }

      id = R.id.btnPenaltyOther;
      LinearLayout btnPenaltyOther = ViewBindings.findChildViewById(rootView, id);
      if (btnPenaltyOther == null) {
        break missingId;
      }

      id = R.id.btnPenaltyVideo;
      FrameLayout btnPenaltyVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPenaltyVideo == null) {
        break missingId;
      }

      id = R.id.frameContent;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.imgVideoOther;
      ImageView imgVideoOther = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoOther == null) {
        break missingId;
      }

      id = R.id.toggleManualPairing;
      CheckBox toggleManualPairing = ViewBindings.findChildViewById(rootView, id);
      if (toggleManualPairing == null) {
        break missingId;
      }

      id = R.id.tvManualPairingDetail;
      TextView tvManualPairingDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvManualPairingDetail == null) {
        break missingId;
      }

      id = R.id.tvPainContentNormal;
      TextView tvPainContentNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvPainContentNormal == null) {
        break missingId;
      }

      id = R.id.tvPainContentSelf;
      TextView tvPainContentSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvPainContentSelf == null) {
        break missingId;
      }

      id = R.id.tvPainContentVideo;
      TextView tvPainContentVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvPainContentVideo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitlePainNormal;
      TextView tvTitlePainNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePainNormal == null) {
        break missingId;
      }

      id = R.id.tvTitlePainSelf;
      TextView tvTitlePainSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePainSelf == null) {
        break missingId;
      }

      id = R.id.tvTitlePainVideo;
      TextView tvTitlePainVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePainVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // such as the root of another layout.
      return new PkCreateViewBinding((ConstraintLayout) rootView, actionbar, btnBack, btnDone,
          btnPenaltyNormal, btnPenaltyOther, btnPenaltyVideo, frameContent, imgVideo, imgVideoOther,
          toggleManualPairing, tvManualPairingDetail, tvPainContentNormal, tvPainContentSelf,
          tvPainContentVideo, tvTitle, tvTitlePainNormal, tvTitlePainSelf, tvTitlePainVideo);
    }
    // Lookups run in a fixed order and stop at the first miss, so only that one ID is reported;
    // getResourceName gives the package:type/entry form, so a missing back button yields a message
    // ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
