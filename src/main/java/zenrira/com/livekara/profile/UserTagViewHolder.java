/*
 * Shows a user's badge tags in up to three fixed slots of a container and sizes each tag from its
 * point width and height. renderTags fills slots viewTag1 to viewTag3 in list order. It hides
 * unused slots, and hides the whole container on null or empty input. Each filled slot goes
 * through renderUserTagOnView, which may first have the shared effect manager prepare the tag's
 * effect, then draws the image and effect in _renderUserTagOnView. containLongTag and calcTagWidth
 * measure a list without views, using the same 16-point height and 30-point fallback width as
 * drawing.
 */
package zenrira.com.livekara.profile;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.entity.VTUserTag;
import zenrira.com.livekara.utils.LottieAnimationViewEx;
import zenrira.com.livekara.utils.view.RoundCornerFrameLayout;
import zenrira.com.livekara.xlib.xUtils;

public class UserTagViewHolder {

	public static void renderTags(ArrayList<VTUserTag> userTags, final View tagsContainer, Activity activity) {

		if (userTags == null || userTags.size() == 0 || tagsContainer == null) {
			if (tagsContainer != null) {
				tagsContainer.setVisibility(View.GONE);
			}
			return;
		}
		tagsContainer.setVisibility(View.VISIBLE);

		// The slot count and the id array must stay the same length; tags after the third are
		// never shown.
		final int tagViewMaxCount = 3;
		int[] tagIds = new int[]{R.id.viewTag1, R.id.viewTag2, R.id.viewTag3};

		for (int i = 0; i < tagViewMaxCount; i++) {
			RoundCornerFrameLayout tagView = tagsContainer.findViewById(tagIds[i]);
			// A missing slot ends the loop, so later slots keep whatever visibility and content
			// they had.
			if (tagView == null) {
				return;
			}

			if (i < userTags.size()) {
				tagView.setVisibility(View.VISIBLE);
				final VTUserTag tag = userTags.get(i);
				renderUserTagOnView(tag, tagView);
				// on click event
				if (activity != null) {
					// The lambda captures this slot's own tag, so each slot opens the scheme of
					// the tag it shows.
					tagView.setOnClickListener(view -> onClickTagView(tag, activity));
				}
			} else {
				tagView.setVisibility(View.GONE);
			}
		};
	}

	static void onClickTagView(VTUserTag tag, Activity activity) {
		// Hosts that are not a BaseActivity ignore the tap.
		if (tag.UrlScheme() != null) {
			if (activity instanceof BaseActivity) {
				((BaseActivity)activity).processUrlScheme(tag.UrlScheme());
			}
		}
	}

	static void renderUserTagOnView(VTUserTag tag, final RoundCornerFrameLayout tagView) {
		// CheckedWidth is set before preparing, so a later render of the same tag object draws at
		// once instead of preparing again. The callback draws whatever status it reports.
		if (tag.Width() == 0 && tag.Effect() != null && !tag.CheckedWidth) {
			tag.CheckedWidth = true;
			Global.getMe().effectManager.prepareEffect(tagView.getContext(), tag.Effect(), new VTDBService.IActionListener() {
				@Override
				public void onActionCompleted(int status, String message) {
					_renderUserTagOnView(tag, tagView);
				}
			});
		} else {
			_renderUserTagOnView(tag, tagView);
		}
	}

	private static void _renderUserTagOnView(VTUserTag tag, final RoundCornerFrameLayout tagView) {
		ImageView imgTag = tagView.findViewById(R.id.imgTag);
		LottieAnimationViewEx effectTag = tagView.findViewById(R.id.effectTag);

		// A negative layout height is one of Android's MATCH_PARENT or WRAP_CONTENT constants, so
		// a 16-point height is used instead.
		float tagHeight = tagView.getLayoutParams().height;
		if (tagHeight < 0) {
			tagHeight = xUtils.pointToPixels(16, tagView.getContext());
		}
		// A radius of exactly 0.5 becomes 8 points; any other value is converted from points as
		// given.
		if (tag.CornerRadiu() == 0.5) {
			tagView.setCornerRadius(xUtils.pointToPixels(8, tagView.getContext()));
		} else {
			tagView.setCornerRadius(xUtils.pointToPixels(tag.CornerRadiu(), tagView.getContext()));
		}
		float tw = tag.Width();
		float th = tag.Height();
		float tagWidth = 0;
		if (tw == 0) {
			tagWidth = xUtils.pointToPixels(30, tagView.getContext());
		} else {
			// Keeps the tag's aspect ratio at the slot height. For example, a 60 by 20 point tag
			// at a 16-point height gets 16 × 60 / 20 = 48 points of width, in pixels.
			tagWidth = tagHeight * xUtils.pointToPixels(tw, tagView.getContext()) / xUtils.pointToPixels(th, tagView.getContext());
		}
		// The cast requires the slot's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tagView.getLayoutParams();
		params.width = (int)tagWidth;
		params.height = (int)tagHeight;
		tagView.setLayoutParams(params);
		if (xUtils.isNullString(tag.ImageUrl())) {
			imgTag.setVisibility(View.GONE);
		} else {
			imgTag.setVisibility(View.VISIBLE);
			String imgUrl = tag.ImageUrl();
			// Only URLs that start with "http" (https included) load remotely, with center crop.
			// Anything else is read as a path under the app's assets and fit-centered.
			if (imgUrl.indexOf("http") == 0) {
				Glide.with(imgTag.getContext())
						.load(tag.ImageUrl())
						.apply(new RequestOptions().centerCrop())
						.into(imgTag);
			} else {
				String uri = "file:///android_asset/" + imgUrl;
				Uri k = Uri.parse(uri);
				Glide.with(imgTag.getContext())
						.load(k)
						.apply(new RequestOptions().fitCenter())
						.into(imgTag);
			}
		}
		if (tag.Effect() == null) {
			effectTag.setVisibility(View.GONE);
		} else {
			effectTag.setVisibility(View.VISIBLE);
			VTEffectManager.renderEffect(tagView.getContext(), tag.Effect(), effectTag, true, null);
		}
	}

	/**
	 * Tags without a positive width and height never count, so a null or empty list gives false.
	 */
	public static boolean containLongTag(ArrayList<VTUserTag> UserTags) {
		if (UserTags != null) {
			for (VTUserTag tag : UserTags) {
				if (tag.Width() > 0 && tag.Height() > 0) {
					if (tag.Width() / tag.Height() > 2) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Adds a 4-point gap after every tag, the last one included; a null list gives 0. It uses the
	 * application context, so no view is needed.
	 */
	public static float calcTagWidth(ArrayList<VTUserTag> UserTags) {
		float w = 0;
		if (UserTags != null) {
			for (VTUserTag tag : UserTags) {
				w += widthOfUserTag(tag, MainApplication.getInstance()) + xUtils.pointToPixels(4, MainApplication.getInstance()) ;
			}
		}
		return w;
	}

	/**
	 * Mirrors the sizing in _renderUserTagOnView with a fixed 16-point height. Results match the
	 * drawn width only when the slot's height is unset or 16 points.
	 */
	static float widthOfUserTag(VTUserTag tag, Context ctx) {
		float tagHeight = xUtils.pointToPixels(16, ctx);
		float tw = tag.Width();
		float th = tag.Height();
		float tagWidth = 0;
		if (tw == 0) {
			tagWidth = xUtils.pointToPixels(30, ctx);
		} else {
			tagWidth = tagHeight * xUtils.pointToPixels(tw, ctx) / xUtils.pointToPixels(th, ctx);
		}
		return tagWidth;
	}

}
