/*
 * Shows a bottom sheet of up to eight tappable rows built from a list of dictionaries, each row
 * read for an "image" URL and a "title". createActionSheet puts the list and listener straight
 * into fields rather than a Bundle. onCreateView then picks a layout by list size, and
 * onViewCreated fills that layout's button slots in order. A tap hands the row's dictionary to the
 * listener and closes the sheet.
 */
package zenrira.com.livekara.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Launch fragment as actionsheet
 */
public class ActionSheetCommon extends BottomSheetDialogFragment {

    /**
     * A row tap passes ACTION_1 together with the tapped row's dictionary.
     */
    public static final int ACTION_1= 1;
    public static final int ACTION_2= 2;
    public static final int ACTION_3= 3;
    IActionListener onClickListener;
    ArrayList<VTDictionary> buttons;
    /**
     * Fields are set directly, not through arguments, so only the instance made here has them; the
     * null check in onCreateView depends on this.
     */
    public static ActionSheetCommon createActionSheet(ArrayList<VTDictionary> buttons, IActionListener onClickListener) {
        ActionSheetCommon frm = new ActionSheetCommon();
        frm.onClickListener = onClickListener;
        frm.buttons= buttons;
        return frm;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Re-created by the system, the sheet has no buttons or listener: it closes.
        if (buttons == null || onClickListener == null) {
            dismiss();
            return null;
        }
        // The four-slot layout is the fallback for any size other than five to eight, so 3 entries
        // and 9 entries both inflate the _4 layout.
        int resourceID = R.layout.fragment_action_sheet_common_4;
        if (buttons.size() == 5)
            resourceID = R.layout.fragment_action_sheet_common_5;
        else if (buttons.size()  == 6)
            resourceID = R.layout.fragment_action_sheet_common_6;
        else if (buttons.size()  == 7)
            resourceID = R.layout.fragment_action_sheet_common_7;
        else if (buttons.size()  == 8)
            resourceID = R.layout.fragment_action_sheet_common_8;

        return inflater.inflate(resourceID, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Slot ids in screen order; i walks the entries while index picks the next free slot.
        int[] btnIDs = new int[]{R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5,R.id.button6,R.id.button7,R.id.button8,};
        int index = 0;
        // index counts slots used so far; an entry without a title uses none.
        for (int i = 0; i < 8; i++) {
            if (index >= 8)
                break;

            // When the inflated layout has no view with this id, filling stops there.
            View button = view.findViewById(btnIDs[index]);
            if (button == null)
                break;

            // Slots past the last entry are hidden: 2 titled entries in the _4 layout fill button1
            // and button2, then i=2 and i=3 hide button3 and button4.
            if (i >= buttons.size()) {
                button.setVisibility(View.GONE);
                index++;
            }
            else
            {
                VTDictionary button_i = buttons.get(i);
                String image = button_i.objectForKeyAsString("image"),
                        title = button_i.objectForKeyAsString("title");

                // Entries without a title are skipped and the slot is reused
                if (title != null)
                {
                    // Example: entries [A, untitled, B] put A in button1 and B in button2, since
                    // the untitled one leaves index at 1.
                    index++;
                    button.setVisibility(View.VISIBLE);

                    ImageView imgIcon = button.findViewById(R.id.imgIcon);
                    TextView tvTitle = button.findViewById(R.id.tvAction);

                    // With no image the icon keeps what the layout gives it; Glide loads the URL
                    // asynchronously and center-crops it.
                    if (!xUtils.isNullString(image))
                        Glide.with(getContext())
                                .load(image)
                                .apply(RequestOptions.centerCropTransform())
                                .into(imgIcon);

                    tvTitle.setText(title);

                    // The click handler reads the entry back from the view's tag, so each slot
                    // reports its own dictionary.
                    button.setTag(button_i);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VTDictionary button_i = (VTDictionary)(view.getTag());
                            onClickListener.onAction(ActionSheetCommon.this,ACTION_1,button_i);
                            dismiss();
                        }
                    });
                }

            }
        }

    }
}
