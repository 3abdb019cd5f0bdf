/*
 * Supplies the outer pages of the gift picker, one per category, where each page is itself a
 * ViewPager driven by a GiftPagerAdapter over that category's presents. Categories and their tab
 * titles are appended in pairs through addCategory. A pick inside any inner grid is forwarded to
 * the OnSelectItem callback together with that category's index. themeWhite is copied into each
 * inner adapter at the moment its page is built, so it must be set before the pager creates pages.
 */
package zenrira.com.livekara.actionsheet_sendgift.sendgift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import zenrira.com.livekara.model.data.entity.VTPresent;

public class AdapterGiftCategory extends PagerAdapter {
    /**
     * Kept parallel to titles: index i of each list belongs to the same category, which
     * getPageTitle relies on.
     */
    ArrayList<ArrayList<VTPresent>> categories = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    Context context;
    OnSelectItem onSelectItem;
    public boolean themeWhite = true;
    public AdapterGiftCategory(Context ctx, OnSelectItem onSelectItem) {
        this.context = ctx;
        this.onSelectItem = onSelectItem;
    }

    public void addCategory(ArrayList<VTPresent> items, String title){
        categories.add(items);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return ((ViewObject)o).view == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        ArrayList<VTPresent> items = categories.get(position);
        ViewPager gridPager = new ViewPager(context);
        // A null or empty category still gets a page, but as an empty ViewPager with no adapter,
        // so page positions stay aligned with category indices.
        if (items != null && items.size() > 0) {
            GiftPagerAdapter gPager = new GiftPagerAdapter(context, items, new GiftPagerAdapter.IPresentSlected() {
                @Override
                public void onPresentSelected(Object obj, VTPresent present) {
                    // The sender is the inner adapter itself, so its categoryIndex tells which
                    // outer page the pick came from.
                    onSelectItem.onSelectItem(present, ((GiftPagerAdapter)obj).categoryIndex);
                }
            });
            gPager.categoryIndex = position;
            gPager.themeWhite = themeWhite;
            gridPager.setAdapter(gPager);
        }
        ViewObject obj = new ViewObject(gridPager, position);
        container.addView(gridPager);
        return obj;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((ViewObject)object).view);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    /**
     * Page key handed back to ViewPager; isViewFromObject matches it to its view by reference.
     */
    class ViewObject{
        public View view;
        public int position;
        public ViewObject(View v, int pos){
            view = v;
            position = pos;
        }
    }
    public interface OnSelectItem{
        void onSelectItem(VTPresent present, int categoryIndex);
    }
}
