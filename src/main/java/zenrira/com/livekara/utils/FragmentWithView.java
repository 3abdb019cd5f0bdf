/*
 * Wraps an existing view in a fragment: newInstance keeps the view in a field, and onCreateView
 * returns it as is without using the inflater.
 */
package zenrira.com.livekara.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import zenrira.com.livekara.base.BaseFragment;

/**
 * Launch fragment with passed in view content and wrapped in fragment
 */
public class FragmentWithView extends BaseFragment {
    View rootView;

    public static FragmentWithView newInstance(View view) {
        Bundle args = new Bundle();
        FragmentWithView frm = new FragmentWithView();
        // Held only in this field, so a recreated instance has null and shows no view; the view
        // must have no parent when it is returned.
        frm.rootView = view;
        frm.setArguments(args);
        return frm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }
}
