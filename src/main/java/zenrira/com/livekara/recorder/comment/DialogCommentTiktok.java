/*
 * Bottom sheet that hosts a CommentExpandableListView for one record, sized to three fifths of the
 * host fragment's view height and anchored to the bottom. newInstance hands over the record and
 * host fragment, onCreateView builds the list from them, and onDismiss passes the dismissal on to
 * an optional listener before the default handling.
 */
package zenrira.com.livekara.recorder.comment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSRecord;

public class DialogCommentTiktok extends BottomSheetDialogFragment {

    BaseFragment baseFragment;
    MSRecord record;
    DialogInterface.OnDismissListener delegateDismiss;

    public void setOnDismissListener(DialogInterface.OnDismissListener dismiss) {
        delegateDismiss = dismiss;
    }

    /**
     * record and baseFragment are assigned only here. A sheet the system re-creates has neither
     * and closes itself in onCreateView.
     */
    public static DialogCommentTiktok newInstance(MSRecord msRecord, BaseFragment baseFragment) {

        DialogCommentTiktok comemntTiktokSheet = new DialogCommentTiktok();
        comemntTiktokSheet.record = msRecord;
        comemntTiktokSheet.baseFragment = baseFragment;
        return comemntTiktokSheet;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (delegateDismiss != null)
            delegateDismiss.onDismiss(dialog);
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied in onCreate so it is in place before the dialog is built.
        this.setStyle(STYLE_NORMAL, R.style.ReportDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (baseFragment == null) {
            dismiss();
            return null;
        }

        FrameLayout layoutRoot = new FrameLayout(getContext());
        layoutRoot.setBackground(getResources().getDrawable(R.drawable.bottom_sheet_bg));
        // The host view must already be laid out, since its height is read once here. Example:
        // 1000px gives 3000 / 5 = 600px; multiplying first keeps the integer division from losing
        // the value.
        int h = baseFragment.getView().getHeight();
        h = h * 3 / 5;
        FrameLayout.LayoutParams lpRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
        lpRoot.gravity = Gravity.BOTTOM;
        layoutRoot.setLayoutParams(lpRoot);

        CommentExpandableListView commentView = new CommentExpandableListView(baseFragment.requireActivity(), baseFragment, record, false);
        // No pull-to-refresh inside the sheet; onTouchEvent then passes touches straight to the
        // list.
        commentView.setPullRefreshEnable(false);
        // Lets the list's scrolling cooperate with the sheet's own drag.
        commentView.setNestedScrollingEnabled(true);
        commentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Installs a listener whose two callbacks do nothing.
        commentView.setOnScrollPositionChanged(new CommentExpandableListView.IScrollPositionChanged() {
            @Override
            public void onScrollPositionChanged(int y) {
            }

            @Override
            public void onScrollDidChanged(int y) {

            }
        });
        layoutRoot.addView(commentView);

        return layoutRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
