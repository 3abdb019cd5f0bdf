/*
 * A panel shown under the player for a playing record: it inflates its layout, hosts a
 * CommentExpandableListView for the record and wires the send-gift and comment buttons. Gift
 * requests go to the ViewPlayerPlaybackRecord2 set by setPlayerPlaybackRecord, so that must be
 * called before either gift path can be clicked. Requests come either from the panel button or
 * from the comment list through onSendGiftButtonListener. The comment list's donation callbacks
 * open a gift list inside an ActivityOfAView, or a fan list through GiftHistoryActivity. Back
 * presses first close an open DialogPlus.
 */
package zenrira.com.livekara.recorder.player.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.sendgift.GiftedView;
import zenrira.com.livekara.base.ActivityOfAView;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.profile.gifthistory.GiftHistoryActivity;
import zenrira.com.livekara.recorder.comment.AdapterPlaybackComments;
import zenrira.com.livekara.recorder.comment.CommentExpandableListView;

public class ViewSubControlPlayback3 extends LinearLayout {


    private CommentExpandableListView comments;
    Activity activity;
    MSRecord playingRecord;

    public ViewSubControlPlayback3(Activity in_activity, final BaseFragment baseFragment, MSRecord playingRecord) {
        super(in_activity);
        this.playingRecord = playingRecord;
        this.activity = in_activity;
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getLayoutInflater().inflate(R.layout.view_player_playback_subcontrols3, this);
        pdLoading = (ProgressBar) findViewById(R.id.pbFLoading);


        // Uses the playerPlaybackRecord field at click time, so a player set after construction is
        // picked up.
        this.findViewById(R.id.vSendGift).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playerPlaybackRecord.showSendGiftView();
            }
        });
        this.findViewById(R.id.btnComment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                comments.showCommentDialog();
            }
        });
        {
            // The list is built in code and added to the container from the layout, so comments
            // exists before any setter below or any public method uses it.
            comments = new CommentExpandableListView(in_activity, baseFragment, playingRecord, false);
            ViewGroup listContainer = this.findViewById(R.id.view_player_playback_subcontent_list);
            listContainer.addView(comments);

            comments.setPullLoadEnable(true);
            // onSendGiftButtonListener is set by a field initializer, which Java runs after
            // super() and before this body, so it is already non-null here.
            comments.setOnSendGiftButtonListener(this.onSendGiftButtonListener);
        }
    }
    ViewPlayerPlaybackRecord2 playerPlaybackRecord;

    public void setPlayerPlaybackRecord(ViewPlayerPlaybackRecord2 playerPlaybackRecord) {
        this.playerPlaybackRecord = playerPlaybackRecord;
    }

    public void setCommentHeaderHeight(float value) {
        comments.setCommentHeaderHeight(value);
    }
    public void setOnCommentOffsetChanged(CommentExpandableListView.IScrollPositionChanged listener) {
        comments.setOnScrollPositionChanged(listener);
    }

    /**
     * Redraws the comment rows after an avatar change. This relies on the list's adapter being an
     * AdapterPlaybackComments; any other adapter type throws ClassCastException.
     */
    public void onAvatarUpdated() {
        if (comments != null) {
            AdapterPlaybackComments adapter = (AdapterPlaybackComments) comments.getExpandableListAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    public void requestDonations() {
        comments.requestDonations();
    }



    boolean isMe = false;


    public void cleanup() {
    }

    ProgressBar pdLoading;



    /**
     * Returns true only when it closed a showing dialog, telling the caller the back key was
     * handled. Both branches clear dialogPlus.
     */
    public boolean onBackkeyPressed() {
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
            dialogPlus = null;
            return true;
        } else {
            dialogPlus = null;
            return false;
        }
    }

    DialogPlus dialogPlus = null;

    private void actionSheetShare(MSRecord record) {

    }





    public AdapterPlaybackComments.OnClickSendGiftButton onSendGiftButtonListener = new AdapterPlaybackComments.OnClickSendGiftButton() {
        @Override
        public void showDonationList(final ArrayList<VTDonation> dnList) {
            // getContext is the Activity passed to the constructor, so the cast holds.
            final Activity activity = (Activity) ViewSubControlPlayback3.this.getContext();
            final String title = activity.getString(R.string.profile_gift);
            // The title is profile_gift upper-cased in the default locale. Once the new activity
            // is attached, a GiftedView for dnList is added to its root, and the click listener
            // passed to setupActionbarButtons finishes that activity.
            ActivityOfAView.startActivity(title.toUpperCase(), activity, new ActivityOfAView.ViewActivityBind() {
                @Override
                public void onActivityAttached(final ActivityOfAView viewholder) {
                    GiftedView giftedView = new GiftedView(viewholder, dnList);
                    ((ViewGroup) viewholder.getRootView()).addView(giftedView);
                    viewholder.setupActionbarButtons(null, null, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewholder.finish();
                        }
                    });
                }

                @Override
                public void onActivityCompleted(int resultCode, Object inOutData) {

                }
            });

        }

        @Override
        public void showDonatorList(VTBaseModel record) {
            // Opens GiftHistoryActivity's fan list for the record given by the comment list.
            GiftHistoryActivity.startActivityFanOfEntry(ViewSubControlPlayback3.this.activity, record);
        }

        @Override
        public void sendGift(MSRecord record) {
            // Same action as the panel's send-gift button, so both paths open the player's
            // send-gift view.
            ViewSubControlPlayback3.this.playerPlaybackRecord.showSendGiftView();
        }
    };
    View sendGiftButtonAnim;

}
