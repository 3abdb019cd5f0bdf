/*
 * Gives typed access to the ten required children of the view_player_playback_giftedfan_row
 * layout. It shares the first-friend, button, expand button, container and total count ids with
 * the gifted row binding. Its five numbered sample slots, however, use their own giftedfan ids and
 * are LinearLayouts rather than FrameLayouts. The inflate overloads create the layout and hand its
 * root to bind, which checks every id in a fixed order. bind builds the binding only if none is
 * missing; otherwise it throws a NullPointerException naming the first missing id.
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

public final class ViewPlayerPlaybackGiftedfanRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout giftedBeFirstFriend;

  @NonNull
  public final FrameLayout giftedButton;

  @NonNull
  public final FrameLayout giftedExpandButton;

  @NonNull
  public final LinearLayout giftedSamples;

  @NonNull
  public final TextView giftedTotalnum;

  /**
   * The five sample slots are separate fields with no array behind them, so positional code must
   * map indexes 0 to 4 onto these names itself.
   */
  @NonNull
  public final LinearLayout giftedfanSample0;

  @NonNull
  public final LinearLayout giftedfanSample1;

  @NonNull
  public final LinearLayout giftedfanSample2;

  @NonNull
  public final LinearLayout giftedfanSample3;

  @NonNull
  public final LinearLayout giftedfanSample4;

  private ViewPlayerPlaybackGiftedfanRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout giftedBeFirstFriend, @NonNull FrameLayout giftedButton,
      @NonNull FrameLayout giftedExpandButton, @NonNull LinearLayout giftedSamples,
      @NonNull TextView giftedTotalnum, @NonNull LinearLayout giftedfanSample0,
      @NonNull LinearLayout giftedfanSample1, @NonNull LinearLayout giftedfanSample2,
      @NonNull LinearLayout giftedfanSample3, @NonNull LinearLayout giftedfanSample4) {
    this.rootView = rootView;
    this.giftedBeFirstFriend = giftedBeFirstFriend;
    this.giftedButton = giftedButton;
    this.giftedExpandButton = giftedExpandButton;
    this.giftedSamples = giftedSamples;
    this.giftedTotalnum = giftedTotalnum;
    this.giftedfanSample0 = giftedfanSample0;
    this.giftedfanSample1 = giftedfanSample1;
    this.giftedfanSample2 = giftedfanSample2;
    this.giftedfanSample3 = giftedfanSample3;
    this.giftedfanSample4 = giftedfanSample4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerPlaybackGiftedfanRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerPlaybackGiftedfanRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the view given to bind is the layout's root even when a parent
    // is passed; that parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_player_playback_giftedfan_row, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerPlaybackGiftedfanRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order here differs from the gifted row: gifted_samples and gifted_totalnum come
    // before the sample slots. So if both gifted_totalnum and giftedfan_sample3 are absent, id is
    // left at R.id.gifted_totalnum and only that one is reported.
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

      id = R.id.giftedfan_sample0;
      LinearLayout giftedfanSample0 = ViewBindings.findChildViewById(rootView, id);
      if (giftedfanSample0 == null) {
        break missingId;
      }

      id = R.id.giftedfan_sample1;
      LinearLayout giftedfanSample1 = ViewBindings.findChildViewById(rootView, id);
      if (giftedfanSample1 == null) {
        break missingId;
      }

      id = R.id.giftedfan_sample2;
      LinearLayout giftedfanSample2 = ViewBindings.findChildViewById(rootView, id);
      if (giftedfanSample2 == null) {
        break missingId;
      }

      id = R.id.giftedfan_sample3;
      LinearLayout giftedfanSample3 = ViewBindings.findChildViewById(rootView, id);
      if (giftedfanSample3 == null) {
        break missingId;
      }

      id = R.id.giftedfan_sample4;
      LinearLayout giftedfanSample4 = ViewBindings.findChildViewById(rootView, id);
      if (giftedfanSample4 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ViewPlayerPlaybackGiftedfanRowBinding((LinearLayout) rootView,
          giftedBeFirstFriend, giftedButton, giftedExpandButton, giftedSamples, giftedTotalnum,
          giftedfanSample0, giftedfanSample1, giftedfanSample2, giftedfanSample3, giftedfanSample4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
