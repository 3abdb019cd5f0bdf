/*
 * Inflates or binds the special-message layout as final fields: five text buttons, a
 * CustomViewPager with a CircleIndicator, one ConstraintLayout and three LinearLayout bottom
 * containers. Both inflate overloads finish in bind, the only caller of the private constructor,
 * so an instance exists only once all eleven child IDs have been found. bind checks those IDs in a
 * fixed order and throws at the first missing one with its resource name. Partway through, it
 * casts the root to ConstraintLayout and passes that one object twice. It becomes the private
 * rootLayout that getRoot returns and also the public rootView field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.relex.circleindicator.CircleIndicator;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.CustomViewPager;

public final class FragmentSpecialMessageBinding implements ViewBinding {
  /**
   * Holds the same view as the public rootView field. This is the one getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnGoBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnReceiveClose;

  @NonNull
  public final TextView btnSendSpecialMess;

  @NonNull
  public final CustomViewPager pagerSpecialMess;

  @NonNull
  public final CircleIndicator pagerSpecialMessIndicator;

  /**
   * Not found by ID. bind passes the root itself here, so this field equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout viewBottom;

  @NonNull
  public final LinearLayout viewBottomNavCreate;

  @NonNull
  public final LinearLayout viewBottomNavReceive;

  @NonNull
  public final LinearLayout viewBottomNavViewReply;

  /**
   * Several parameters share a type, so swapped arguments would compile but bind the wrong views.
   * The root arrives twice: first as rootLayout and again, ninth, as rootView.
   */
  private FragmentSpecialMessageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView btnClose, @NonNull TextView btnGoBack, @NonNull TextView btnNext,
      @NonNull TextView btnReceiveClose, @NonNull TextView btnSendSpecialMess,
      @NonNull CustomViewPager pagerSpecialMess, @NonNull CircleIndicator pagerSpecialMessIndicator,
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout viewBottom,
      @NonNull LinearLayout viewBottomNavCreate, @NonNull LinearLayout viewBottomNavReceive,
      @NonNull LinearLayout viewBottomNavViewReply) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.btnGoBack = btnGoBack;
    this.btnNext = btnNext;
    this.btnReceiveClose = btnReceiveClose;
    this.btnSendSpecialMess = btnSendSpecialMess;
    this.pagerSpecialMess = pagerSpecialMess;
    this.pagerSpecialMessIndicator = pagerSpecialMessIndicator;
    this.rootView = rootView;
    this.viewBottom = viewBottom;
    this.viewBottomNavCreate = viewBottomNavCreate;
    this.viewBottomNavReceive = viewBottomNavReceive;
    this.viewBottomNavViewReply = viewBottomNavViewReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSpecialMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params because false blocks attaching here. The
    // manual addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.fragment_special_message, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order. If btn_next and btn_send_special_mess were both absent, the
      // break at btn_next leaves id at R.id.btn_next, so only btn_next is named.
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_go_back;
      TextView btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_receive_close;
      TextView btnReceiveClose = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveClose == null) {
        break missingId;
      }

      id = R.id.btn_send_special_mess;
      TextView btnSendSpecialMess = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSpecialMess == null) {
        break missingId;
      }

      // The pager and its indicator are looked up as two independent views. Nothing in this method
      // connects one to the other.
      id = R.id.pager_special_mess;
      CustomViewPager pagerSpecialMess = ViewBindings.findChildViewById(rootView, id);
      if (pagerSpecialMess == null) {
        break missingId;
      }

      id = R.id.pager_special_mess_indicator;
      CircleIndicator pagerSpecialMessIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerSpecialMessIndicator == null) {
        break missingId;
      }

      // The trailing underscore is needed because the parameter already uses the name rootView.
      // This is the root itself, cast to ConstraintLayout. A root of another type throws
      // ClassCastException here, after seven lookups succeed and before view_bottom is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.view_bottom;
      ConstraintLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_bottom_nav_create;
      LinearLayout viewBottomNavCreate = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomNavCreate == null) {
        break missingId;
      }

      id = R.id.view_bottom_nav_receive;
      LinearLayout viewBottomNavReceive = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomNavReceive == null) {
        break missingId;
      }

      id = R.id.view_bottom_nav_view_reply;
      LinearLayout viewBottomNavViewReply = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomNavViewReply == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same object, filling rootLayout and rootView
      // respectively.
      return new FragmentSpecialMessageBinding((ConstraintLayout) rootView, btnClose, btnGoBack,
          btnNext, btnReceiveClose, btnSendSpecialMess, pagerSpecialMess, pagerSpecialMessIndicator,
          rootView_, viewBottom, viewBottomNavCreate, viewBottomNavReceive, viewBottomNavViewReply);
    }
    // Reached only by a break, with id holding the failed lookup. For example, an absent
    // view_bottom_nav_receive yields a resource name ending in id/view_bottom_nav_receive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
