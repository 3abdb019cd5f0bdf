/*
 * Supplies the two pages of the effect store pager: the store list at position 0 and
 * BuyEffectFragmentHV at position 1. Both get the effect type that init stores, so init must run
 * before the pager asks for items.
 */
package zenrira.com.livekara.effect.buymore;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class StoreCategoryAdapter extends FragmentPagerAdapter {

    int effectType;
    public StoreCategoryAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
    public void init(int effectType){
        this.effectType=effectType;
    }


    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            return CommonEffectStoreFragment.newInstance(this.effectType);
        }else if (position == 1)
            return BuyEffectFragmentHV.Companion.newInstance(this.effectType);
        // Positions other than 0 and 1 get null; getCount returns 2, so the pager asks only for
        // those two.
        return null;
    }

    @Override
    public int getCount() {

        return 2;
    }
}
