/*
 * Hosts the swipeable playback screen. On view creation it builds a TiktokPlaybackList around the
 * layout's ViewPager2, passes on the delete delegate, and updates the title bar each time a record
 * starts. onResume and onPause forward visibility to the list, so the current page resumes and
 * pauses with the fragment. The back arrow and the system back button both try to hand the playing
 * record to MiniPlaybackService and finish the activity. The fragment also owns a bottom overlay
 * slot and a floating notification banner.
 */
package zenrira.com.livekara.recorder.player.tiktok;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.banner_and_floating.floating.FloatingBannerViewHolder;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

public class TiktokPlaybackFragment2 extends BaseFragment {

    ViewPager2 viewPager2;
    ArrayList<MSRecord> playlist;
    MSRecord record;
    VTBaseModel object;
    /**
     * Position of record within playlist, set in initViews. It is 0 when the record is absent. The
     * list keeps its own separate index.
     */
    int currentIndex;
    /**
     * Copied into the list only in onCreateView, so setRemoveRecordDelegate must be called before
     * the view is created.
     */
    IActionListener deleteRecordDelegate;
    View rootView;
    TiktokPlaybackList tiktokPlaybackList;
    FrameLayout overlayView;
    View overlayContentView;
    FloatingBannerViewHolder floatingBannerViewHolder;

    /**
     * Arguments go straight into fields. record and playlist may be null; TiktokPlaybackList then
     * builds a one-item or empty playlist.
     */
    public static TiktokPlaybackFragment2 newInstance(MSRecord record, ArrayList<MSRecord> playlist, VTBaseModel obj) {
        TiktokPlaybackFragment2 fragment = new TiktokPlaybackFragment2();
        fragment.record = record;
        fragment.playlist = playlist;
        fragment.object = obj;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_player_playback_tiktok_fragment2, null);
        adjustActionbarY(R.id.frmActionBar, rootView);

        viewPager2 = rootView.findViewById(R.id.viewpager2);

        tiktokPlaybackList = TiktokPlaybackList.newInstance(record, playlist, viewPager2, this);
        // A delegate set after this line does not reach the list.
        tiktokPlaybackList.deleteRecordDelegate = deleteRecordDelegate;
        tiktokPlaybackList.initViews();

        tiktokPlaybackList.dataDelegate = new TiktokPlaybackList.ITiktokDataDelegate() {
            @Override
            public void onNextRecord(MSRecord nextRecord) {
                // Prefers the record's own Name, then its song's name. If both are empty, the
                // title is left unchanged. Any exception from a partly filled record is swallowed.
                try {
                    if (!xUtils.isNullString(nextRecord.Name)) {
                        setTitle(nextRecord.Name);
                    } else if (nextRecord.Song != null && !xUtils.isNullString(nextRecord.Song.Name)) {
                        setTitle(nextRecord.Song.Name);
                    }
                } catch (Throwable e) {
                }
            }

            // The list calls this when a page within the last five is prepared; this fragment
            // appends nothing in response.
            @Override
            public void onNeedMoreRecords() {

            }
        };


        // The back arrow takes the same minimize path as the system back button.
        rootView.findViewById(R.id.ivBack).setOnClickListener((v) -> {
            minimizePlayback(v);
        });
        FrameLayout frameNotification = rootView.findViewById(R.id.frameNotification);
        // The floating banner lives in frameNotification; showDropdownNotification feeds it.
        floatingBannerViewHolder = new FloatingBannerViewHolder(frameNotification, 0, requireActivity());

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility gates playback in the list: hiding pauses the current page, and showing
        // resumes it.
        if (tiktokPlaybackList != null) {
            tiktokPlaybackList.onVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tiktokPlaybackList != null) {
            tiktokPlaybackList.onVisibility(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        minimizePlayback(null);
        return false;
    }

    /**
     * Example: for playlist [A, B, C] with record B, currentIndex becomes 1. A record missing from
     * the list gives 0, and a null playlist leaves the old value.
     */
    void initViews() {


        if (playlist != null) {
            currentIndex = playlist.indexOf(record);
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }

        // Marks the list visible. While no page is current, this only sets the flag that is
        // checked when pages are prepared or selected.
        tiktokPlaybackList.onVisibility(true);
    }

    public void setRemoveRecordDelegate(IActionListener delegate) {
        this.deleteRecordDelegate = delegate;
    }

    /**
     * The parameter shadows the field. The container is looked up into the field and the passed
     * view is added to it. The slide-in animation runs on the passed view, moving it from one
     * parent height below up to its place over 600 ms. Tapping the container dismisses it.
     */
    public void showFloatingView(View overlayView) {
        this.overlayView = rootView.findViewById(R.id.overlayView);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.overlayView.getLayoutParams();

        lp.gravity = Gravity.BOTTOM;
        this.overlayView.setLayoutParams(lp);
        this.overlayView.setVisibility(View.VISIBLE);

        this.overlayView.removeAllViews();
        this.overlayView.addView(overlayView);

        this.overlayView.setOnClickListener((v) -> {
            dismissFloatingView();
        });

        final TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(600);
        overlayView.startAnimation(anim);
        overlayContentView = overlayView;
    }

    /**
     * Does nothing when no overlay is showing. Otherwise it slides the container down by one
     * parent height, then empties, hides and forgets it. showFloatingView looks the container up
     * again next time.
     */
    public void dismissFloatingView() {
        if (overlayContentView != null) {

            final TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
            anim.setDuration(600);
            overlayView.startAnimation(anim);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    overlayView.removeAllViews();
                    overlayContentView = null;
                    overlayView.setVisibility(View.GONE);
                    overlayView = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Uses the pager's current position, not currentIndex. The animated scroll makes
     * onPageSelected switch playback to the new page.
     */
    public void nextRecord() {
        int currentIndex = viewPager2.getCurrentItem();
        if (currentIndex < playlist.size()) {
            viewPager2.setCurrentItem(currentIndex + 1, true);
        }
    }

    /**
     * Points the list at the pager container, then asks it for the playlist, record and elapsed
     * time. Nothing happens when the current page is not playing, because currentPlaybackInfo
     * returns null then.
     */
    void minimizePlayback(View v) {
        tiktokPlaybackList.rootView = rootView.findViewById(R.id.viewPagerContainer);
        VTDictionary data = tiktokPlaybackList.currentPlaybackInfo();
        if (data == null) {
            return;
        }
        // The info is read before stopping, since it is only built while isPlaying() is true.
        // stopPlayback also stops completion from advancing to another page before the activity
        // finishes.
        tiktokPlaybackList.stopPlayback();
        MiniPlaybackService.startMiniPlayback(MainHomeActivity.getInstance(), data);
        requireActivity().finish();
    }

    public void showDropdownNotification(VTDictionary data) {
        if (floatingBannerViewHolder != null) {
            floatingBannerViewHolder.showNotification(data, null);
        }
    }

    @Override
    public void setTitle(@Nullable String title) {
        // Requires onCreateView to have run, because rootView is used without a check.
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }
}
