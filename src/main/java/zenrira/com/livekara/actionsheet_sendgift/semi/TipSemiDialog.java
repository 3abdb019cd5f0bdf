/*
 * Shows a three-page tip dialog in a ViewPager and reports the result through an IActionListener:
 * action 1 when continue is pressed, action 0 when the dialog is cancelled. The continue button
 * starts disabled with a disabled background, and three dot images follow the selected page.
 * PageAdapterTips builds each page on demand and wraps it with its position, so the pager can
 * match views to page objects.
 */
package zenrira.com.livekara.actionsheet_sendgift.semi;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.IActionListener;

public class TipSemiDialog {
    /**
     * Kept so the page listener can find the dot images and the continue button after show
     * returns.
     */
    View contentView;
    /**
     * Assigned at the end of show, before any click can reach the continue handler that dismisses
     * it.
     */
    AlertDialog dialog;

    public void  show(Context context, final IActionListener actionListener) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tip_semi, null);
        ViewPager viewPager = contentView.findViewById(R.id.viewPager);
        contentView.findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.dismiss does not call the cancel listener, so a continue press reports
                // only action 1, never action 0 as well.
                dialog.dismiss();
                actionListener.onAction(null, 1, null);
            }
        });
        contentView.findViewById(R.id.btn_continue).setBackgroundResource(R.drawable.button_bg_common_gradien15_disable);
        contentView.findViewById(R.id.btn_continue).setEnabled(false);
        viewPager.setAdapter(new PageAdapterTips());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ImageView dot1 = contentView.findViewById(R.id.pageIndicator1);
                ImageView dot2 = contentView.findViewById(R.id.pageIndicator2);
                ImageView dot3 = contentView.findViewById(R.id.pageIndicator3);
                // Exactly one dot turns red; for example, position 1 makes dot2 red and dots 1 and
                // 3 gray.
                if (position == 0)  dot1.setImageResource(R.drawable.red_dot);
                else dot1.setImageResource(R.drawable.gray_dot);
                if (position == 1)   dot2.setImageResource(R.drawable.red_dot);
                else dot2.setImageResource(R.drawable.gray_dot);
                if (position == 2)   dot3.setImageResource(R.drawable.red_dot);
                else dot3.setImageResource(R.drawable.gray_dot);
                // the continue button is enabled once the last tip page is reached
                if (position == 2) {
                    contentView.findViewById(R.id.btn_continue).setBackgroundResource(R.drawable.button_bg_common_gradien15);
                    contentView.findViewById(R.id.btn_continue).setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(contentView);
        // Back presses and taps outside cancel the dialog, which reports action 0.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                actionListener.onAction(null, 0, null);
            }
        });
        dialog = builder.show();
    }

    /**
     * Pager with a fixed count of 3 pages, matching the three dots and the position 2 check in the
     * page listener.
     */
    class PageAdapterTips extends PagerAdapter {
        /**
         * Pairs an inflated page with its position; isViewFromObject matches pages by view
         * identity.
         */
        class ViewObject {
            public View view;
            public int position;

            public ViewObject(View contentView, int position){
                this.view = contentView;
                this.position = position;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @androidx.annotation.NonNull
        @Override
        public Object instantiateItem(@androidx.annotation.NonNull ViewGroup container, int position) {
            View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_tip_semi_item, null);
            // Under the PagerAdapter contract, instantiateItem must add the page view to the
            // container itself.
            container.addView(contentView);
            ViewObject object = new ViewObject(contentView, position);
            ImageView imageView = contentView.findViewById(R.id.tip_icon);
            TextView tip_title = contentView.findViewById(R.id.tip_title);
            TextView tip_content = contentView.findViewById(R.id.tip_content);
            // The position chooses each page's image, title and text; with a count of 3, only
            // positions 0 to 2 occur.
            if (position == 0){
                imageView.setImageResource(R.drawable.huongdan_1);
                tip_title.setText(R.string.semi_guide_title1);
                tip_content.setText(container.getContext().getString(R.string.semi_guide_1));
            }else if (position == 1){
                imageView.setImageResource(R.drawable.huongdan_2);
                tip_title.setText(R.string.semi_guide_title2);
                tip_content.setText(container.getContext().getString(R.string.semi_guide_2));
            }else if (position == 2){
                imageView.setImageResource(R.drawable.huongdan_3);
                tip_title.setText(R.string.semi_guide_title3);
                tip_content.setText(container.getContext().getString(R.string.semi_guide_3));
            }


            return object;
        }

        @Override
        public boolean isViewFromObject(@androidx.annotation.NonNull View view, @androidx.annotation.NonNull Object object) {
            return ((ViewObject)object).view == view;
        }

        @Override
        public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
            // Removes the same view that instantiateItem added, found through the ViewObject.
            container.removeView(((ViewObject)object).view);
        }
    }
}
