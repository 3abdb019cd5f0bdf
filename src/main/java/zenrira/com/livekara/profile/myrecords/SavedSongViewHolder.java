/*
 * Shows one saved recording in a list row: a thumbnail, duration, song name, singer name and save
 * date. The thumbnail is the singer's avatar if set, else the song thumbnail, else a generated
 * default avatar. Taps on the more button and on the row body go to the IActionListener with
 * ACTION_MORE or ACTION_SELECTED and the bound record.
 */
package zenrira.com.livekara.profile.myrecords;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTSavedRecord;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class SavedSongViewHolder extends RecyclerView.ViewHolder {
    /**
     * Record bound last. Click handlers read it at click time, so they report the current row's
     * record.
     */
    public VTSavedRecord savedRecord;
    IActionListener listener;
    public static final int ACTION_MORE = 100;
    public static final int ACTION_SELECTED = 101;

    private ImageView imgThumbnail;
    private TextView tvDuration;
    private TextView tvSongname;
    private TextView tvUsername;
    private TextView tvDate;

    public SavedSongViewHolder(View itemView, IActionListener listener) {
        super(itemView);
        this.listener = listener;
        imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
        tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
        tvSongname = (TextView) itemView.findViewById(R.id.tvsongName);
        tvUsername = (TextView) itemView.findViewById(R.id.tv_user_name);
        tvDate = (TextView) itemView.findViewById(R.id.tvDate);

        itemView.findViewById(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(SavedSongViewHolder.this, ACTION_MORE, savedRecord);
            }
        });

        itemView.findViewById(R.id.lnRecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(SavedSongViewHolder.this, ACTION_SELECTED, savedRecord);
            }
        });
    }

    public void bind(VTSavedRecord savedRecord){
        this.savedRecord = savedRecord;
        if (!xUtils.isNullString(savedRecord.account.getAvatar())) {
            Glide.with(MainApplication.getInstance()).load(savedRecord.account.getAvatar())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.avatar_default_red))
                    .into(imgThumbnail);
        } else {
            if (!xUtils.isNullString(savedRecord.song.getThumbURL())) {
                Glide.with(MainApplication.getInstance()).load(savedRecord.song.getThumbURL())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.avatar_default_red))
                    .into(imgThumbnail);
            }else
            imgThumbnail.setImageBitmap(Global.defaultAvatar(savedRecord.account));

        }
        // When the song has no stored duration, reads it from the local media file's metadata in
        // milliseconds and stores whole seconds; for example, 185400 ms becomes 185. Any failure
        // is printed and the old duration is shown. This runs on every bind of such a record.
        if(savedRecord.song.Duration == 0){
            try{
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(MainApplication.getInstance(), Uri.fromFile(new File(savedRecord.mediaPath)));
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
                savedRecord.duration = (int)(duration/1000);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
        tvDuration.setText(TimeUtils.SecondsToTimer(savedRecord.duration));
        tvSongname.setText(savedRecord.song.Name);
        tvUsername.setText(savedRecord.account.Username);
        // A savedTime of zero or less hides the date view instead of formatting it.
        if (savedRecord.savedTime > 0) {
            String date = xUtils.timeLongLocalToLocalDateFormat_HHmm_ddMMyyyy(savedRecord.savedTime);
            tvDate.setText(date);
        }else {
            tvDate.setVisibility(View.GONE);
        }
    }
}
