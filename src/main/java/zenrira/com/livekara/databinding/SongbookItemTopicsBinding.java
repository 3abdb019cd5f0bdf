/*
 * Wraps the songbook_item_topics layout, whose root must be a LinearLayout, and holds one
 * SongbookItemTopicBinding for each of five child views found by id. Callers can inflate the
 * layout, and inflate passes the new root to bind, or they can hand an existing view straight to
 * bind. bind looks up the children in a fixed order and throws on the first one it cannot find.
 * Every returned instance therefore has all five final fields set, and none of them changes after
 * construction.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class SongbookItemTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SongbookItemTopicBinding frmRecord1;

  @NonNull
  public final SongbookItemTopicBinding frmRecord2;

  @NonNull
  public final SongbookItemTopicBinding frmRecord3;

  @NonNull
  public final SongbookItemTopicBinding frmRecord4;

  @NonNull
  public final SongbookItemTopicBinding frmRecord5;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every argument
   * has already passed bind's null checks.
   */
  private SongbookItemTopicsBinding(@NonNull LinearLayout rootView,
      @NonNull SongbookItemTopicBinding frmRecord1, @NonNull SongbookItemTopicBinding frmRecord2,
      @NonNull SongbookItemTopicBinding frmRecord3, @NonNull SongbookItemTopicBinding frmRecord4,
      @NonNull SongbookItemTopicBinding frmRecord5) {
    this.rootView = rootView;
    this.frmRecord1 = frmRecord1;
    this.frmRecord2 = frmRecord2;
    this.frmRecord3 = frmRecord3;
    this.frmRecord4 = frmRecord4;
    this.frmRecord5 = frmRecord5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongbookItemTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongbookItemTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so that inflate returns the root itself rather than the parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.songbook_item_topics, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongbookItemTopicsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frmRecord1;
      View frmRecord1 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord1 == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so it always receives a real view.
      SongbookItemTopicBinding binding_frmRecord1 = SongbookItemTopicBinding.bind(frmRecord1);

      id = R.id.frmRecord2;
      View frmRecord2 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord2 == null) {
        break missingId;
      }
      SongbookItemTopicBinding binding_frmRecord2 = SongbookItemTopicBinding.bind(frmRecord2);

      id = R.id.frmRecord3;
      View frmRecord3 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord3 == null) {
        break missingId;
      }
      SongbookItemTopicBinding binding_frmRecord3 = SongbookItemTopicBinding.bind(frmRecord3);

      id = R.id.frmRecord4;
      View frmRecord4 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord4 == null) {
        break missingId;
      }
      SongbookItemTopicBinding binding_frmRecord4 = SongbookItemTopicBinding.bind(frmRecord4);

      id = R.id.frmRecord5;
      View frmRecord5 = ViewBindings.findChildViewById(rootView, id);
      if (frmRecord5 == null) {
        break missingId;
      }
      SongbookItemTopicBinding binding_frmRecord5 = SongbookItemTopicBinding.bind(frmRecord5);

      // The cast means any view passed to bind must be a LinearLayout, or the cast throws
      // ClassCastException even when all five ids are present.
      return new SongbookItemTopicsBinding((LinearLayout) rootView, binding_frmRecord1,
          binding_frmRecord2, binding_frmRecord3, binding_frmRecord4, binding_frmRecord5);
    }
    // This line is reached only by a break, while id still holds the first missing id. For
    // example, if frmRecord1 and frmRecord2 are found but frmRecord3 is not, the message ends with
    // frmRecord3's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
