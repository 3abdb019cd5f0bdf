package zenrira.com.livekara.utils.fragmentswitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Pager adapter backed by a list whose index is the pager position. Fragments are keyed by the
 * identity of each item, so a fragment is only reused while the same item is in the list.
 */
public class FragmentArrayPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> mItems = new ArrayList<>();

    public FragmentArrayPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mItems.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mItems.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    /**
     * Every mutation calls notifyDataSetChanged so the pager reads the new count.
     */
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

    /**
     * position must be between 0 and the size, or the list throws IndexOutOfBoundsException.
     */
    public void insert(T item, int position) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }
}
