/*
 * Hosts a two-page ViewPager for one effect type, with a store tab and a members tab whose
 * selected state follows the current page. newInstance stores the type, and initViews passes it to
 * StoreCategoryAdapter, which builds both pages. Tab taps move the pager, and page changes update
 * the tabs, so both paths keep one tab selected. The back button tells onFragmentDismissed before
 * handing the press to the activity.
 */
package zenrira.com.livekara.effect.buymore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.utils.IActionListener;

public class EffectStoreManagerFragment extends BaseFragment {


    View tabStore,tabMember;
    ViewPager viewPager;
    /**
     * Called only from the back button, with arguments null, 1 and null.
     */
    public IActionListener onFragmentDismissed;
    View rootView;
    int effectType;

    public EffectStoreManagerFragment(){

    }

    public static EffectStoreManagerFragment newInstance(int typeFrag){
        EffectStoreManagerFragment fragment=new EffectStoreManagerFragment();
        fragment.effectType=typeFrag;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.fragment_buy_more_effect,container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here because they exist only after onCreateView has inflated the
        // layout.
        initViews();
    }

    void initViews(){
        View actionBar=view(R.id.actionbar);
        viewPager=viewPager(R.id.viewpager);
        tabStore=view(R.id.tab_store);
        tabMember=view(R.id.tab_members);

        adjustActionbarY(actionBar);
        view(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener fires before onBackPressed, so it runs while this fragment is still
                // attached.
                if(onFragmentDismissed !=null)
                    onFragmentDismissed.onAction(null,1,null);
                requireActivity().onBackPressed();
            }
        });


        // With this behaviour only the visible page is resumed; pages kept off screen stay at most
        // started.
        StoreCategoryAdapter adapter=new StoreCategoryAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Must come before setAdapter, because the pager asks the adapter for pages and getItem
        // reads the type.
        adapter.init(effectType);
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the store tab; every other position selects the members tab.
                if(i == 0){
                    tabStore.setSelected(true);
                    tabMember.setSelected(false);
                    return;
                }

                tabStore.setSelected(false);
                tabMember.setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Set by hand because selecting the first page on setup does not go through
        // onPageSelected.
        tabStore.setSelected(true);
        tabMember.setSelected(false);

        tabStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        tabMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

    }
}
