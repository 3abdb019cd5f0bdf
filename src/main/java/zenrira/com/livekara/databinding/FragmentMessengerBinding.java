/*
 * Binds the views of the messenger fragment layout to typed final fields so callers can use them
 * directly. The two inflate methods create the layout, optionally add it to a parent, and pass the
 * root to bind. bind looks up seventeen children in a fixed order and takes the root itself as one
 * more field. If any lookup finds nothing, no binding is created and a NullPointerException names
 * the first missing id. The fields are set once in the constructor and never change.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class FragmentMessengerBinding implements ViewBinding {
  /**
   * The view bind received, cast to FrameLayout; getRoot returns it, and rootViewMessenger refers
   * to the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarContainer;

  @NonNull
  public final RelativeLayout actionbar;

  @NonNull
  public final ImageView btnAlarm;

  /**
   * One of two ListViews in this binding; lvSearchFriend is the other, bound from its own id, so
   * anything set on one list does not reach the other.
   */
  @NonNull
  public final ListView chatRecentListview;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final FrameLayout imgBackFrame;

  @NonNull
  public final ImageView imgChatAddGroup;

  @NonNull
  public final ImageView imgChatSearch;

  @NonNull
  public final ImageView imgCleartext;

  @NonNull
  public final LinearLayout lnContent;

  @NonNull
  public final ListView lvSearchFriend;

  /**
   * Not looked up by id: bind assigns the root view here, so it always equals rootView.
   */
  @NonNull
  public final FrameLayout rootViewMessenger;

  @NonNull
  public final LinearLayout searchActionBar;

  @NonNull
  public final TextView tvNoResult;

  /**
   * Typed as the custom text view class, so the element under tvTitle's id must be that class or
   * one of its subclasses for bind to succeed.
   */
  @NonNull
  public final HelveticaNeueLightTextView tvTitle;

  @NonNull
  public final TextView tvcancel;

  @NonNull
  public final ViewSwitcher viewswitcher;

  /**
   * Private, so instances come only from bind after all lookups succeed; the parameters are in
   * field order, and rootView and rootViewMessenger get the same view.
   */
  private FragmentMessengerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout actionBarContainer, @NonNull RelativeLayout actionbar,
      @NonNull ImageView btnAlarm, @NonNull ListView chatRecentListview,
      @NonNull EditText edtSearch, @NonNull ImageView imgBack, @NonNull FrameLayout imgBackFrame,
      @NonNull ImageView imgChatAddGroup, @NonNull ImageView imgChatSearch,
      @NonNull ImageView imgCleartext, @NonNull LinearLayout lnContent,
      @NonNull ListView lvSearchFriend, @NonNull FrameLayout rootViewMessenger,
      @NonNull LinearLayout searchActionBar, @NonNull TextView tvNoResult,
      @NonNull HelveticaNeueLightTextView tvTitle, @NonNull TextView tvcancel,
      @NonNull ViewSwitcher viewswitcher) {
    this.rootView = rootView;
    this.actionBarContainer = actionBarContainer;
    this.actionbar = actionbar;
    this.btnAlarm = btnAlarm;
    this.chatRecentListview = chatRecentListview;
    this.edtSearch = edtSearch;
    this.imgBack = imgBack;
    this.imgBackFrame = imgBackFrame;
    this.imgChatAddGroup = imgChatAddGroup;
    this.imgChatSearch = imgChatSearch;
    this.imgCleartext = imgCleartext;
    this.lnContent = lnContent;
    this.lvSearchFriend = lvSearchFriend;
    this.rootViewMessenger = rootViewMessenger;
    this.searchActionBar = searchActionBar;
    this.tvNoResult = tvNoResult;
    this.tvTitle = tvTitle;
    this.tvcancel = tvcancel;
    this.viewswitcher = viewswitcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root; attaching is done
    // below, because inflate with attach set to true would return the parent rather than the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_messenger, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessengerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A break jumps over the return to the throw, with id left at the failed lookup. For example,
    // if imgBack were absent, id would hold R.id.imgBack when the block is left, and that name is
    // reported.
    missingId: {
      id = R.id.action_bar_container;
      // If a view of a different class sits under a looked-up id, the assignment throws
      // ClassCastException, not the missing-view exception.
      ConstraintLayout actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      id = R.id.actionbar;
      RelativeLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.btnAlarm;
      ImageView btnAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlarm == null) {
        break missingId;
      }

      id = R.id.chat_recent_listview;
      ListView chatRecentListview = ViewBindings.findChildViewById(rootView, id);
      if (chatRecentListview == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBackFrame;
      FrameLayout imgBackFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgBackFrame == null) {
        break missingId;
      }

      id = R.id.imgChatAddGroup;
      ImageView imgChatAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgChatAddGroup == null) {
        break missingId;
      }

      id = R.id.imgChatSearch;
      ImageView imgChatSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgChatSearch == null) {
        break missingId;
      }

      id = R.id.imgCleartext;
      ImageView imgCleartext = ViewBindings.findChildViewById(rootView, id);
      if (imgCleartext == null) {
        break missingId;
      }

      id = R.id.lnContent;
      LinearLayout lnContent = ViewBindings.findChildViewById(rootView, id);
      if (lnContent == null) {
        break missingId;
      }

      id = R.id.lvSearchFriend;
      ListView lvSearchFriend = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchFriend == null) {
        break missingId;
      }

      // findChildViewById looks only below rootView, so the root cannot be found that way and is
      // cast directly; id is not updated, so a failure here is a ClassCastException, not a named
      // missing id.
      FrameLayout rootViewMessenger = (FrameLayout) rootView;

      id = R.id.searchActionBar;
      LinearLayout searchActionBar = ViewBindings.findChildViewById(rootView, id);
      if (searchActionBar == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      HelveticaNeueLightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvcancel;
      TextView tvcancel = ViewBindings.findChildViewById(rootView, id);
      if (tvcancel == null) {
        break missingId;
      }

      id = R.id.viewswitcher;
      ViewSwitcher viewswitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewswitcher == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; the root is cast a second time,
      // matching the cast above.
      return new FragmentMessengerBinding((FrameLayout) rootView, actionBarContainer, actionbar,
          btnAlarm, chatRecentListview, edtSearch, imgBack, imgBackFrame, imgChatAddGroup,
          imgChatSearch, imgCleartext, lnContent, lvSearchFriend, rootViewMessenger,
          searchActionBar, tvNoResult, tvTitle, tvcancel, viewswitcher);
    }
    // Converts the failed id into its readable resource name for the message, so the error names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
