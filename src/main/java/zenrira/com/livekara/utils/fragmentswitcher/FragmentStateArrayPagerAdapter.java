/*
 * Feeds a FragmentStatePagerAdapter from a mutable list whose index is the page position. Each
 * mutator changes the list and then calls notifyDataSetChanged, so the pager asks again for the
 * count and for each fragment's position. getItemPosition maps a fragment back to its current
 * index, and returns POSITION_NONE for one no longer in the list, so its page is dropped.
 */
package zenrira.com.livekara.utils.fragmentswitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FragmentStateArrayPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    /**
     * This is the only source for getItem and getCount; getListItems returns the same list, so
     * changes made through it skip the notify.
     */
    private List<T> mItems = new ArrayList<>();
    private int baseIndex = 0;

    public FragmentStateArrayPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragment.equals is identity, so only the same instance matches; returning the index lets
        // a moved fragment follow its new position.
        int index = mItems.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public void add(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }



    public void addAll(T... items) {
        for (T t : items) {
            mItems.add(t);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void insert(T item, int position) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    public List<T> getListItems() {
        return mItems;
    }

    public void removeItems(T item){
        mItems.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Removes by position, not by item; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void removeItems(int index){
        mItems.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list and notifies once.
     */
    public void changeBlock(List<T> items){
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public int getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(int baseIndex) {
        this.baseIndex = baseIndex;
    }
}
