/*
 * Fills song-book rows in a RecyclerView. A holder either fills its whole item view with one
 * entry, or fills up to five sub-frames with consecutive entries of one page of an LKEntityList.
 * bind chooses the entries and hands each one, with its target view, to fillData. fillData sends
 * MSRecord entries to fillSemi and treats every other entry as an MSSong. Both fill routines look
 * up children by id inside the view they are given, load thumbnails with Glide and wire clicks to
 * the ICollectionDelegateSB, which bind stores before it fills anything.
 */
package zenrira.com.livekara.songbook2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.entity.LKEntityList;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserTagViewHolder;
import zenrira.com.livekara.xlib.xUtils;

public class SongsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Rebuilt on each list bind. With Rows == 1 it gathers every MSRecord in the whole list, not
     * only the shown entry; otherwise it holds the entries placed into frames, in frame order.
     */
    ArrayList<VTBaseModel> songs;

    public static SongsViewHolder newInstance(View view) {
        return new SongsViewHolder(view);
    }

    public SongsViewHolder(View itemView) {
        super(itemView);
    }

    int itemIndex;
    /**
     * Passed to the delegate with every item click; the single-entry bind leaves it unchanged, so
     * it is null until a list bind has run.
     */
    LKEntityList entityList;
    ICollectionDelegateSB collectionDelegate;

    /**
     * Fills a view for a recording. Row clicks and the join label report the record and its list
     * through onClickItem. Thumbnail and avatar taps report song.Recorder through onClickAvatar.
     * Optional children (join label, thumbnail, frames, record-type icons, sang count) are skipped
     * when the layout lacks them, but tvSongTitle is required.
     */
    void fillSemi(MSRecord song, View itemView) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionDelegate.onClickItem(song, entityList);
            }
        });
        ImageView ivThumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        TextView tvSongTitle = (TextView) itemView.findViewById(R.id.tvSongTitle);
        // Selecting the title lets a marquee-ellipsized TextView scroll.
        tvSongTitle.setSelected(true);
        TextView tvSangCnt = (TextView) itemView.findViewById(R.id.tvSangCnt);

        TextView tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        View frameAvatar = itemView.findViewById(R.id.frameAvatar);
        View frmUsername = itemView.findViewById(R.id.frmUsername);

        ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionDelegate.onClickAvatar(song.Recorder);
            }
        });

        frameAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionDelegate.onClickAvatar(song.Recorder);
            }
        });

        TextView tvJoin = (TextView) itemView.findViewById(R.id.tvJoin);
        if (tvJoin != null) {
            tvJoin.setText(R.string.semi_complete_duet);
            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectionDelegate.onClickItem(song, entityList);
                }
            });
        }

        if (ivThumb != null) {
            // A present thumbnail URL is loaded as is. Otherwise the placeholder depends on the
            // song's SourceType: 2 uses the song's own semi-midi default, and any other value uses
            // the generic cover.
            if (!xUtils.isNullString(song.getThumbUrl())) {
                RequestOptions requestOptions = new RequestOptions();
                Glide.with(itemView.getContext())
                        .load(song.getThumbUrl())
                        .apply(requestOptions)
                        .into(ivThumb);
            } else {
                if (song.Song.SourceType == 2) { // midi
                    RequestOptions requestOptions = new RequestOptions();
                    Glide.with(itemView.getContext())
                            .load(song.getThumbUrl())
                            .placeholder(song.Song.defaultThumbnailSemiMidi())
                            .apply(requestOptions)
                            .into(ivThumb);
                } else {
                    RequestOptions requestOptions = new RequestOptions();
                    Glide.with(itemView.getContext())
                            .load(song.getThumbUrl())
                            .placeholder(R.drawable.song_cover_default3x)
                            .apply(requestOptions)
                            .into(ivThumb);
                }
            }
        }

        if (frmUsername != null) {
            frmUsername.setVisibility(View.VISIBLE);
        }
        if (frameAvatar != null) {
            // The VIP effect is rendered before the avatar, both into the same frame.
            frameAvatar.setVisibility(View.VISIBLE);
            AvatarViewRenderer.renderEffectVip(itemView.getContext(), song.Recorder, frameAvatar);
            AvatarViewRenderer.renderAvatarAndEffect(itemView.getContext(), song.Recorder, frameAvatar);
        }
        ImageView ivRecordTypeV = (ImageView) itemView.findViewById(R.id.ivRecordTypeV);
        ImageView ivRecordTypeM = (ImageView) itemView.findViewById(R.id.ivRecordTypeM);
        // Only ivRecordTypeV is null-checked, so a layout that has it must also have
        // ivRecordTypeM. A non-null SelfieVideoUrl shows V and hides M; otherwise the reverse.
        if (ivRecordTypeV != null) {
            if (song.SelfieVideoUrl != null) {
                ivRecordTypeV.setVisibility(View.VISIBLE);
                ivRecordTypeM.setVisibility(View.GONE);
            } else {
                ivRecordTypeV.setVisibility(View.GONE);
                ivRecordTypeM.setVisibility(View.VISIBLE);
            }
        }

        // A record without its own name falls back to the name of its underlying song.
        if (song.Name != null)
            tvSongTitle.setText(song.Name);
        else
            tvSongTitle.setText(song.Song.Name);
        if (tvSangCnt != null) {
            // Count text, a space, then the localized sang label.
            tvSangCnt.setText(xUtils.formatNumberAsKMB(song.DuetCount(), 1) + " " + tvSangCnt.getContext().getString(R.string.sang_cnt));
        }
        // tags are looked up in the holder's root view, not in the row view
        UserTagViewHolder.renderTags(song.Recorder.UserTags, this.itemView.findViewById(R.id.allUserTags), BaseActivity.currentActivity());
    }

    /**
     * primary only decides whether the title is selected up front. An MSRecord returns early
     * through fillSemi; any other type is cast to MSSong and throws ClassCastException if it is
     * not one.
     */
    void fillData(VTBaseModel object, View itemView, boolean primary) {
        if (object instanceof MSRecord) {
            fillSemi((MSRecord) object, itemView);
            return;
        }
        MSSong song = (MSSong) object;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionDelegate.onClickItem(song, entityList);
            }
        });

        ImageView ivThumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        TextView tvSongTitle = (TextView) itemView.findViewById(R.id.tvSongTitle);
        if (primary) {
            tvSongTitle.setSelected(true);
        }
        TextView tvSangCnt = (TextView) itemView.findViewById(R.id.tvSangCnt);

        View frameAvatar = itemView.findViewById(R.id.frameAvatar);
        View frmUsername = itemView.findViewById(R.id.frmUsername);
        TextView tvUserName = (TextView) itemView.findViewById(R.id.tvSangCnt);

        // Plain songs keep the avatar frame's space (INVISIBLE) but collapse the username frame
        // (GONE). When that frame exists, the title is selected whatever primary says.
        if (frameAvatar != null) {
            frameAvatar.setVisibility(View.INVISIBLE);
        }

        if (frmUsername != null) {
            frmUsername.setVisibility(View.GONE);
            tvSongTitle.setSelected(true);
        }

        if (tvUserName != null) {
            String sangLabel = String.format("%d %s", song.CountRecord, tvUserName.getContext().getString(R.string.sang_cnt));
        }

        TextView tvJoin = (TextView) itemView.findViewById(R.id.tvJoin);
        if (tvJoin != null) {
            // Plain songs label the join button "sing", where records use the semi-complete duet
            // text.
            tvJoin.setText(R.string.sing);
            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectionDelegate.onClickItem(song, entityList);
                }
            });
        }

        if (ivThumb != null) {
            // Songs always get the generic cover placeholder, with or without a URL.
            RequestOptions requestOptions = new RequestOptions();
            Glide.with(itemView.getContext())
                    .load(song.getThumbURL())
                    .placeholder(R.drawable.song_cover_default3x)
                    .apply(requestOptions)
                    .into(ivThumb);
        }

        tvSongTitle.setText(song.Name);
        if (tvSangCnt != null) {
            tvSangCnt.setText(xUtils.formatNumberAsKMB(song.CountRecord, 1) + " " + tvSangCnt.getContext().getString(R.string.sang_cnt));
        }
    }


    /**
     * Binds one entry to the whole item view. It keeps the entityList, itemIndex and songs left by
     * any earlier list bind.
     */
    public void bind(VTBaseModel object, ICollectionDelegateSB collectionDelegate) {
        this.collectionDelegate = collectionDelegate;
        fillData(object, itemView, false);
    }

    /**
     * The page start is itemIndex × Rows. With Rows = 3 and itemIndex = 2, entries 6, 7 and 8 go
     * into frmSong1–3, and frmSong4 and frmSong5 are hidden.
     */
    public void bind(LKEntityList entityList, int itemIndex, ICollectionDelegateSB collectionDelegate) {
        songs = new ArrayList<>();
        this.itemIndex = itemIndex;
        this.entityList = entityList;
        this.collectionDelegate = collectionDelegate;
        int startPosition = itemIndex * entityList.Rows;
        // A single-row page fills the holder's own item view as the primary entry, without the
        // frame ids.
        if (entityList.Rows == 1) {
            VTBaseModel object = entityList.Entities_Base.get(startPosition);
            for (int i = 0; i < entityList.Entities_Base.size(); i++) {
                if (entityList.Entities_Base.get(i) instanceof MSRecord) {
                    songs.add(entityList.Entities_Base.get(i));
                }
            }
            fillData(object, itemView, true);
        } else {
            List<Integer> frmSong = new ArrayList<>();
            frmSong.add(R.id.frmSong1);
            frmSong.add(R.id.frmSong2);
            frmSong.add(R.id.frmSong3);
            frmSong.add(R.id.frmSong4);
            frmSong.add(R.id.frmSong5);

            int songIndex = 0;
            for (int i = 0; i < entityList.Rows; i++) {
                int currentPosition = startPosition + i;
                // Stops at the end of the list or after five frames. With 7 entries, Rows = 3 and
                // itemIndex = 2, only position 6 is filled, into frmSong1.
                if (currentPosition < entityList.Entities_Base.size() && songIndex < 5) {
                    View songItemView = itemView.findViewById(frmSong.get(songIndex));
                    songItemView.setVisibility(View.VISIBLE);
                    VTBaseModel object = entityList.Entities_Base.get(currentPosition);
                    songs.add(object);
                    fillData(object, songItemView, false);
                    songIndex++;
                }
            }

            // Unused frames are hidden explicitly, because a recycled holder may still show frames
            // from its previous bind.
            for (int k = songIndex; k < 5; k++) {
                View songItemView = itemView.findViewById(frmSong.get(k));
                songItemView.setVisibility(View.GONE);
            }
        }
    }
}
