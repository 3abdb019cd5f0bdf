/*
 * Maps sections of rows onto the single run of positions a list view asks for. getCount sums each
 * section's rows plus one header slot per section when hasSectionViewSupport is true.
 * getItemIdFromPositionInListView walks the sections in order to turn a position into a packed int
 * of type, section and row. getView and translateOnClickItem unpack that int to call the
 * subclass's section or row builder or a click callback. The counts are re-read on every call.
 */
package com.tortefen.mykara.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AdapterWithSections extends BaseAdapter {

    public static final int HEADER_TEXT_COLOR = 0xFF32BED7;
    public static final int HEADER_SESSION_BORDER_COLOR = 0xFFDDDDDD;
    public static final int HEADER_SESSION_BG_COLOR = 0xFFF1F1F1;

    @Override
    public int getCount() {
        int numberItems = 0;
        int numberGap = 0;
        if (hasSectionViewSupport()) {
            numberGap = 1;
        }
        for (int i = 0; i < getSectionCount(); i++) {
            // Example: two sections of 2 and 3 rows with headers give (2+1)+(3+1) = 7 positions.
            numberItems += getRowCountOfSection(i) + numberGap;
        }
        return numberItems;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The packed int from the mapping is returned as the id, widened to long.
        return getItemIdFromPositionInListView(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex;
        int rowIndex;

        int packedItemId = getItemIdFromPositionInListView(position);

        // Unpacking keeps 8 bits of section and 16 of row, so section indexes must stay within
        // 0..255 and row indexes within 0..65535.
        sectionIndex = (packedItemId >> 16) & 0xff;
        rowIndex = packedItemId & 0xffff;

        // Type byte 0 marks a header slot, whose view is built without the recycled convertView.
        if (((packedItemId >> 24) & 0xff) == 0) {
            return getViewOfSection(sectionIndex);
        } else {
            return getViewOfRow(sectionIndex, rowIndex, convertView);
        }
    }

    public abstract boolean hasSectionViewSupport();

    public abstract View getViewOfSection(int sectionIndex);

    public abstract View getViewOfRow(int sectionIndex, int rowIndex, View convertView);

    public abstract int getSectionCount();

    public abstract int getRowCountOfSection(int sectionIndex);


    /**
     * @param packedItemId packed id: bits 24-31 type (1 = row), bits 16-23 section index, bits 0-15 row index
     * @param callback     call when it is a row.
     */
    public static void translateOnClickItem(int packedItemId, IOnItemClick callback) {
        int sectionIndex;
        int rowIndex;

        sectionIndex = (packedItemId >> 16) & 0xff;
        rowIndex = packedItemId & 0xffff;

        if (((packedItemId >> 24) & 0xff) == 1) {
            callback.onItemClick(sectionIndex, rowIndex);
        }
    }

    /**
     * @param position position in the list view
     * @return packed id: bits 24-31 type (0 = section header, 1 = row), bits 16-23 section index,
     * bits 0-15 row index; 0 when the position is past the last section
     */
    int getItemIdFromPositionInListView(int position) {
        int packedItemId = 0;
        int numberGap = 0;
        if (hasSectionViewSupport()) {
            numberGap = 1;
        }
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int sectionEnd = getRowCountOfSection(i) + numberGap + sectionStart;
            // With headers on, the first slot of each section is its header, packed as type 0 with
            // row 0.
            if (position == sectionStart && numberGap == 1) {
                packedItemId = i << 16;
                break;

            } else if (position < sectionEnd) {
                // The row index excludes the header slot. Example: with rows 2 and 3 and headers,
                // section 1 spans 3 to 7, so position 5 gives row 5-3-1 = 1 and id 0x1010001.
                packedItemId = 0x1000000 | (i << 16) | (position - sectionStart - numberGap);
                break;

            }
            sectionStart = sectionEnd;
        }
        return packedItemId;
    }

    public interface IOnItemClick {
        void onItemClick(int sectionIndex, int rowIndex);
    }
}
