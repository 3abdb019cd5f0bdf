/*
 * Binds one song entry to a list row. The constructor looks up the row's views once and wires the
 * register button, and bind fills them from an MSSong each time the row is reused. The button
 * handler reads the song field at click time, so it acts on whichever song bind stored last. bind
 * has two paths: an early-returning placeholder layout for the entry with ID 999999997, and a
 * normal path that loads the thumbnail and picks a count line from the song's Records object and
 * HashType.
 */
package zenrira.com.livekara.songbook;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class SongYoutubeViewHolder extends RecyclerView.ViewHolder {
    MSSong song;
    private ImageView imgThumbnail;
    private TextView tvDuration;
    private TextView tvSongname;
    private TextView tvMeaction;
    private TextView tvNumComment;
    private CheckBox cbLike;
    private TextView tvNumListen;
    private ImageView imgPrivacy;
    private ImageView imgListen;

    ISongAction listener;
    /**
     * Set per adapter at construction; it only changes the register button's label, not what a
     * click sends.
     */
    boolean isOfflineSongbook = false;
    public SongYoutubeViewHolder(View itemView, boolean isOfflineSongbook, ISongAction listener){
        super(itemView);
        this.listener = listener;
        this.isOfflineSongbook = isOfflineSongbook;
        imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
        tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
        tvSongname = (TextView) itemView.findViewById(R.id.tvsongName);
        tvSongname.setTextColor(0xFF333333);
        tvMeaction = (TextView) itemView.findViewById(R.id.tvmeAction);
        tvNumListen = (TextView) itemView.findViewById(R.id.tvNumListen);
        imgPrivacy = (ImageView) itemView.findViewById(R.id.imgVideoPrivacy);
        imgListen = (ImageView) itemView.findViewById(R.id.imgListen);

        itemView.findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 and the currently bound song; before the first bind, song is still
                // null.
                listener.onRegisterSong(1, song);
            }
        });
        if(isOfflineSongbook){
            Button btn = itemView.findViewById(R.id.btn_register);
            btn.setText(itemView.getContext().getString(R.string.action_sing));
        }
    }
    public void bind(MSSong song){
        this.song = song;
        // special placeholder entry for the chat room cell
        if(song.getID() == 999999997L){
            tvSongname.setText(song.Name);
            imgThumbnail.setImageResource(R.drawable.cell_hatchay);
            // The entry's description goes into the listen-count text view, while the icon and the
            // artist line are hidden below.
            String hashtagString = MSLocalizedString.getInstance().getLocalized("Trao đổi, giao lưu, trò chuyện với bạn cùng phòng", true);
            imgListen.setImageResource(R.drawable.ic_sing);
            TextView tvListen = itemView.findViewById(R.id.tvNumListen);
            tvListen.setText(hashtagString);
            itemView.findViewById(R.id.imgListen).setVisibility(View.GONE);
            itemView.findViewById(R.id.tvmeAction).setVisibility(View.GONE);
            tvDuration.setText(TimeUtils.SecondsToTimer(song.Duration));
            // Returning here skips the Glide load, so the thumbnail stays the fixed drawable set
            // above.
            return;
        }
        String thumbURL = song.getThumbURL();
        xUtils.trace(String.format("song=%s; thumb: %s", song.Name, thumbURL));
        // Loads through the application context with a crossfade and center crop; yt_ic_default
        // shows while the URL is loading.
        Glide.with(MainApplication.getInstance()).load(thumbURL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.yt_ic_default)).into(imgThumbnail);
        // Holders are recycled, so the views the placeholder path hid must be made visible again
        // here.
        itemView.findViewById(R.id.imgListen).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.tvmeAction).setVisibility(View.VISIBLE);
        tvDuration.setText(TimeUtils.SecondsToTimer(song.Duration));
        tvSongname.setText(song.Name);
        // A song with no Artist gets an empty line rather than keeping the previous row's text.
        if(song.Artist == null){
            tvMeaction.setText("");
        }else {
            tvMeaction.setText(song.Artist.Name);
        }
        // The icon is hidden first, and each branch below turns it back on as needed.
        imgListen.setVisibility(View.GONE);
        tvNumListen.setVisibility(View.VISIBLE);
        // Songs carrying a Records object and songs with HashType 2 show the same thing: a sing
        // icon and CountRecord, formatted by formatNumberAsKMB with 1 as its second argument,
        // followed by the sang_cnt label.
        if(this.song.hasObject("Records")){
            imgListen.setVisibility(View.VISIBLE);
            imgListen.setImageResource(R.drawable.ic_sing);
            String hashtagString = xUtils.formatNumberAsKMB(song.CountRecord, 1) + " " + tvNumListen.getContext().getString(R.string.sang_cnt);
            tvNumListen.setText(hashtagString);
        } else if (song.HashType == 2){
            imgListen.setVisibility(View.VISIBLE);
            imgListen.setImageResource(R.drawable.ic_sing);
            String hashtagString = xUtils.formatNumberAsKMB(song.CountRecord, 1) + " " + tvNumListen.getContext().getString(R.string.sang_cnt);
            tvNumListen.setText(hashtagString);
        } else if (song.HashType == 0){
            imgListen.setVisibility(View.VISIBLE);
            imgListen.setImageResource(R.drawable.ic_play);
            tvNumListen.setText(xUtils.formatNumberAsKMB(song.CountPlay, 1));
        }else {
            imgListen.setImageResource(R.drawable.ic_play);
            tvNumListen.setText("0");
            imgListen.setVisibility(View.GONE);
            tvNumListen.setVisibility(View.GONE);
        }
    }
}
