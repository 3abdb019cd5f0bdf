/*
 * Binds the views of the lucky-present fragment layout to typed final fields so callers can reach
 * them without their own lookups. Either inflate method builds the layout, optionally adds it to a
 * parent, and hands the root to bind. bind looks up sixteen children in a fixed order and builds
 * the binding only if every one is found. If any is absent, no binding is made and a
 * NullPointerException names the first missing id. Nothing is shared between instances, and the
 * fields never change after construction.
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
import zenrira.com.livekara.profile.asset.luckypresent.ItemLuckyPresentView;

public final class FragmentLuckyPresentBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to FrameLayout, so the layout's top element must be a
   * FrameLayout; getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigationBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnGuideLuckyTurn;

  @NonNull
  public final TextView btnNextTurn;

  @NonNull
  public final TextView btnOutOfTurn;

  @NonNull
  public final LinearLayout cells;

  @NonNull
  public final FrameLayout effectFrame;

  /**
   * The nine item views are separate fields, bound one to one from lucky_item_1 through
   * lucky_item_9 and not held in an array, so code that walks them by position has to name each
   * field in turn.
   */
  @NonNull
  public final ItemLuckyPresentView luckyItem1;

  @NonNull
  public final ItemLuckyPresentView luckyItem2;

  @NonNull
  public final ItemLuckyPresentView luckyItem3;

  @NonNull
  public final ItemLuckyPresentView luckyItem4;

  @NonNull
  public final ItemLuckyPresentView luckyItem5;

  @NonNull
  public final ItemLuckyPresentView luckyItem6;

  @NonNull
  public final ItemLuckyPresentView luckyItem7;

  @NonNull
  public final ItemLuckyPresentView luckyItem8;

  @NonNull
  public final ItemLuckyPresentView luckyItem9;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * succeeded; that is why all fields can be marked non-null.
   */
  private FragmentLuckyPresentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomNavigationBar, @NonNull ImageView btnBack,
      @NonNull TextView btnGuideLuckyTurn, @NonNull TextView btnNextTurn,
      @NonNull TextView btnOutOfTurn, @NonNull LinearLayout cells,
      @NonNull FrameLayout effectFrame, @NonNull ItemLuckyPresentView luckyItem1,
      @NonNull ItemLuckyPresentView luckyItem2, @NonNull ItemLuckyPresentView luckyItem3,
      @NonNull ItemLuckyPresentView luckyItem4, @NonNull ItemLuckyPresentView luckyItem5,
      @NonNull ItemLuckyPresentView luckyItem6, @NonNull ItemLuckyPresentView luckyItem7,
      @NonNull ItemLuckyPresentView luckyItem8, @NonNull ItemLuckyPresentView luckyItem9) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.btnBack = btnBack;
    this.btnGuideLuckyTurn = btnGuideLuckyTurn;
    this.btnNextTurn = btnNextTurn;
    this.btnOutOfTurn = btnOutOfTurn;
    this.cells = cells;
    this.effectFrame = effectFrame;
    this.luckyItem1 = luckyItem1;
    this.luckyItem2 = luckyItem2;
    this.luckyItem3 = luckyItem3;
    this.luckyItem4 = luckyItem4;
    this.luckyItem5 = luckyItem5;
    this.luckyItem6 = luckyItem6;
    this.luckyItem7 = luckyItem7;
    this.luckyItem8 = luckyItem8;
    this.luckyItem9 = luckyItem9;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLuckyPresentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLuckyPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, but attach is
    // always false here: attaching through inflate would return the parent instead of the layout
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_lucky_present, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLuckyPresentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Any break leaves this block, skipping the return, and reaches the throw with id still
    // holding the lookup that failed. For example, if btn_back is absent, id was set to
    // R.id.btn_back just before the break, so that name appears in the message even if later views
    // are missing too.
    missingId: {
      id = R.id.bottom_navigation_bar;
      LinearLayout bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_guide_lucky_turn;
      TextView btnGuideLuckyTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideLuckyTurn == null) {
        break missingId;
      }

      id = R.id.btn_next_turn;
      TextView btnNextTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnNextTurn == null) {
        break missingId;
      }

      id = R.id.btn_out_of_turn;
      TextView btnOutOfTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnOutOfTurn == null) {
        break missingId;
      }

      id = R.id.cells;
      LinearLayout cells = ViewBindings.findChildViewById(rootView, id);
      if (cells == null) {
        break missingId;
      }

      id = R.id.effect_frame;
      FrameLayout effectFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectFrame == null) {
        break missingId;
      }

      id = R.id.lucky_item_1;
      ItemLuckyPresentView luckyItem1 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem1 == null) {
        break missingId;
      }

      id = R.id.lucky_item_2;
      ItemLuckyPresentView luckyItem2 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem2 == null) {
        break missingId;
      }

      id = R.id.lucky_item_3;
      ItemLuckyPresentView luckyItem3 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem3 == null) {
        break missingId;
      }

      id = R.id.lucky_item_4;
      ItemLuckyPresentView luckyItem4 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem4 == null) {
        break missingId;
      }

      id = R.id.lucky_item_5;
      ItemLuckyPresentView luckyItem5 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem5 == null) {
        break missingId;
      }

      id = R.id.lucky_item_6;
      ItemLuckyPresentView luckyItem6 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem6 == null) {
        break missingId;
      }

      id = R.id.lucky_item_7;
      ItemLuckyPresentView luckyItem7 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem7 == null) {
        break missingId;
      }

      id = R.id.lucky_item_8;
      ItemLuckyPresentView luckyItem8 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem8 == null) {
        break missingId;
      }

      id = R.id.lucky_item_9;
      ItemLuckyPresentView luckyItem9 = ViewBindings.findChildViewById(rootView, id);
      if (luckyItem9 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the cast throws ClassCastException,
      // not the missing-view error, if the root is not a FrameLayout.
      return new FragmentLuckyPresentBinding((FrameLayout) rootView, bottomNavigationBar, btnBack,
          btnGuideLuckyTurn, btnNextTurn, btnOutOfTurn, cells, effectFrame, luckyItem1, luckyItem2,
          luckyItem3, luckyItem4, luckyItem5, luckyItem6, luckyItem7, luckyItem8, luckyItem9);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the
    // message shows the id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
