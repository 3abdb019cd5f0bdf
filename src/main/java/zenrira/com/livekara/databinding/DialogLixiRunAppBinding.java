/*
 * Wraps the dialog_lixi_run_app layout so callers reach its eight child views through typed final
 * fields instead of repeated id lookups. Both inflate methods build the view tree and pass it to
 * bind. bind finds each child by id and stops at the first one that is absent. It then either
 * constructs the binding or throws an exception naming that id. Callers that already hold an
 * inflated root can call bind directly, and getRoot then returns that same root view.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import zenrira.com.livekara.R;

/**
 * Holds one reference per required child, each set once in the private constructor, so a binding
 * never exists with a null child view.
 */
public final class DialogLixiRunAppBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to ConstraintLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnOpenLixi;

  @NonNull
  public final ImageView imgLixiBg;

  @NonNull
  public final CircleIndicator pagerIndicator;

  @NonNull
  public final ViewPager pagerView;

  @NonNull
  public final TextView tvLixiDes;

  @NonNull
  public final TextView tvLixiTitle;

  @NonNull
  public final FrameLayout viewLixis;

  private DialogLixiRunAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnOpenLixi, @NonNull ImageView imgLixiBg,
      @NonNull CircleIndicator pagerIndicator, @NonNull ViewPager pagerView,
      @NonNull TextView tvLixiDes, @NonNull TextView tvLixiTitle, @NonNull FrameLayout viewLixis) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOpenLixi = btnOpenLixi;
    this.imgLixiBg = imgLixiBg;
    this.pagerIndicator = pagerIndicator;
    this.pagerView = pagerView;
    this.tvLixiDes = tvLixiDes;
    this.tvLixiTitle = tvLixiTitle;
    this.viewLixis = viewLixis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLixiRunAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLixiRunAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use parent for the root's
    // layout params without adding the root to it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_lixi_run_app, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so a parent
    // must be given whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogLixiRunAppBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only reaching the
    // return skips it. For example, if btn_close is found but btn_open_lixi is not, id still holds
    // R.id.btn_open_lixi when the throw runs, and the remaining six ids are never checked.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_open_lixi;
      TextView btnOpenLixi = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLixi == null) {
        break missingId;
      }

      id = R.id.img_lixi_bg;
      ImageView imgLixiBg = ViewBindings.findChildViewById(rootView, id);
      if (imgLixiBg == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.pager_view;
      ViewPager pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      id = R.id.tv_lixi_des;
      TextView tvLixiDes = ViewBindings.findChildViewById(rootView, id);
      if (tvLixiDes == null) {
        break missingId;
      }

      id = R.id.tv_lixi_title;
      TextView tvLixiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLixiTitle == null) {
        break missingId;
      }

      id = R.id.viewLixis;
      FrameLayout viewLixis = ViewBindings.findChildViewById(rootView, id);
      if (viewLixis == null) {
        break missingId;
      }

      return new DialogLixiRunAppBinding((ConstraintLayout) rootView, btnClose, btnOpenLixi,
          imgLixiBg, pagerIndicator, pagerView, tvLixiDes, tvLixiTitle, viewLixis);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
