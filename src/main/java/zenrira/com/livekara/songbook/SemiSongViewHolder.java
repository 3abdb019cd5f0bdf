/*
 * Renders one semi record row and reports taps on it to an IActionListener, passing itself, an
 * action code and the bound record. The click handlers are wired once in the constructor and read
 * the record field at tap time, so each tap reports whatever record bind last set. bind fills the
 * thumbnail, duration, title, recorder avatar and label, duet count, date line and two status
 * icons.
 */
package zenrira.com.livekara.songbook;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class SemiSongViewHolder extends RecyclerView.ViewHolder{
    /**
     * Codes sent by the more button and by a tap on the row body; the duet button sends
     * ActionSheetChooseSong.ACTION_DUET_COMPLETE instead.
     */
    public static final int ACTION_MORE = 100;
    public static final int ACTION_SELECTED = 101;
    TextView tvSangCnt;
    TextView tvUsername;
    TextView tvDate;
    ImageView hvView;
    ISongAction songAction;
    private ImageView imgThumbnail;
    private TextView tvDuration;
    private TextView tvSongname;
    View avatarFrame;
    public MSRecord record;
    Button btJoin;
    View imgSelfieView;
    View vPrivate;
    IActionListener listener;

    public SemiSongViewHolder(View v, IActionListener listener) {
        super(v);
        this.listener = listener;
        imgThumbnail = (ImageView) v.findViewById(R.id.imgThumbnail);
        tvDuration = (TextView) v.findViewById(R.id.tvDuration);
        tvSongname = (TextView) v.findViewById(R.id.tvsongName);
        tvUsername = (TextView) v.findViewById(R.id.tv_user_name);
        tvDate = (TextView) v.findViewById(R.id.tvDate);
        tvSangCnt = (TextView) v.findViewById(R.id.tvSangCnt);
        avatarFrame = v.findViewById(R.id.frameAvatar);
        btJoin = v.findViewById(R.id.btnCompleteDuet);
        imgSelfieView = v.findViewById(R.id.imgSelfieIcon);
        vPrivate = v.findViewById(R.id.vPrivate);
        v.findViewById(R.id.btnCompleteDuet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // record is read when the tap happens, so it is null until bind has run.
                listener.onAction(SemiSongViewHolder.this, ActionSheetChooseSong.ACTION_DUET_COMPLETE, record);
            }
        });
        v.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(SemiSongViewHolder.this, ACTION_MORE, record);
            }
        });
        v.findViewById(R.id.lnRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction(SemiSongViewHolder.this, ACTION_SELECTED, record);
            }
        });
    }

    public void bind(MSRecord semi) {
        this.record = semi;
        // The same button reads "invite" on the user's own record and "join" on anyone else's, but
        // sends the duet-complete action in both cases.
        if (record.Recorder.isMe()) {
            btJoin.setText(btJoin.getContext().getString(R.string.invite));
        } else {
            btJoin.setText(btJoin.getContext().getString(R.string.actionsheet_duet_join));
        }
        // The image source falls back in order: record thumbnail, recorder avatar, song thumbnail;
        // e.g. a record with no thumbnail whose recorder has an avatar shows the avatar, and if
        // all three are empty the default drawable is set directly.
        String videoUrl = record.getThumbUrl();
        if (xUtils.isNullString(videoUrl)) {
            videoUrl = record.Recorder.getAvatar();
        }
        if (xUtils.isNullString(videoUrl)) {
            videoUrl = record.Song.getThumbURL();
        }
        if (!xUtils.isNullString(videoUrl)) {
            // Loads through the application context, so the request is not tied to a screen's
            // lifecycle; the image is center-cropped, fades in, and shows the default drawable
            // while loading.
            Glide.with(MainApplication.getInstance())
                    .load(videoUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.yt_ic_default))
                    .into(imgThumbnail);
        } else {
            imgThumbnail.setImageResource(R.drawable.yt_ic_default);
        }
        tvDuration.setText(TimeUtils.SecondsToTimer(record.Duration));
        tvSongname.setText(record.Name);
        AvatarViewRenderer.renderAvatarAndLevelEffect(avatarFrame.getContext(), record.Recorder, avatarFrame);
        UserLabelViewHolder.bindWithSubtractW(record.Recorder, itemView, 120f, BaseActivity.currentActivity());
        // The count text is the formatted duet count, a space, then the localized suffix.
        tvSangCnt.setText(xUtils.formatNumberAsKMB(record.DuetCount(), 1) + " " +  tvSangCnt.getContext().getString(R.string.sang_cnt_semi));
        // The date line is the localized prefix, a space, then the relative time of CreatedTime.
        String sang = String.format("%s %s", tvUsername.getContext().getString(R.string.sang_semi), TimeUtils.getTimeStampWithAgo(record.CreatedTime, tvDate.getContext()));
        tvDate.setText(sang);
        // Both icons are set on every bind, so a recycled row never keeps the previous record's
        // state.
        imgSelfieView.setVisibility(record.hasSelfieVideo() ? View.VISIBLE : View.GONE);
        vPrivate.setVisibility(record.isPrivate() ? View.VISIBLE : View.GONE);
    }

}
