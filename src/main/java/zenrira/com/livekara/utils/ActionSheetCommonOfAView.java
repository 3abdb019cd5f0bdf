/*
 * Shows a view built by the caller inside a bottom sheet whose container is sized to the device
 * width and a given height. createActionSheet stores the view, height and listener in fields.
 * onCreateView inflates the container and fixes its size, and onViewCreated adds the view into it.
 */
package zenrira.com.livekara.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;

public class ActionSheetCommonOfAView extends BottomSheetDialogFragment {

    public static final int ACTION_1= 1;
    public static final int ACTION_2= 2;
    public static final int ACTION_3= 3;
    IActionListener onClickListener;
    View contentView;
    ViewGroup rootView;
    /**
     * Used as the container's LayoutParams height: a pixel count, or MATCH_PARENT or WRAP_CONTENT.
     */
    int Height;
    public static ActionSheetCommonOfAView createActionSheet(View contentView,int height, IActionListener onClickListener) {
        ActionSheetCommonOfAView frm = new ActionSheetCommonOfAView();
        frm.onClickListener = onClickListener;
        frm.contentView = contentView;
        frm.Height = height;
        return frm;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_action_sheet_common_ofview, container, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)DeviceInfo.getDeviceWidth(),Height);
        v.setLayoutParams(params);
        // The cast needs the layout's root to be a ViewGroup, since onViewCreated adds contentView
        // into it.
        rootView = (ViewGroup)v;
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-created by the system, the sheet has no content view: it closes.
        if (contentView == null) {
            dismiss();
            return;
        }
        // addView throws if contentView already has a parent, so one view can sit in only one
        // showing sheet at a time.
        rootView.addView(contentView);

    }
}
