/*
 * Inflates the activity_check_micro layout and gathers its required child views into one object of
 * final fields, so callers reach them without repeated lookups. Control runs from inflate to bind
 * to the private constructor. inflate builds the view tree, and bind resolves each id under the
 * root and wraps four included sub-layouts in their own binding objects. The constructor only
 * stores the results. bind throws if any listed id is absent, so a returned instance never holds a
 * null child view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.FrameLayoutAspect;

public final class ActivityCheckMicroBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout. It is kept private and reached through getRoot,
   * which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBarFrame;

  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final LinearLayout btnStart;

  @NonNull
  public final FrameLayout buttonNormal;

  @NonNull
  public final FrameLayout buttonSoundcard;

  @NonNull
  public final FrameLayout cameraSurfaceFrame;

  @NonNull
  public final FrameLayoutAspect cameraSurfaceFrameDuet;

  @NonNull
  public final FrameLayoutAspect cameraSurfaceFrameSolo;

  /**
   * Holds a binding object rather than a view: the view found under frame_avatar1 is passed to
   * EffectAvatar122Binding.bind. frameAvatar2 below is a second instance of the same binding type
   * over a different view.
   */
  @NonNull
  public final EffectAvatar122Binding frameAvatar1;

  @NonNull
  public final EffectAvatar122Binding frameAvatar2;

  @NonNull
  public final LinearLayout frameAvatars;

  @NonNull
  public final LinearLayout frameCamera;

  /**
   * Like the avatar fields, this is a nested binding built from the view found under
   * frameEffectPlayback, not the view itself.
   */
  @NonNull
  public final HeadsetEffectPlayViewBinding frameEffectPlayback;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSelfieLeft;

  @NonNull
  public final ImageView imgSelfieRight;

  @NonNull
  public final ImageView imgToggleCamera;

  @NonNull
  public final LinearLayout lnNotMicro;

  @NonNull
  public final LinearLayout lnYesMicro;

  @NonNull
  public final ActivityPreparingBinding prepareFrame;

  @NonNull
  public final LinearLayout setupFrame;

  @NonNull
  public final TextView tvCameraStatus;

  @NonNull
  public final HelveticaNeueLightTextView tvConnectHeadphone;

  @NonNull
  public final HelveticaNeueLightTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found. The constructor does no checks of its own and just stores each reference.
   */
  private ActivityCheckMicroBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionBarFrame, @NonNull LinearLayout btnCamera,
      @NonNull LinearLayout btnStart, @NonNull FrameLayout buttonNormal,
      @NonNull FrameLayout buttonSoundcard, @NonNull FrameLayout cameraSurfaceFrame,
      @NonNull FrameLayoutAspect cameraSurfaceFrameDuet,
      @NonNull FrameLayoutAspect cameraSurfaceFrameSolo,
      @NonNull EffectAvatar122Binding frameAvatar1, @NonNull EffectAvatar122Binding frameAvatar2,
      @NonNull LinearLayout frameAvatars, @NonNull LinearLayout frameCamera,
      @NonNull HeadsetEffectPlayViewBinding frameEffectPlayback, @NonNull ImageView imgBack,
      @NonNull ImageView imgSelfieLeft, @NonNull ImageView imgSelfieRight,
      @NonNull ImageView imgToggleCamera, @NonNull LinearLayout lnNotMicro,
      @NonNull LinearLayout lnYesMicro, @NonNull ActivityPreparingBinding prepareFrame,
      @NonNull LinearLayout setupFrame, @NonNull TextView tvCameraStatus,
      @NonNull HelveticaNeueLightTextView tvConnectHeadphone,
      @NonNull HelveticaNeueLightTextView tvTitle) {
    this.rootView = rootView;
    this.actionBarFrame = actionBarFrame;
    this.btnCamera = btnCamera;
    this.btnStart = btnStart;
    this.buttonNormal = buttonNormal;
    this.buttonSoundcard = buttonSoundcard;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
    this.cameraSurfaceFrameDuet = cameraSurfaceFrameDuet;
    this.cameraSurfaceFrameSolo = cameraSurfaceFrameSolo;
    this.frameAvatar1 = frameAvatar1;
    this.frameAvatar2 = frameAvatar2;
    this.frameAvatars = frameAvatars;
    this.frameCamera = frameCamera;
    this.frameEffectPlayback = frameEffectPlayback;
    this.imgBack = imgBack;
    this.imgSelfieLeft = imgSelfieLeft;
    this.imgSelfieRight = imgSelfieRight;
    this.imgToggleCamera = imgToggleCamera;
    this.lnNotMicro = lnNotMicro;
    this.lnYesMicro = lnYesMicro;
    this.prepareFrame = prepareFrame;
    this.setupFrame = setupFrame;
    this.tvCameraStatus = tvCameraStatus;
    this.tvConnectHeadphone = tvConnectHeadphone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The tree is created with no parent, so the
   * root's layout attributes are not resolved against any container and nothing is attached.
   */
  @NonNull
  public static ActivityCheckMicroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckMicroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is still
    // passed so the root's layout parameters are generated from it, and attachment is done by hand
    // below, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_check_micro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if an id is missing the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCheckMicroBinding bind(@NonNull View rootView) {
    // Holds the resource id of the view currently being looked up. Because it is set before each
    // lookup, after a break it still names the view that was not found.
    int id;
    // Labeled block: any failed lookup jumps past the return to the error code after the block.
    // The constructor therefore runs only when all 24 lookups succeed.
    missingId: {
      id = R.id.actionBarFrame;
      // The lookup result is cast to the declared type. A view under this id that has another
      // class fails with ClassCastException rather than being reported as missing.
      RelativeLayout actionBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionBarFrame == null) {
        // Lookups stop at the first missing id. If both actionBarFrame and btnStart were absent,
        // only actionBarFrame would be named in the exception.
        break missingId;
      }

      id = R.id.btn_camera;
      LinearLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnStart;
      LinearLayout btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.buttonNormal;
      FrameLayout buttonNormal = ViewBindings.findChildViewById(rootView, id);
      if (buttonNormal == null) {
        break missingId;
      }

      id = R.id.buttonSoundcard;
      FrameLayout buttonSoundcard = ViewBindings.findChildViewById(rootView, id);
      if (buttonSoundcard == null) {
        break missingId;
      }

      id = R.id.camera_surface_frame;
      FrameLayout cameraSurfaceFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurfaceFrame == null) {
        break missingId;
      }

      id = R.id.camera_surface_frame_duet;
      FrameLayoutAspect cameraSurfaceFrameDuet = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurfaceFrameDuet == null) {
        break missingId;
      }

      id = R.id.camera_surface_frame_solo;
      FrameLayoutAspect cameraSurfaceFrameSolo = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurfaceFrameSolo == null) {
        break missingId;
      }

      id = R.id.frame_avatar1;
      // Looked up as a plain View because only its binding is kept. The raw view goes to
      // EffectAvatar122Binding.bind right after the null check.
      View frameAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar1 == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // before the ids later in this method are checked.
      EffectAvatar122Binding binding_frameAvatar1 = EffectAvatar122Binding.bind(frameAvatar1);

      id = R.id.frame_avatar2;
      View frameAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar2 == null) {
        break missingId;
      }
      EffectAvatar122Binding binding_frameAvatar2 = EffectAvatar122Binding.bind(frameAvatar2);

      id = R.id.frameAvatars;
      LinearLayout frameAvatars = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatars == null) {
        break missingId;
      }

      id = R.id.frame_camera;
      LinearLayout frameCamera = ViewBindings.findChildViewById(rootView, id);
      if (frameCamera == null) {
        break missingId;
      }

      id = R.id.frameEffectPlayback;
      View frameEffectPlayback = ViewBindings.findChildViewById(rootView, id);
      if (frameEffectPlayback == null) {
        break missingId;
      }
      HeadsetEffectPlayViewBinding binding_frameEffectPlayback = HeadsetEffectPlayViewBinding.bind(frameEffectPlayback);

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSelfieLeft;
      ImageView imgSelfieLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgSelfieLeft == null) {
        break missingId;
      }

      id = R.id.imgSelfieRight;
      ImageView imgSelfieRight = ViewBindings.findChildViewById(rootView, id);
      if (imgSelfieRight == null) {
        break missingId;
      }

      id = R.id.imgToggleCamera;
      ImageView imgToggleCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgToggleCamera == null) {
        break missingId;
      }

      id = R.id.lnNotMicro;
      LinearLayout lnNotMicro = ViewBindings.findChildViewById(rootView, id);
      if (lnNotMicro == null) {
        break missingId;
      }

      id = R.id.lnYesMicro;
      LinearLayout lnYesMicro = ViewBindings.findChildViewById(rootView, id);
      if (lnYesMicro == null) {
        break missingId;
      }

      id = R.id.prepareFrame;
      View prepareFrame = ViewBindings.findChildViewById(rootView, id);
      if (prepareFrame == null) {
        break missingId;
      }
      ActivityPreparingBinding binding_prepareFrame = ActivityPreparingBinding.bind(prepareFrame);

      id = R.id.setupFrame;
      LinearLayout setupFrame = ViewBindings.findChildViewById(rootView, id);
      if (setupFrame == null) {
        break missingId;
      }

      id = R.id.tvCameraStatus;
      TextView tvCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStatus == null) {
        break missingId;
      }

      id = R.id.tvConnectHeadphone;
      HelveticaNeueLightTextView tvConnectHeadphone = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectHeadphone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      HelveticaNeueLightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Passing a view of another type to bind throws
      // ClassCastException here, but only after all lookups have succeeded.
      return new ActivityCheckMicroBinding((LinearLayout) rootView, actionBarFrame, btnCamera,
          btnStart, buttonNormal, buttonSoundcard, cameraSurfaceFrame, cameraSurfaceFrameDuet,
          cameraSurfaceFrameSolo, binding_frameAvatar1, binding_frameAvatar2, frameAvatars,
          frameCamera, binding_frameEffectPlayback, imgBack, imgSelfieLeft, imgSelfieRight,
          imgToggleCamera, lnNotMicro, lnYesMicro, binding_prepareFrame, setupFrame, tvCameraStatus,
          tvConnectHeadphone, tvTitle);
    }
    // Turns the saved id into its resource name for the message. For example, a missing btnStart
    // yields a name in the form package:id/btnStart.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing NullPointerException, not by returning null, so
    // callers cannot receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
