/*
 * Screen for managing a user's recordings: a header titled with the manage-record string, a back
 * button that defers to the activity, and a tabbed pager of the user's record pages. newInstance
 * stores the account in a field, and onActivityCreated wires the views after onCreateView has
 * inflated the layout.
 */
package zenrira.com.livekara.profile.myrecords;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.VTAccount;

public class UserRecordsManagementFragment extends BaseFragment {
    View rootView;
    VTAccount user;

    /**
     * Sets the account directly on the field; initViews later hands it to the pager adapter.
     */
    public static UserRecordsManagementFragment newInstance(VTAccount user){
        UserRecordsManagementFragment fragment = new UserRecordsManagementFragment();
        fragment.user = user;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.records_management_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().onBackPressed();
            }
        });
        initViews();
    }

    void initViews(){
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle.
        UserRecordsFragmentAdapter adapter = new UserRecordsFragmentAdapter(getChildFragmentManager());
        adapter.user = user;
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        // Creates one tab per adapter page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        TextView headerText = rootView.findViewById(R.id.tv_title);
        headerText.setText(R.string.manage_record);
    }
}
