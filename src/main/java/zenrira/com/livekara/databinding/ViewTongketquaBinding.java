/*
 * Binds a view_tongketqua tree: a FrameLayout root and twelve required views exposed as final
 * fields. The inflate overloads create the tree and pass it to bind. bind resolves the children by
 * id in field order and exposes the root itself a second time as frame. Any missing child makes
 * bind throw, so every field of a returned binding is non-null.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewTongketquaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout avatarAndNameFrame;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final LinearLayout congratViews;

  @NonNull
  public final TextView diemquydoiNum;

  /**
   * Holds the same FrameLayout object as rootView, not a separate child; bind fills it by casting
   * the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout listView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as plain View, so seperator can be any widget type without causing a ClassCastException
   * in bind.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final TextView singerName;

  @NonNull
  public final TextView songTitle;

  @NonNull
  public final TextView tongnguoixemNum;

  private ViewTongketquaBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout avatarAndNameFrame, @NonNull TextView btnClose, @NonNull TextView btnSave,
      @NonNull LinearLayout congratViews, @NonNull TextView diemquydoiNum,
      @NonNull FrameLayout frame, @NonNull LinearLayout listView, @NonNull ScrollView scrollView,
      @NonNull View seperator, @NonNull TextView singerName, @NonNull TextView songTitle,
      @NonNull TextView tongnguoixemNum) {
    this.rootView = rootView;
    this.avatarAndNameFrame = avatarAndNameFrame;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.congratViews = congratViews;
    this.diemquydoiNum = diemquydoiNum;
    this.frame = frame;
    this.listView = listView;
    this.scrollView = scrollView;
    this.seperator = seperator;
    this.singerName = singerName;
    this.songTitle = songTitle;
    this.tongnguoixemNum = tongnguoixemNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTongketquaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTongketquaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; the parent, if given, only provides layout params, and a true
    // attachToParent adds the root below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tongketqua, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTongketquaBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so the break leaves id on the first view not found;
    // views after it are never searched.
    missingId: {
      id = R.id.avatar_and_name_frame;
      LinearLayout avatarAndNameFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarAndNameFrame == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.congratViews;
      LinearLayout congratViews = ViewBindings.findChildViewById(rootView, id);
      if (congratViews == null) {
        break missingId;
      }

      id = R.id.diemquydoi_num;
      TextView diemquydoiNum = ViewBindings.findChildViewById(rootView, id);
      if (diemquydoiNum == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. Because this sits midway through the steps, a
      // root that is not a FrameLayout throws ClassCastException here once the first five children
      // are found, before listView and the rest are searched.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.listView;
      LinearLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seperator;
      // Assigned to a plain View, so any view type with id seperator passes this step.
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.singer_name;
      TextView singerName = ViewBindings.findChildViewById(rootView, id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.songTitle;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = R.id.tongnguoixem_num;
      TextView tongnguoixemNum = ViewBindings.findChildViewById(rootView, id);
      if (tongnguoixemNum == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again here; it is the same object as frame, so both the
      // root and frame fields refer to it.
      return new ViewTongketquaBinding((FrameLayout) rootView, avatarAndNameFrame, btnClose,
          btnSave, congratViews, diemquydoiNum, frame, listView, scrollView, seperator, singerName,
          songTitle, tongnguoixemNum);
    }
    // Example: if the first five children and listView are found but scrollView is missing, id is
    // R.id.scrollView and the message ends with id/scrollView; seperator, singer_name, songTitle
    // and tongnguoixem_num are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
