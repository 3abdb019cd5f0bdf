/*
 * Animates a view's height between zero and a full height by writing each animated value into its
 * layout params. The constructor builds the growing animator once, from 0 to the height measured
 * at that moment, so the view must already be measured. collapse instead builds a fresh animator
 * from the current height on each call and sets the view GONE when it ends. expand makes the view
 * visible before growing it.
 */
package com.tortefen.mykara.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class AnimatedExpandableListView {

    View mLinearLayout;
    ValueAnimator mAnimator;

    public AnimatedExpandableListView(View linearLayout) {
        mLinearLayout = linearLayout;
        mAnimator = slideAnimator(0, linearLayout.getMeasuredHeight());
    }

    private void expand() {
        mLinearLayout.setVisibility(View.VISIBLE);

        mAnimator.start();
    }

    private void collapse() {
        ValueAnimator mAnimator = slideAnimator(mLinearLayout.getHeight(), 0);

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                mLinearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        mAnimator.start();
    }

    private ValueAnimator slideAnimator(int start, int end) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                // The view must already hold layout params, from a parent or set directly, or this
                // update cannot run.
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = value;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }
}
