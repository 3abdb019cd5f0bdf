/*
 * Binds the feed_banner_view layout, a FrameLayout holding a CircleIndicator and a ViewPager, to
 * typed fields. bind finds the indicator first and the pager second, so when both are absent the
 * exception names pager_indicator. bind only looks the two up; nothing here connects the indicator
 * to the pager.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import zenrira.com.livekara.R;

public final class FeedBannerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleIndicator pagerIndicator;

  @NonNull
  public final ViewPager sliderRoom;

  private FeedBannerViewBinding(@NonNull FrameLayout rootView,
      @NonNull CircleIndicator pagerIndicator, @NonNull ViewPager sliderRoom) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.sliderRoom = sliderRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is returned detached and the caller must add it to a
    // hierarchy. Passing a parent still shapes its layout params.
    View root = inflater.inflate(R.layout.feed_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBannerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.pager_indicator;
      CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.slider_room;
      ViewPager sliderRoom = ViewBindings.findChildViewById(rootView, id);
      if (sliderRoom == null) {
        break missingId;
      }

      // Both children have been checked non-null by this point; the cast requires a FrameLayout
      // root.
      return new FeedBannerViewBinding((FrameLayout) rootView, pagerIndicator, sliderRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
