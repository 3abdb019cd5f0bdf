/*
 * Gives typed access to the ten required children of the view_player_playback_gifted_row layout: a
 * first-friend slot, a button, an expand button, five numbered sample slots, their container and a
 * total count text. Both inflate overloads create the layout and pass its root to bind. bind
 * checks each id in a fixed order and constructs the binding only when all were found. The result
 * holds no state beyond these final view references, so each field returns the same view for the
 * life of the binding.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerPlaybackGiftedRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout giftedBeFirstFriend;

  @NonNull
  public final FrameLayout giftedButton;

  @NonNull
  public final FrameLayout giftedExpandButton;

  /**
   * giftedSample0 through giftedSample4 are five separate fields with no array behind them, so
   * code that fills them by position must map an index to a field itself.
   */
  @NonNull
  public final FrameLayout giftedSample0;

  @NonNull
  public final FrameLayout giftedSample1;

  @NonNull
  public final FrameLayout giftedSample2;

  @NonNull
  public final FrameLayout giftedSample3;

  @NonNull
  public final FrameLayout giftedSample4;

  /**
   * The container is a LinearLayout, while the five sample slots are FrameLayouts.
   */
  @NonNull
  public final LinearLayout giftedSamples;

  @NonNull
  public final TextView giftedTotalnum;

  private ViewPlayerPlaybackGiftedRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout giftedBeFirstFriend, @NonNull FrameLayout giftedButton,
      @NonNull FrameLayout giftedExpandButton, @NonNull FrameLayout giftedSample0,
      @NonNull FrameLayout giftedSample1, @NonNull FrameLayout giftedSample2,
      @NonNull FrameLayout giftedSample3, @NonNull FrameLayout giftedSample4,
      @NonNull LinearLayout giftedSamples, @NonNull TextView giftedTotalnum) {
    this.rootView = rootView;
    this.giftedBeFirstFriend = giftedBeFirstFriend;
    this.giftedButton = giftedButton;
    this.giftedExpandButton = giftedExpandButton;
    this.giftedSample0 = giftedSample0;
    this.giftedSample1 = giftedSample1;
    this.giftedSample2 = giftedSample2;
    this.giftedSample3 = giftedSample3;
    this.giftedSample4 = giftedSample4;
    this.giftedSamples = giftedSamples;
    this.giftedTotalnum = giftedTotalnum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerPlaybackGiftedRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerPlaybackGiftedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout's own root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_player_playback_gifted_row, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerPlaybackGiftedRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it holds the first missing id. For
    // instance, with gifted_sample2 absent, the five earlier lookups succeed, id stays at
    // R.id.gifted_sample2, and the remaining four are never checked.
    missingId: {
      id = R.id.gifted_be_first_friend;
      FrameLayout giftedBeFirstFriend = ViewBindings.findChildViewById(rootView, id);
      if (giftedBeFirstFriend == null) {
        break missingId;
      }

      id = R.id.gifted_button;
      FrameLayout giftedButton = ViewBindings.findChildViewById(rootView, id);
      if (giftedButton == null) {
        break missingId;
      }

      id = R.id.gifted_expand_button;
      FrameLayout giftedExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (giftedExpandButton == null) {
        break missingId;
      }

      id = R.id.gifted_sample0;
      FrameLayout giftedSample0 = ViewBindings.findChildViewById(rootView, id);
      if (giftedSample0 == null) {
        break missingId;
      }

      id = R.id.gifted_sample1;
      FrameLayout giftedSample1 = ViewBindings.findChildViewById(rootView, id);
      if (giftedSample1 == null) {
        break missingId;
      }

      id = R.id.gifted_sample2;
      FrameLayout giftedSample2 = ViewBindings.findChildViewById(rootView, id);
      if (giftedSample2 == null) {
        break missingId;
      }

      id = R.id.gifted_sample3;
      FrameLayout giftedSample3 = ViewBindings.findChildViewById(rootView, id);
      if (giftedSample3 == null) {
        break missingId;
      }

      id = R.id.gifted_sample4;
      FrameLayout giftedSample4 = ViewBindings.findChildViewById(rootView, id);
      if (giftedSample4 == null) {
        break missingId;
      }

      id = R.id.gifted_samples;
      LinearLayout giftedSamples = ViewBindings.findChildViewById(rootView, id);
      if (giftedSamples == null) {
        break missingId;
      }

      id = R.id.gifted_totalnum;
      TextView giftedTotalnum = ViewBindings.findChildViewById(rootView, id);
      if (giftedTotalnum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException here.
      return new ViewPlayerPlaybackGiftedRowBinding((LinearLayout) rootView, giftedBeFirstFriend,
          giftedButton, giftedExpandButton, giftedSample0, giftedSample1, giftedSample2,
          giftedSample3, giftedSample4, giftedSamples, giftedTotalnum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
