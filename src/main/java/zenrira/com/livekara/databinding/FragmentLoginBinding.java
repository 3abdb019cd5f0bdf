/*
 * Binds the login screen layout, whose root is a ConstraintLayout, to its seven required views,
 * including a ViewPager and its CircleIndicator. inflate inflates R.layout.fragment_login, adds it
 * to the parent only on request, then calls bind. bind looks up the IDs in declaration order,
 * stops at the first one absent, and throws naming it. Otherwise it returns a binding whose fields
 * are all non-null and final.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import zenrira.com.livekara.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blockedForm;

  @NonNull
  public final TextView btnLoginFb;

  @NonNull
  public final TextView btnRegisterEmail;

  /**
   * A view from the me.relex.circleindicator library. The lookup casts it like any built-in
   * widget, so the XML must declare this exact type under pager_indicator.
   */
  @NonNull
  public final CircleIndicator pagerIndicator;

  @NonNull
  public final ViewPager pagerLogin;

  @NonNull
  public final TextView tvBlockedMessage;

  @NonNull
  public final TextView tvLoginNow;

  /**
   * Private, and called only by bind once all seven views have been found, so none of the public
   * fields can be null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blockedForm, @NonNull TextView btnLoginFb,
      @NonNull TextView btnRegisterEmail, @NonNull CircleIndicator pagerIndicator,
      @NonNull ViewPager pagerLogin, @NonNull TextView tvBlockedMessage,
      @NonNull TextView tvLoginNow) {
    this.rootView = rootView;
    this.blockedForm = blockedForm;
    this.btnLoginFb = btnLoginFb;
    this.btnRegisterEmail = btnRegisterEmail;
    this.pagerIndicator = pagerIndicator;
    this.pagerLogin = pagerLogin;
    this.tvBlockedMessage = tvBlockedMessage;
    this.tvLoginNow = tvLoginNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, and attaching is done by addView below. A true flag with a
    // null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block leaves id
    // pointing at the first missing view, for use in the error message.
    missingId: {
      id = R.id.blockedForm;
      FrameLayout blockedForm = ViewBindings.findChildViewById(rootView, id);
      if (blockedForm == null) {
        break missingId;
      }

      id = R.id.btn_login_fb;
      TextView btnLoginFb = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginFb == null) {
        break missingId;
      }

      id = R.id.btn_register_email;
      TextView btnRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterEmail == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      // findChildViewById returns the result through a generic type. A view registered under this
      // ID with a different class fails with a ClassCastException here, not with a null.
      CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.pager_login;
      ViewPager pagerLogin = ViewBindings.findChildViewById(rootView, id);
      if (pagerLogin == null) {
        break missingId;
      }

      id = R.id.tvBlockedMessage;
      TextView tvBlockedMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockedMessage == null) {
        break missingId;
      }

      id = R.id.tv_login_now;
      TextView tvLoginNow = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNow == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Four are TextViews, so swapping
      // btnLoginFb, btnRegisterEmail, tvBlockedMessage or tvLoginNow would compile but wire the
      // wrong views.
      return new FragmentLoginBinding((ConstraintLayout) rootView, blockedForm, btnLoginFb,
          btnRegisterEmail, pagerIndicator, pagerLogin, tvBlockedMessage, tvLoginNow);
    }
    // getResourceName yields the package-qualified name. For example, if tv_login_now alone is
    // absent, the six earlier lookups pass and the message ends with ":id/tv_login_now".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
