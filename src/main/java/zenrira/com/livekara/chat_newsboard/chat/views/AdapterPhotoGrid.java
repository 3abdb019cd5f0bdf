/*
 * Turns a list of chat messages into rows of three thumbnails for a ListView. setData sorts the
 * messages newest first, makes one cell per media item, packs the cells into fixed-size rows and
 * notifies the list. getView binds each row's cells and forwards taps to the delegate set through
 * setDelegate.
 */
package zenrira.com.livekara.chat_newsboard.chat.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import zenrira.com.livekara.R;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.utils.IActionListener;

public class AdapterPhotoGrid extends BaseAdapter {

    /**
     * Cells per row; the three id arrays in getView have exactly this many entries, so the two
     * must change together.
     */
    static final int COLUMNs = 3;

    /**
     * Each inner list is one list row holding one to COLUMNs cells.
     */
    ArrayList<ArrayList<CellItem>> rows;
    IActionListener delegate;

    public AdapterPhotoGrid() {
        this.rows = new ArrayList<>();
    }

    /**
     * Sorts the caller's list in place: the comparator returns a positive value when a is older,
     * so later times come first.
     */
    public void setData(ArrayList<Message> _allMessages) {
        if (_allMessages.size() > 1) {
            Collections.sort(_allMessages, new Comparator<Message>() {
                @Override
                public int compare(Message a, Message b) {
                    return (a.getTime() < b.getTime() ? 1 : -1);
                }
            });
        }



        // A message with several media items yields one cell per item, and each cell points back
        // to the same message.
        ArrayList<CellItem> allMessages = new ArrayList<>();
        for (Message m : _allMessages) {
            for (int i = 0; i < m.getMediaCount(); i++) {
                String url = m.getMediaUrl(i);
                CellItem cellItem = new CellItem();

                // records show their thumbnail instead of the media itself
                if (m.getType() == Message.TYPE_RECORD) {
                    url = m.getMediaThumb(i);
                }

                cellItem.url = url;
                cellItem.message = m;
                allMessages.add(cellItem);
            }
        }

        // Clearing first lets setData be called again without duplicating rows.
        rows.clear();
        // Full rows are built first, then one shorter row for the remainder; 7 cells give numRows
        // 2 and remainPhotos 1, so the rows are [0,1,2], [3,4,5] and [6]. Empty input gives no
        // rows.
        int numRows = allMessages.size() / COLUMNs;
        for (int row = 0; row < numRows; ++row) {
            ArrayList<CellItem> rowItems = new ArrayList<>();

            rows.add(rowItems);
            for (int column = 0; column < COLUMNs; ++column) {
                rowItems.add(allMessages.get(row * COLUMNs + column));
            }
        }

        int remainPhotos = allMessages.size() % COLUMNs;
        if (remainPhotos > 0) {
            ArrayList<CellItem> rowItems = new ArrayList<>();

            rows.add(rowItems);
            for (int column = 0; column < remainPhotos; ++column) {
                rowItems.add(allMessages.get(numRows * COLUMNs + column));
            }
        }
        notifyDataSetChanged();
    }

    public void setDelegate(IActionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are recycled, so every cell below is reset explicitly instead of relying on the
        // inflated defaults.
        if (convertView == null)
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_photos_row, null);


        ArrayList<CellItem> rowItems = (ArrayList<CellItem>) getItem(i);

        int[] imgIds = {R.id.img1, R.id.img2, R.id.img3};
        int[] recordIds = {R.id.vrecord1, R.id.vrecord2, R.id.vrecord3};
        int[] cellIds = {R.id.cell1, R.id.cell2, R.id.cell3};

        for (int j = 0; j < COLUMNs; j++) {
            if (j < rowItems.size()) {
                convertView.findViewById(cellIds[j]).setVisibility(View.VISIBLE);

                String url = rowItems.get(j).url;
                ImageView img = (ImageView) convertView.findViewById(imgIds[j]);
                // The placeholder is set before loading so a recycled cell does not briefly show
                // the previous row's image.
                img.setImageResource(R.drawable.image_default2x);
                Glide.with(viewGroup.getContext()).load(url).into(img);


                convertView.findViewById(cellIds[j]).setTag(rowItems.get(j));
                convertView.findViewById(cellIds[j]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickThumb(view);
                    }
                });
            } else {
                // Unused cells on a short last row become INVISIBLE, which keeps the other cells'
                // widths, and lose their tag and listener so a recycled row does not report a
                // stale item.
                convertView.findViewById(cellIds[j]).setVisibility(View.INVISIBLE);
                convertView.findViewById(cellIds[j]).setTag(null);
                convertView.findViewById(cellIds[j]).setOnClickListener(null);
            }
        }

        return convertView;
    }

    /**
     * Reads the CellItem stored as the cell's tag and sends it with event 1; setDelegate must have
     * been called before any cell is tapped.
     */
    void onClickThumb(View v) {
        CellItem cellItem = (CellItem) v.getTag();
        delegate.onAction(this, 1, cellItem);
    }

    public class CellItem {
        public String url;
        public Message message;
    }
}
