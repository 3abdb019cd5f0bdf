/*
 * Keeps typed references to the views of the live-watcher fragment layout, so callers avoid
 * repeated lookups. Both inflate overloads inflate R.layout.fragment_live_watcher, optionally add
 * the root to a parent, and then hand it to bind. bind looks up each required child by ID in a
 * fixed order and wraps two of the found views in their own binding classes. It either builds the
 * instance through the private constructor or throws, naming the first ID it could not find. Every
 * field is final and set once, so a binding reflects the view tree as it was when bind ran.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;

public final class FragmentLiveWatcherBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the incoming view to FrameLayout, so a root of any
   * other type fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a nested binding rather than a raw view. The views inside the avatar section are
   * reached through this object's own fields.
   */
  @NonNull
  public final EffectAvatarSingerBinding avatarSinger;

  @NonNull
  public final FrameLayout avatarSingerClicker;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final ViewPager contentPager;

  @NonNull
  public final EditText edtComment;

  @NonNull
  public final FrameLayout effectAnimFrame;

  @NonNull
  public final FrameLayout effectComboPresent;

  @NonNull
  public final ImageView flyIcon;

  @NonNull
  public final FrameLayout flyQuickApproveFrame;

  @NonNull
  public final FrameLayout flyingHearFrame;

  /**
   * Also a nested binding. The bottom control views are reached through
   * FragmentLiveRoomBottomControlsBinding rather than through this class.
   */
  @NonNull
  public final FragmentLiveRoomBottomControlsBinding frmDefaultButtons;

  @NonNull
  public final LinearLayout frmSchemeButtons;

  @NonNull
  public final ImageView giftCloseButton;

  @NonNull
  public final FrameLayout giftTutoAnimFrame;

  @NonNull
  public final FrameLayout giftTutoFrame;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgquickapprove;

  @NonNull
  public final LinearLayout inputCommentFrame;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FrameLayout quickApproveFrame;

  @NonNull
  public final FrameLayout registerSongFrame;

  @NonNull
  public final TextView tvNumFreeFlying;

  @NonNull
  public final TextView tvNumRequest;

  @NonNull
  public final FrameLayout videoViewFrame;

  private FragmentLiveWatcherBinding(@NonNull FrameLayout rootView,
      @NonNull EffectAvatarSingerBinding avatarSinger,
      @NonNull FrameLayout avatarSingerClicker, @NonNull FrameLayout bottomFrame,
      @NonNull TextView btnSend, @NonNull ViewPager contentPager, @NonNull EditText edtComment,
      @NonNull FrameLayout effectAnimFrame, @NonNull FrameLayout effectComboPresent,
      @NonNull ImageView flyIcon, @NonNull FrameLayout flyQuickApproveFrame,
      @NonNull FrameLayout flyingHearFrame,
      @NonNull FragmentLiveRoomBottomControlsBinding frmDefaultButtons,
      @NonNull LinearLayout frmSchemeButtons, @NonNull ImageView giftCloseButton,
      @NonNull FrameLayout giftTutoAnimFrame, @NonNull FrameLayout giftTutoFrame,
      @NonNull ImageView imgBackground, @NonNull ImageView imgquickapprove,
      @NonNull LinearLayout inputCommentFrame, @NonNull FrameLayout overlay,
      @NonNull FrameLayout quickApproveFrame, @NonNull FrameLayout registerSongFrame,
      @NonNull TextView tvNumFreeFlying, @NonNull TextView tvNumRequest,
      @NonNull FrameLayout videoViewFrame) {
    this.rootView = rootView;
    this.avatarSinger = avatarSinger;
    this.avatarSingerClicker = avatarSingerClicker;
    this.bottomFrame = bottomFrame;
    this.btnSend = btnSend;
    this.contentPager = contentPager;
    this.edtComment = edtComment;
    this.effectAnimFrame = effectAnimFrame;
    this.effectComboPresent = effectComboPresent;
    this.flyIcon = flyIcon;
    this.flyQuickApproveFrame = flyQuickApproveFrame;
    this.flyingHearFrame = flyingHearFrame;
    this.frmDefaultButtons = frmDefaultButtons;
    this.frmSchemeButtons = frmSchemeButtons;
    this.giftCloseButton = giftCloseButton;
    this.giftTutoAnimFrame = giftTutoAnimFrame;
    this.giftTutoFrame = giftTutoFrame;
    this.imgBackground = imgBackground;
    this.imgquickapprove = imgquickapprove;
    this.inputCommentFrame = inputCommentFrame;
    this.overlay = overlay;
    this.quickApproveFrame = quickApproveFrame;
    this.registerSongFrame = registerSongFrame;
    this.tvNumFreeFlying = tvNumFreeFlying;
    this.tvNumRequest = tvNumRequest;
    this.videoViewFrame = videoViewFrame;
  }

  /**
   * Returns the same view bind received, so the fragment can hand this root to the framework while
   * the fields point into the same tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. LayoutInflater then has no parent to build layout params from, so the
   * layout_ attributes on the XML root are not applied.
   */
  @NonNull
  public static FragmentLiveWatcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveWatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root gets layout params suited to that
    // parent. Attaching happens separately through addView.
    View root = inflater.inflate(R.layout.fragment_live_watcher, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, because it is
      // dereferenced here.
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object wraps a root that is already in the
    // parent when one was requested.
    return bind(root);
  }

  @NonNull
  public static FragmentLiveWatcherBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. Control only reaches
    // the code after the block when some required view was absent.
    missingId: {
      id = R.id.avatar_singer;
      // ViewBindings.findChildViewById searches under rootView for the ID and returns null when it
      // finds nothing. It does not throw, hence the null check after each call.
      View avatarSinger = ViewBindings.findChildViewById(rootView, id);
      if (avatarSinger == null) {
        break missingId;
      }
      // The nested binding runs its own lookups. If a view inside the avatar section is missing,
      // that bind throws from here, before the later IDs in this method are checked.
      EffectAvatarSingerBinding binding_avatarSinger = EffectAvatarSingerBinding.bind(avatarSinger);

      id = R.id.avatar_singer_clicker;
      FrameLayout avatarSingerClicker = ViewBindings.findChildViewById(rootView, id);
      if (avatarSingerClicker == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.content_pager;
      ViewPager contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.edt_comment;
      EditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.effect_anim_frame;
      FrameLayout effectAnimFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimFrame == null) {
        break missingId;
      }

      id = R.id.effect_combo_present;
      FrameLayout effectComboPresent = ViewBindings.findChildViewById(rootView, id);
      if (effectComboPresent == null) {
        break missingId;
      }

      id = R.id.fly_icon;
      ImageView flyIcon = ViewBindings.findChildViewById(rootView, id);
      if (flyIcon == null) {
        break missingId;
      }

      id = R.id.fly_quick_approve_frame;
      FrameLayout flyQuickApproveFrame = ViewBindings.findChildViewById(rootView, id);
      if (flyQuickApproveFrame == null) {
        break missingId;
      }

      id = R.id.flying_hear_frame;
      FrameLayout flyingHearFrame = ViewBindings.findChildViewById(rootView, id);
      if (flyingHearFrame == null) {
        break missingId;
      }

      id = R.id.frmDefaultButtons;
      // Looked up as a plain View, because FragmentLiveRoomBottomControlsBinding.bind decides
      // which concrete root type it expects.
      View frmDefaultButtons = ViewBindings.findChildViewById(rootView, id);
      if (frmDefaultButtons == null) {
        break missingId;
      }
      // As with the avatar section, a failure inside this nested bind surfaces here, and the views
      // after it in this method are never checked.
      FragmentLiveRoomBottomControlsBinding binding_frmDefaultButtons = FragmentLiveRoomBottomControlsBinding.bind(frmDefaultButtons);

      id = R.id.frmSchemeButtons;
      LinearLayout frmSchemeButtons = ViewBindings.findChildViewById(rootView, id);
      if (frmSchemeButtons == null) {
        break missingId;
      }

      id = R.id.giftCloseButton;
      ImageView giftCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (giftCloseButton == null) {
        break missingId;
      }

      id = R.id.giftTutoAnimFrame;
      FrameLayout giftTutoAnimFrame = ViewBindings.findChildViewById(rootView, id);
      if (giftTutoAnimFrame == null) {
        break missingId;
      }

      id = R.id.giftTutoFrame;
      FrameLayout giftTutoFrame = ViewBindings.findChildViewById(rootView, id);
      if (giftTutoFrame == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgquickapprove;
      ImageView imgquickapprove = ViewBindings.findChildViewById(rootView, id);
      if (imgquickapprove == null) {
        break missingId;
      }

      id = R.id.input_comment_frame;
      LinearLayout inputCommentFrame = ViewBindings.findChildViewById(rootView, id);
      if (inputCommentFrame == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.quick_approve_frame;
      FrameLayout quickApproveFrame = ViewBindings.findChildViewById(rootView, id);
      if (quickApproveFrame == null) {
        break missingId;
      }

      id = R.id.register_song_frame;
      FrameLayout registerSongFrame = ViewBindings.findChildViewById(rootView, id);
      if (registerSongFrame == null) {
        break missingId;
      }

      id = R.id.tv_num_free_flying;
      TextView tvNumFreeFlying = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFreeFlying == null) {
        break missingId;
      }

      id = R.id.tv_num_request;
      TextView tvNumRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRequest == null) {
        break missingId;
      }

      id = R.id.videoViewFrame;
      FrameLayout videoViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoViewFrame == null) {
        break missingId;
      }

      // All 25 lookups succeeded at this point. The arguments must stay in the constructor's
      // parameter order, since several neighbouring parameters share a type (for example, many
      // FrameLayouts) and a swap would still compile.
      return new FragmentLiveWatcherBinding((FrameLayout) rootView, binding_avatarSinger,
          avatarSingerClicker, bottomFrame, btnSend, contentPager, edtComment, effectAnimFrame,
          effectComboPresent, flyIcon, flyQuickApproveFrame, flyingHearFrame,
          binding_frmDefaultButtons, frmSchemeButtons, giftCloseButton, giftTutoAnimFrame,
          giftTutoFrame, imgBackground, imgquickapprove, inputCommentFrame, overlay,
          quickApproveFrame, registerSongFrame, tvNumFreeFlying, tvNumRequest, videoViewFrame);
    }
    // Turns the numeric ID into its full resource name. For example, if edt_comment is absent, the
    // six earlier lookups succeed, id is R.id.edt_comment at the break, and the message ends with
    // the app package followed by ":id/edt_comment".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name, instead of
    // handing back a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
