/*
 * Supplies one ViewPager page per donation. Each page inflates view_lixi, loads BackgroundSV into
 * a circle-cropped image, and reports ACTION_OPEN_LIXI with that donation when the image is
 * tapped. Each page is keyed by a ViewObject that wraps its view.
 */
package zenrira.com.livekara.diemdanh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.xlib.xUtils;

public class LixiAdapter extends PagerAdapter {

    ArrayList<VTDonation> donations;
    IActionListener actionListener;

    /**
     * Keeps the list it is given. It must be set before the ViewPager calls getCount.
     */
    public void setData(ArrayList<VTDonation> donation){
        donations = donation;
    }
    public void setOnClick(IActionListener actionListener){
        this.actionListener = actionListener;
    }
    @Override
    public int getCount() {
        return donations.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is a ViewObject, so a page matches when the view it
        // wraps is this view.
        return ((ViewObject) object).view == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        VTDonation donation = donations.get(position);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The view is inflated without a parent and then added to the container below, as
        // PagerAdapter requires.
        View layout = inflater.inflate(R.layout.view_lixi, null);

        ImageView imgLixi = layout.findViewById(R.id.img_lixi);

        RequestOptions requestOptions = new RequestOptions();
        // The placeholder also covers a page with no URL, because the load is skipped in that
        // case.
        requestOptions = requestOptions.transform(new CircleCrop()).placeholder(R.drawable.room_cover_default);

        if(!xUtils.isNullString(donation.BackgroundSV)){

            Glide.with(container.getContext())
                    .load(donation.BackgroundSV)
                    .apply(requestOptions)
                    .into(imgLixi);

        }

        imgLixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnClick is called are ignored.
                if(actionListener != null){
                    actionListener.onAction(null, DialogDiemdanh.ACTION_OPEN_LIXI, donation);
                }
            }
        });

        ViewObject obj = new ViewObject(layout, position);
        container.addView(layout);
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view paired with the key, undoing the addView call in instantiateItem.
        container.removeView(((ViewObject) object).view);
    }

    /**
     * Pairs a page view with the position it was created for, and serves as the page key.
     */
    class ViewObject {
        public View view;
        public int position;

        public ViewObject(View view, int p) {
            this.view = view;
            this.position = p;
        }
    }

}
