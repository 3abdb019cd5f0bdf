/*
 * Drives a ViewPager2 of recordings. When the adapter attaches a page, this class builds a
 * ViewPlaybackTiktok for that record and prepares it shortly after. When the page detaches, it
 * releases the player. currentPlayback tracks the page that owns the sound: onPageSelected
 * suspends the old page and starts the new one, and completion advances to the next page. A
 * visibility flag set by the host gates the starts made here. The static currentPlaybackList
 * points to whichever list is actively playing. currentPlaybackInfo packages the state for
 * MiniPlaybackService.
 */
package zenrira.com.livekara.recorder.player.tiktok;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

public class TiktokPlaybackList {

    ViewPager2 viewPager2;
    ViewPager2Adapter adapter;
    ArrayList<MSRecord> playlist;
    MSRecord record;
    /**
     * Index of the record to start first. Only initViews and setCurrentRecord set it, not swipes,
     * so preparePageItem compares against it to recognise the initial page.
     */
    int currentIndex;
    public IActionListener deleteRecordDelegate;
    /**
     * Must be assigned before showFloatingView is called. The fragment sets it to the pager
     * container when minimizing.
     */
    public View rootView;

    BaseFragment fragment;
    FrameLayout overlayView;
    View overlayContentView;
    public ITiktokDataDelegate dataDelegate;
    /**
     * Page view that currently owns playback. It becomes null when that page is released.
     */
    ViewPlaybackTiktok currentPlayback;
    /**
     * Mirrors the host's foreground state. While false, newly selected pages are paused instead of
     * started.
     */
    boolean _isVisibility = false;
    /**
     * One-shot flag. initViews sets it when jumping to the requested record, and it is cleared the
     * first time that page is prepared.
     */
    boolean _callStartPlaybackWhenPrepared;
    /**
     * Shared by all instances. A list sets it when it starts or resumes, and clears it on pause or
     * stop only if it holds it.
     */
    public static TiktokPlaybackList currentPlaybackList;
    boolean isPlaybackCancelled; // set by stopPlayback(); stops the automatic advance to the next record

    public View getRootView() {
        return rootView;
    }

    /**
     * When the playlist is null or empty and a record is given, the record becomes its only entry,
     * so initViews can find it. A non-null empty list passed in is filled in place.
     */
    public static TiktokPlaybackList newInstance(MSRecord record, ArrayList<MSRecord> playlist, ViewPager2 viewPager, BaseFragment fragment) {
        TiktokPlaybackList tiktokPlaybackList = new TiktokPlaybackList();

        if (playlist == null || playlist.size() == 0) {
            if (record != null) {
                if (playlist == null) {
                    playlist = new ArrayList<>();
                }
                playlist.add(record);
            }
        }

        tiktokPlaybackList.record = record;
        tiktokPlaybackList.playlist = playlist;
        tiktokPlaybackList.viewPager2 = viewPager;
        tiktokPlaybackList.fragment = fragment;
        return tiktokPlaybackList;
    }

    /**
     * Must run once before setPlaylist, setCurrentRecord or nextRecord, which rely on the adapter
     * and pager wired up here.
     */
    public void initViews() {
        adapter = new ViewPager2Adapter();

        if (playlist == null) {
            playlist = new ArrayList<>();
        }
        adapter.setData(playlist);

        adapter.setPageCreation(new ViewPager2Adapter.IPageCreation() {
            @Override
            public View preparePageItem(int position) {
                ViewPlaybackTiktok view = createAndCachePlayback(position);
                // The tag 1000 + position lets onPageSelected find this page's view with
                // findViewWithTag.
                view.setTag(1000 + position);
                if (position == currentIndex) {
                    currentPlayback = view;
                    if (_isVisibility && _callStartPlaybackWhenPrepared) {
                        if (_isVisibility) {
                            // The first start waits 1200 ms and then rechecks currentPlayback,
                            // which releasePageItem clears if the page detached in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentPlayback == null) {
                                        return;
                                    }
                                    currentPlaybackList = TiktokPlaybackList.this;
                                    currentPlayback.startPlayback();
                                }
                            }, 1200);

                        }
                    }
                    // Cleared even while hidden, so the delayed start is tried at most once per
                    // initViews.
                    _callStartPlaybackWhenPrepared = false;
                }
                // Example: with 20 records, preparing pages 15 to 19 asks for more; with five or
                // fewer records, every page does. It fires on each attach, so the delegate may be
                // called repeatedly.
                if (dataDelegate != null && position >= playlist.size() - 5) {
                    dataDelegate.onNeedMoreRecords();
                }
                return view;
            }

            @Override
            public void releasePageItem(View view) {
                try {
                    ViewPlaybackTiktok viewPlaybackBack = (ViewPlaybackTiktok) view;
                    // Releasing on detach means a player lives only while its page is attached.
                    // The catch also covers views that are not ViewPlaybackTiktok.
                    viewPlaybackBack.releasePlayer();
                    if (viewPlaybackBack == currentPlayback) {
                        currentPlayback = null;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        viewPager2.setAdapter(adapter);
        // Keeps one page on each side, so neighbours are created and start preparing before the
        // user swipes to them.
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The previous page is suspended before the new one is looked up. If the new page
                // is not attached yet, currentPlayback keeps pointing at the suspended view.
                if (currentPlayback != null) {
                    currentPlayback.suspend();
                }

                ViewPlaybackTiktok views = viewPager2.findViewWithTag(1000 + position);
                if (views != null) {
                    if (_isVisibility) {
                        views.startPlayback();
                    } else {
                        views.pausePlayback();
                    }
                    currentPlayback = views;
                }

                xUtils.trace("viewPager2 onPageSelected " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // Jumps without animation to the requested record and arms the one-shot start. If the
        // record is not in the list, the pager stays at page 0 and no delayed start is armed.
        if (record != null && playlist != null) {
            int index = playlist.indexOf(record);
            if (index >= 0) {
                currentIndex = index;
                _callStartPlaybackWhenPrepared = true;
                viewPager2.setCurrentItem(currentIndex, false);
            }
        }
    }

    /**
     * Refills the existing list in place, so the adapter and every holder of this.playlist see the
     * new records, then rebinds all pages.
     */
    public void setPlaylist(ArrayList<MSRecord> playlist) {
        this.playlist.clear();
        this.playlist.addAll(playlist);
        adapter.setData(this.playlist);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches on getID() and jumps, without animation, to the first hit, updating currentIndex; an
     * unmatched record changes nothing. A null record goes to page 0 but leaves currentIndex as it
     * was.
     */
    public void setCurrentRecord(MSRecord record) {
        if (record == null) {
            viewPager2.setCurrentItem(0, false);
            return;
        }
        for (int i = 0; i < playlist.size(); i++) {
            MSRecord r = playlist.get(i);
            if (r.getID() == record.getID()) {
                currentIndex = i;
                viewPager2.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * Does nothing while hidden or before any page is current.
     */
    public void startPlayback() {
        if (_isVisibility && currentPlayback != null) {
            currentPlaybackList = this;
            currentPlayback.startPlayback();
        }
    }

    /**
     * Stops and releases the current page and drops the static pointer if this list holds it. It
     * also clears viewPager2, so nextRecord and setCurrentRecord must not be called afterwards.
     * Always returns false.
     */
    public boolean onBackPressed() {
        if (currentPlayback != null) {
            currentPlayback.stop();
            currentPlayback.releasePlayer();
            currentPlayback = null;
            if (currentPlaybackList == this) {
                currentPlaybackList = null;
            }
        }
        viewPager2 = null;
        return false;
    }

    /**
     * Returns null for positions outside the playlist. The fragment must be attached, because
     * requireActivity supplies the view's context.
     */
    ViewPlaybackTiktok createAndCachePlayback(int position) {

        if (position < 0 || position >= playlist.size()) {
            return null;
        }

        MSRecord record = playlist.get(position);
        xUtils.trace("caching: " + record.Name);
        ViewPlaybackTiktok viewPlaybackBack = new ViewPlaybackTiktok(fragment.requireActivity(), record, fragment);
        viewPlaybackBack.setTiktokActions(new ViewPlaybackTiktok.ITiktokPlaybackEvent() {
            @Override
            public void onPlayerCompleted() {
                // Completion advances to the next page unless stopPlayback has been called.
                nextRecord();
            }

            @Override
            public void onPlayerResume() {
                currentPlaybackList = TiktokPlaybackList.this;
            }

            @Override
            public void onPlayerPaused() {
                if (currentPlaybackList == TiktokPlaybackList.this) {
                    currentPlaybackList = null;
                }
            }

            @Override
            public void onPlayerError() {

            }

            @Override
            public void onPlayerDeleteRecord(MSRecord item) {
                // Deletion needs confirmation and is offered only while a delete delegate is set.
                if (deleteRecordDelegate != null) {
                    onClickRemoveRecord(item);
                }
            }

            @Override
            public boolean canDeleteRecord(MSRecord item) {
                return deleteRecordDelegate != null;
            }

            @Override
            public void onStartPlay(MSRecord nextRecord) {
                // Reports each newly started record to the host, which uses it for the title.
                if (dataDelegate != null) {
                    dataDelegate.onNextRecord(nextRecord);
                }
            }
        });

        // Preparation is posted 50 ms later, so it runs after the adapter has added the returned
        // view to its page frame.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPlaybackBack.preparePlayback();
            }
        }, 50);

        return viewPlaybackBack;
    }

    /**
     * Pauses the current page first; choosing cancel leaves it paused. Confirming passes the
     * record to the delegate with a null view and action 0.
     */
    void onClickRemoveRecord(MSRecord record) {
        currentPlayback.pausePlayback();

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.delete_record_confirm);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteRecordDelegate.onAction(null, 0, record);
            }
        });

        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Same slide-in overlay as the fragment's, but looked up under rootView, which must be set
     * first. The parameter shadows the field, so the animation runs on the passed view.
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
     * Does nothing when no overlay is shown. Otherwise it slides the container out, then clears,
     * hides and forgets it.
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
     * Example: with 3 records, page 1 scrolls to page 2, and page 2 stays put. The animated scroll
     * triggers onPageSelected, which starts the new page.
     */
    public void nextRecord() {
        if (isPlaybackCancelled) {
            return;
        }
        int currentIndex = viewPager2.getCurrentItem();
        if (currentIndex < playlist.size() - 1) {
            viewPager2.setCurrentItem(currentIndex + 1, true);
        }
    }

    /**
     * Callbacks to the host: one when a record starts playing, one when the pager nears the end of
     * the list.
     */
    public interface ITiktokDataDelegate {
        void onNextRecord(MSRecord nextRecord);

        void onNeedMoreRecords();
    }

    /**
     * The flag is stored even with no current page, so pages selected or prepared later follow it.
     * Showing registers this list as the active one and resumes the page; hiding only pauses it.
     */
    public void onVisibility(boolean isVisibility) {
        _isVisibility = isVisibility;
        if (currentPlayback == null) {
            return;
        }
        if (isVisibility) {
            currentPlaybackList = TiktokPlaybackList.this;
            currentPlayback.resumePlayback();
        } else {
            currentPlayback.pausePlayback();
        }
    }

    /**
     * Does nothing unless a page is playing. Otherwise it hands over, pauses this list and clears
     * the static pointer, whichever list held it.
     */
    public void startMiniPlayback(Activity target) {
        VTDictionary data = currentPlaybackInfo();
        if (data != null) {
            MiniPlaybackService.startMiniPlayback(target, data);
            onVisibility(false);
            currentPlaybackList = null;
        }
    }

    /**
     * isPlaybackCancelled is never reset in this class, so after this call completions no longer
     * advance pages. The player is stopped but not released.
     */
    public void stopPlayback() {
        isPlaybackCancelled = true;
        if (currentPlayback != null) {
            currentPlayback.stop();
            if (currentPlaybackList == this) {
                currentPlaybackList = null;
            }
        }
    }

    public MSRecord getPlayingRecord() {
        if (currentPlayback != null) {
            return currentPlayback.playingRecord;
        }
        return null;
    }

    /**
     * Returns null unless the current page has a record and reports isPlaying(). Otherwise it puts
     * the playlist under "playlist", the record under "record" and the elapsed seconds as a float
     * under "elapsed".
     */
    public VTDictionary currentPlaybackInfo() {
        if (getPlayingRecord() != null) {
            if (currentPlayback != null && currentPlayback.isPlaying()) {
                VTDictionary data = new VTDictionary();
                data.setValue(playlist, "playlist");
                data.setValue(getPlayingRecord(), "record");
                if (currentPlayback != null) {
                    data.setValueFloat(currentPlayback.elapsedInSeconds(), "elapsed");
                }
                return data;
            }
        }
        return null;
    }

}
