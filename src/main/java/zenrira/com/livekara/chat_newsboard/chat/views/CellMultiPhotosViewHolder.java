/*
 * Fills a chat cell with a horizontal strip of square photo thumbnails, one for each media item of
 * a message, and reports taps and long presses to the delegate. All the work happens in the
 * constructor, and the holder keeps no state for each photo.
 */
package zenrira.com.livekara.chat_newsboard.chat.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;

public class CellMultiPhotosViewHolder {
    final public static int EVT_CLICK_PHOTO = 1;
    public static final int EVT_HOLD_PHOTO = 2;
    IActionListener delegate;
    View view;

    LinearLayout lnPhotos;


    public CellMultiPhotosViewHolder(Message _message, FrameLayout _view, IActionListener _delegate) {
        this.delegate = _delegate;
        this.view = _view;

        lnPhotos = (LinearLayout) view.findViewById(R.id.lnPhotos);

        // Clears the earlier thumbnails so a reused cell does not keep the previous message's
        // photos.
        lnPhotos.removeAllViews();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        float w = DeviceInfo.getDeviceWidth();
        // The cell is three quarters of the screen width, and its height is that width divided by
        // 2.5. On a 1080 px screen that is 810 px by 324 px, and each thumbnail is a 324 px
        // square.
        float contentWidth = (w - w / 4f);
        layoutParams.width = (int) (contentWidth);
        //noinspection SuspiciousNameCombination
        int cellHeight = (int) (contentWidth / 2.5f);
        layoutParams.height = cellHeight;
        view.setLayoutParams(layoutParams);

        for (int i = 0; i < _message.getMediaCount(); i++) {
            String url = _message.getMediaUrl(i);

            View viewCell;
            viewCell = LayoutInflater.from(lnPhotos.getContext()).inflate(R.layout.chat_cell_photo, null);
            ImageView img = (ImageView)viewCell.findViewById(R.id.imgView);
            LinearLayout.LayoutParams paramCell = new LinearLayout.LayoutParams(cellHeight, cellHeight);
            viewCell.setLayoutParams(paramCell);

            lnPhotos.addView(viewCell);
            Glide.with(view.getContext())
                    .load(url)
                    .apply(RequestOptions.centerCropTransform())
                    .into(img);
            final int index = i;
            viewCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap sends EVT_CLICK_PHOTO with a dictionary holding the message under
                    // "message" and the photo's position under "index".
                    VTDictionary dictionary = new VTDictionary();
                    dictionary.setValue(_message, "message");
                    dictionary.setValueInt(index, "index");
                    delegate.onAction(null, EVT_CLICK_PHOTO, dictionary);
                }
            });

            // The long-press event sends only the view, so listeners get the message back from
            // this tag.
            viewCell.setTag(_message);
            viewCell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    delegate.onAction(null, EVT_HOLD_PHOTO, view);

                    // Returning true consumes the long press, so a click is not also delivered.
                    return true;
                }
            });
        }
    }
}
