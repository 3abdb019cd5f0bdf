/*
 * Splits a list of presents into pages of eight slots, building each page from a layout holding
 * eight item containers and filling slot i of page p with the present at p*8+i. The adapter keeps
 * one selected present shared by all its pages. When a page is built while nothing is selected
 * yet, it picks a default and reports it. A tap on any slot then replaces the selection, moves the
 * highlight and reports the new choice through IPresentSlected. Item layout follows
 * drawableResourceItem or, when that is zero, themeWhite, both read as each page is built.
 */
package zenrira.com.livekara.actionsheet_sendgift.sendgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.model.data.entity.VTEffectManager;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.utils.LottieAnimationViewEx;

public class GiftPagerAdapter extends PagerAdapter {
    class ViewObject{
        public View view;
        public int position;
        public ViewObject(View v, int pos){
            view = v;
            position = pos;
        }
    }
    /**
     * Pages currently attached, added in instantiateItem and dropped in destroyItem.
     */
    Vector<ViewObject> viewObjects = new Vector<>();

    ArrayList<VTPresent> mPresents;
    VTPresent mSelected;
    Context mContext;
    int drawableResourceItem = 0;
    private IPresentSlected iPresentSlectedListener;
    /**
     * Set by AdapterGiftCategory so the selection callback can tell which category this grid
     * belongs to.
     */
    int categoryIndex;
    public boolean themeWhite = true;
    public GiftPagerAdapter(Context cxt,ArrayList<VTPresent> presents, IPresentSlected listener){
        mPresents = presents;
        mContext = cxt;
        iPresentSlectedListener = listener;
    }
    public VTPresent getSelectedPresent(){
        return mSelected;
    }
    @Override
    public int getCount() {
        // Rounds up to whole pages of eight: 17 presents give 17/8 = 2 plus one for the remainder
        // of 1, so 3 pages; an empty list gives 0.
        int c = (mPresents.size() / 8);
        if (mPresents.size() % 8 > 0)
            c++;
        return c;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return ((ViewObject)o).view == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.view_send_gift_page, null);
        container.addView(mainView);
        ViewObject objView = new ViewObject(mainView, position);

        int ids[] = {R.id.send_gift_item0, R.id.send_gift_item1, R.id.send_gift_item2, R.id.send_gift_item3,
                R.id.send_gift_item4, R.id.send_gift_item5,
                R.id.send_gift_item6, R.id.send_gift_item7};

        for(int i = 0; i < 8; i++){
            ViewGroup vgItem = (ViewGroup) mainView.findViewById(ids[i]);
            int idx = position * 8 + i;
            // Slots past the end of the list on the last page are left empty.
            if(idx < mPresents.size()){
                if(mSelected == null){
                    int idxFs = idx;
                    // Looks ahead from the current index through at most eight presents. It picks
                    // the first one with Diamonds above zero whose account SaleOff plus present
                    // SaleOff is positive, and makes that the default selection.
                    for(;idxFs < mPresents.size() && idxFs < idx + 8; idxFs++){
                        VTPresent p = mPresents.get(idxFs);
                        if(p.Diamonds > 0
                                && Global.getMe().Account.SaleOff + p.SaleOff > 0 ){
                            mSelected = p;
                            if(iPresentSlectedListener != null)
                                iPresentSlectedListener.onPresentSelected(this, p);
                            break;
                        }
                    }
                    // If no such discounted present is in that range, the first present of the
                    // whole list becomes the default.
                    if(mSelected == null) {
                        mSelected = mPresents.get(0);
                        iPresentSlectedListener.onPresentSelected(this, mSelected);
                    }

                }
                setupItem(vgItem, mPresents.get(idx));
            }
        }
        viewObjects.add(objView);
        return objView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewObject objView = (ViewObject) object;
        container.removeView(objView.view);
        viewObjects.remove(objView);
    }
    public interface IPresentSlected{
        void onPresentSelected(Object sender, VTPresent present);
    }
    void setupItem(ViewGroup container, final VTPresent present){
        View gItemView;
        // A custom item layout id takes precedence over the theme choice; zero means none is set.
        if(drawableResourceItem > 0)
            gItemView = LayoutInflater.from(mContext).inflate(drawableResourceItem, null);
        else {
            if (themeWhite)
                gItemView = LayoutInflater.from(mContext).inflate(R.layout.view_send_gift_item_w, null);
            else
                gItemView = LayoutInflater.from(mContext).inflate(R.layout.view_send_gift_item, null);
        }
        container.addView(gItemView);
        View selectBg = gItemView.findViewById(R.id.send_gift_item_selectbg);
        // Remembers the slot holding the current selection so the first tap elsewhere can clear
        // its highlight.
        if(present == mSelected){
            lastSelectedItemView = container;
        }
        selectBg.setVisibility( present == mSelected ? View.VISIBLE : View.INVISIBLE);
        TextView tv = (TextView) gItemView.findViewById(R.id.send_gift_item_title);
        tv.setText(present.Name);

        // A present with a thumbnail effect shows the animated view instead of the static icon.
        // The other of the two views is hidden so only one of them shows.
        if (present.ThumbEffect() != null) {
            gItemView.findViewById(R.id.send_gift_item_icon).setVisibility(View.GONE);
            gItemView.findViewById(R.id.send_gift_item_icon_eff).setVisibility(View.VISIBLE);
            VTEffect item = present.ThumbEffect();
            LottieAnimationViewEx webView = (LottieAnimationViewEx) gItemView.findViewById(R.id.send_gift_item_icon_eff);
            VTEffectManager.renderEffect(container.getContext(), item, webView, VTEffectManager.canLoop());
        }
        else {
            gItemView.findViewById(R.id.send_gift_item_icon).setVisibility(View.VISIBLE);
            gItemView.findViewById(R.id.send_gift_item_icon_eff).setVisibility(View.GONE);
            ImageView img = (ImageView) gItemView.findViewById(R.id.send_gift_item_icon);
            present.fillToLargeView(img);
        }
        ImageView valueIcon = gItemView.findViewById(R.id.present_value_icon);
        if (present.DiamondsOrigin() > 0)
            valueIcon.setImageResource(R.drawable.ic_diamond);
        else
            valueIcon.setImageResource(R.drawable.ic_bean);
        TextView valueText = gItemView.findViewById(R.id.present_value_text);
        // A bean-priced present shows its whole bean count, so 50 beans reads as 50; otherwise the
        // diamond price is shown through Global.formatFloat.
        valueText.setText((present.Beans > 0)? String.format("%d", present.Beans) : Global.formatFloat(present.Diamonds()));
        // The listener sits on the slot container, so the view passed to onClick is that container
        // and the lookups below search only inside it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView title = (TextView) view.findViewById(R.id.send_gift_item_title);
                title.setSelected(true);
                mSelected = present;
                if(iPresentSlectedListener != null)
                    iPresentSlectedListener.onPresentSelected(GiftPagerAdapter.this, mSelected);
                // The old highlight is cleared before the new one is shown, so a tap moves the
                // highlight rather than adding a second one.
                if(lastSelectedItemView != null){
                    lastSelectedItemView.findViewById(R.id.send_gift_item_selectbg).setVisibility(View.INVISIBLE);
                }
                lastSelectedItemView = view;
                lastSelectedItemView.findViewById(R.id.send_gift_item_selectbg).setVisibility(View.VISIBLE);
            }
        });
    }
    View lastSelectedItemView;
}
