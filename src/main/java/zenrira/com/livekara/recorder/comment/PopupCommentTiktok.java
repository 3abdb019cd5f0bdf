/*
 * Builds the same comment list panel as the bottom sheet, but as a plain view for the caller to
 * place, sized to three fifths of the host fragment's view height and anchored to the bottom.
 * newInstance creates the view at once, so the host fragment must already have a context and a
 * laid-out view; getView then returns it. onDismiss only forwards to the stored listener and runs
 * only when the caller invokes it.
 */
package zenrira.com.livekara.recorder.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSRecord;

public class PopupCommentTiktok {

    BaseFragment baseFragment;
    MSRecord record;
    View rootView;
    DialogInterface.OnDismissListener delegateDismiss;

    public void setOnDismissListener(DialogInterface.OnDismissListener dismiss) {
        delegateDismiss = dismiss;
    }

    public static PopupCommentTiktok newInstance(MSRecord msRecord, BaseFragment baseFragment) {

        PopupCommentTiktok comemntTiktok = new PopupCommentTiktok();
        comemntTiktok.record = msRecord;
        comemntTiktok.baseFragment = baseFragment;
        comemntTiktok.createView();
        return comemntTiktok;
    }

    public void onDismiss(DialogInterface dialog) {
        if (delegateDismiss != null)
            delegateDismiss.onDismiss(dialog);
    }

    public View getView() {
        return rootView;
    }

    public void createView() {

        final Context ctx = baseFragment.getContext();

        FrameLayout layoutRoot = new FrameLayout(ctx);
        layoutRoot.setBackground(ctx.getResources().getDrawable(R.drawable.bottom_sheet_bg));
        // rootView is set before sizing, so getView returns this frame with the list inside.
        rootView = layoutRoot;
        int h = baseFragment.getView().getHeight();
        // Example: a 1200px host gives 720px.
        h = h * 3 / 5;
        FrameLayout.LayoutParams lpRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
        lpRoot.gravity = Gravity.BOTTOM;
        layoutRoot.setLayoutParams(lpRoot);

        CommentExpandableListView commentView = new CommentExpandableListView(baseFragment.requireActivity(), baseFragment, record, false);
        // With pull refresh off, onTouchEvent passes touches straight to the list; nested
        // scrolling is not switched on here.
        commentView.setPullRefreshEnable(false);
        commentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        commentView.setOnScrollPositionChanged(new CommentExpandableListView.IScrollPositionChanged() {
            @Override
            public void onScrollPositionChanged(int y) {
            }

            @Override
            public void onScrollDidChanged(int y) {

            }
        });
        layoutRoot.addView(commentView);
    }
}
