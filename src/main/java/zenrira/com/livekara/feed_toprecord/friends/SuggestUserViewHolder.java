/*
 * Binds one suggested-user card in a RecyclerView: a record thumbnail with a play/pause toggle,
 * record-type and duet icons, the recorder's avatar, a name trimmed to fit its frame, a follower
 * count and a follow button. bind must run before any tap reaches onClickPlay, because it sets the
 * record and the listener that the click handlers read. Each play toggle reports code 1 (now
 * playing) or 0 (now stopped) with the record, and onPlaybackStoped resets the toggle from outside
 * without reporting. Avatar and username taps report code 1 with a null holder and the recorder.
 */
package zenrira.com.livekara.feed_toprecord.friends;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

public class SuggestUserViewHolder extends RecyclerView.ViewHolder {

    /**
     * The record from the latest bind; click handlers read this field when tapped, so a recycled
     * holder reports its current record.
     */
    MSRecord record;
    /**
     * Local play toggle, changed only by onClickPlay and reset to false by bind and
     * onPlaybackStoped.
     */
    boolean isPlaying;
    IActionListener actionListener;

    FollowUserViewHolder followUserViewHolder;

    public SuggestUserViewHolder(@NonNull View itemView) {
        super(itemView);

    }


    /**
     * Flips the toggle first, then reports 1 when it became true or 0 when it became false, then
     * swaps the icon; actionListener must already be set by bind.
     */
    void onClickPlay(){
        ImageView ivPlay = this.itemView.findViewById(R.id.ivPlay);
        isPlaying = !isPlaying;
        if(isPlaying){
            this.actionListener.onAction(this, 1, this.record);
            ivPlay.setImageResource(R.drawable.pause_demo3x);
        }else{
            this.actionListener.onAction(this, 0, this.record);
            ivPlay.setImageResource(R.drawable.play_demo3x);
        }
    }
    /**
     * Resets to the not-playing state and shows the play icon without calling the listener; any
     * failure while finding or updating the icon is ignored.
     */
    public void onPlaybackStoped(){
        try{
            isPlaying = false;
            ImageView ivPlay = this.itemView.findViewById(R.id.ivPlay);
            ivPlay.setImageResource(R.drawable.play_demo3x);
        }catch (Throwable t){}
    }
    /**
     * Called on every reuse of the holder: the play state goes back to false and all click
     * listeners and the follow helper are set again, replacing those from the previous record.
     */
    public void bind(MSRecord rc, IActionListener handler){
        this.record = rc;
        this.isPlaying = false;
        this.actionListener = handler;

        View parentView = this.itemView;
        ImageView ivPlay = parentView.findViewById(R.id.ivPlay);
        ImageView ivThumb = parentView.findViewById(R.id.ivThumb);
        ImageView ivRecordTypeV = parentView.findViewById(R.id.ivRecordTypeV);
        ImageView ivRecordTypeM = parentView.findViewById(R.id.ivRecordTypeM);
        TextView tvRecordTitle = parentView.findViewById(R.id.tvRecordTitle);
        ImageView ivDuetIcon = parentView.findViewById(R.id.ivDuetIcon);
        View frameAvatar = parentView.findViewById(R.id.frameAvatar);

        // Passes null as the holder, where play taps pass this, and the recorder rather than the
        // record.
        frameAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAction(null, 1, record.Recorder);
            }
        });
        parentView.findViewById(R.id.frmUsername).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAction(null, 1, record.Recorder);
            }
        });

        TextView tvName = parentView.findViewById(R.id.tv_user_name);
        TextView tvFollow = parentView.findViewById(R.id.tv_follower_number);

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPlay();
            }
        });

        // The thumbnail is optional in the layout; Glide center-crops first, then rounds the
        // corners with a 16-point radius converted to pixels, and tapping it toggles play like
        // ivPlay.
        if(ivThumb!=null) {
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(),new RoundedCorners(DeviceInfo.pointsToPixels(16)));
            Glide.with(this.itemView.getContext()).load(rc.getThumbUrl()).apply(options).into(ivThumb);

            ivThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickPlay();
                }
            });
        }

        // A selfie video shows the V icon and hides M, otherwise the reverse; ivRecordTypeM is
        // used whenever ivRecordTypeV exists.
        if(ivRecordTypeV!=null){
            if(rc.hasSelfieVideo()){
                ivRecordTypeV.setVisibility(View.VISIBLE);
                ivRecordTypeM.setVisibility(View.GONE);
            }else{
                ivRecordTypeV.setVisibility(View.GONE);
                ivRecordTypeM.setVisibility(View.VISIBLE);
            }
        }

        tvRecordTitle.setText(rc.Name());
        // The selected state is what a marquee-ellipsized TextView needs to scroll, if the layout
        // uses marquee.
        tvRecordTitle.setSelected(true);
        if(ivDuetIcon!=null) {
            ivDuetIcon.setVisibility(rc.isCoupleRecord() ? View.VISIBLE : View.GONE);
        }
        if(frameAvatar!=null) {
            AvatarViewRenderer.renderAvatarAndEffect(this.itemView.getContext(),rc.Recorder,frameAvatar);
        }
        View frameUsername = parentView.findViewById(R.id.frmUsername);


        if(frameUsername!=null) {
            String text = rc.Recorder.Username;
            boolean shorted = false;
            TextPaint paint = tvName.getPaint();
            float strWidth = paint.measureText(text);
            // The width is 0 until the frame has been laid out, as on a first bind, so half the
            // device width is used instead.
            float fWidth = frameUsername.getWidth();
            if(fWidth==0 ){
                fWidth=DeviceInfo.getDeviceWidth()/2.0F;
            }
            // drop leading characters until the name fits the frame width
            while (strWidth > fWidth && text.length() > 0) {
                text = text.substring(1);
                shorted = true;
                strWidth = paint.measureText(text);
            }
            // Characters are dropped from the front, so for a name whose last four characters
            // alone fit, "abcdef" becomes "..cdef"; an empty name ends the loop.
            if (shorted) {
                text = ".." + text;
            }
            tvName.setText(text);
            AvatarViewRenderer.renderEffectVip(this.itemView.getContext(), rc.Recorder, frameUsername);

        }else{
            tvName.setText(rc.Recorder.Username);
        }
        // Shows the count, a space and the localized followers word, for example "12 followers".
        tvFollow.setText(rc.Recorder.CountFollowers + " " + tvFollow.getContext().getResources().getString(R.string.followers));

        followUserViewHolder = FollowUserViewHolder.createNew(this.itemView.findViewById(R.id.frameFollowButtonText), false);
        followUserViewHolder.setData(rc.Recorder);
        // Restyles the button from the signed-in user's follow list: outlined background with
        // primary-colored text when following, filled background with white text when not; it
        // reads the record field at call time and ignores any failure.
        followUserViewHolder.listener = new FollowUserViewHolder.IFollowListener() {
            @Override
            public void onFollowStateChanged() {
                try{
                    MSRecord rcCurrent = record;
                    View followButton = itemView.findViewById(R.id.frameFollowButtonText);
                    TextView btn_follow = followButton.findViewById(R.id.btn_follow);
                    boolean isFollow = Global.getMe().isFollowing(rcCurrent.Recorder);
                    if(isFollow) {
                        followButton.setBackground(followButton.getContext().getResources().getDrawable(R.drawable.button_bg_common_gradien40_border));
                        btn_follow.setTextColor(xUtils.getResourceColor(followButton.getContext(), R.color.colorPrimary));
                    }else{
                        followButton.setBackground(followButton.getContext().getResources().getDrawable(R.drawable.button_bg_common_gradien40));
                        btn_follow.setTextColor(xUtils.getResourceColor(followButton.getContext(), R.color.white));
                    }
                }catch (Throwable t){}
            }
        };
    }
}
