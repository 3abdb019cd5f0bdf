/*
 * Binds the activity_record_uploader layout: a FrameLayout root holding an action bar frame with
 * two ImageViews, a done TextView, a main_frame FrameLayout and a HelveticaNeueLightTextView
 * title. inflate builds the tree and passes its root to bind, which finds each required child in
 * order and throws a NullPointerException naming the first one absent. The root is exposed twice,
 * through getRoot and the playerRootWindow field.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

/**
 * Fields are set once in the private constructor and never change, so a binding stays tied to the
 * tree it was built from.
 */
public final class ActivityRecordUploaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout actionBarFrame;

  @NonNull
  public final ImageView actionbarLeft;

  @NonNull
  public final ImageView actionbarRight;

  @NonNull
  public final TextView doneTvt;

  @NonNull
  public final FrameLayout mainFrame;

  /**
   * Not a child but the root FrameLayout itself, the same object returned by getRoot.
   */
  @NonNull
  public final FrameLayout playerRootWindow;

  @NonNull
  public final HelveticaNeueLightTextView tvTitle;

  private ActivityRecordUploaderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout actionBarFrame, @NonNull ImageView actionbarLeft,
      @NonNull ImageView actionbarRight, @NonNull TextView doneTvt,
      @NonNull FrameLayout mainFrame, @NonNull FrameLayout playerRootWindow,
      @NonNull HelveticaNeueLightTextView tvTitle) {
    this.rootView = rootView;
    this.actionBarFrame = actionBarFrame;
    this.actionbarLeft = actionbarLeft;
    this.actionbarRight = actionbarRight;
    this.doneTvt = doneTvt;
    this.mainFrame = mainFrame;
    this.playerRootWindow = playerRootWindow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordUploaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordUploaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record_uploader, parent, false);
    // With attachToParent true, a null parent throws here; with false, the parent only supplies
    // layout params to the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordUploaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.actionBarFrame;
      RelativeLayout actionBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (actionBarFrame == null) {
        break missingId;
      }

      id = R.id.actionbar_left;
      ImageView actionbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLeft == null) {
        break missingId;
      }

      id = R.id.actionbar_right;
      ImageView actionbarRight = ViewBindings.findChildViewById(rootView, id);
      if (actionbarRight == null) {
        break missingId;
      }

      id = R.id.done_tvt;
      TextView doneTvt = ViewBindings.findChildViewById(rootView, id);
      if (doneTvt == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only the children of rootView; a root
      // that is not a FrameLayout throws ClassCastException here, after five lookups have passed
      // and before tvTitle is checked.
      FrameLayout playerRootWindow = (FrameLayout) rootView;

      id = R.id.tvTitle;
      // A view with ID tvTitle whose class is not HelveticaNeueLightTextView or a subclass of it
      // throws ClassCastException on this assignment.
      HelveticaNeueLightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityRecordUploaderBinding((FrameLayout) rootView, actionBarFrame, actionbarLeft,
          actionbarRight, doneTvt, mainFrame, playerRootWindow, tvTitle);
    }
    // Reached only through a break, so id holds the ID whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
