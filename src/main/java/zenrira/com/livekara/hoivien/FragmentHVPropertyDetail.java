/*
 * Shows a detail screen for a list of LKHVProperty items: a horizontal strip of icon cells above a
 * ViewPager whose pages are WebViews loading each item's HelpUrl(). newInstance stores the chosen
 * item and the list, onCreateView wires the back button and back key and sets up the pager, and
 * initView then builds one cell per list item in list order, so cell index, list index and page
 * index all match. Selection flows both ways: tapping a cell goes through onCellSelected, which
 * highlights it and moves the pager, while swiping the pager calls hilighCell on the cell at that
 * position. selectedCellView holds the highlighted cell between these calls.
 */
package zenrira.com.livekara.hoivien;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.LKHVProperty;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class FragmentHVPropertyDetail extends BaseFragment {
    /**
     * The item and list are stored directly in fields, not in a Bundle, so they exist only in this
     * instance; setRetainInstance(true) keeps the instance, and these fields, when the activity is
     * recreated.
     */
    public static FragmentHVPropertyDetail newInstance(LKHVProperty currentProperty, ArrayList<LKHVProperty> arrayList) {
        FragmentHVPropertyDetail fragment = new FragmentHVPropertyDetail();
        fragment.lkhvProperty = currentProperty;
        fragment.arrayList = arrayList;
        fragment.setRetainInstance(true);
        return fragment;
    }

    View rootView;
    LKHVProperty lkhvProperty;
    ArrayList<LKHVProperty> arrayList;
    ViewPager pager;
    ArrayList<View> cells;
    View selectedCellView;
    HorizontalScrollView horizontalScrollView;

    /**
     * Pops this fragment and unregisters itself so that later back presses no longer reach a
     * fragment that is gone.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            popCurrentFragment(true);
            ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);
            return true;
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.hv_fragment_property_detail, container, false);

        ((BaseActivity)getActivity()).addOnBackKeyListener(backListener);

        adjustActionbarY(R.id.actionbar, rootView);

        // The on-screen back button reuses backListener, so both ways out pop the fragment and
        // unregister in the same way.
        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener.onBackPressed();
            }
        });

        pager = rootView.findViewById(R.id.pager);
        horizontalScrollView = rootView.findViewById(R.id.cellScroller);
        HVCellPagerAdapter adapter = new HVCellPagerAdapter();
        // The adapter gets the same list that initView turns into cells, so the page count equals
        // the cell count.
        adapter.arrHV = arrayList;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages and cells share indexes, so the page position picks its cell directly; any
                // exception, such as a position beyond the cells, is printed and ignored.
                try {
                    View cell = cells.get(position);
                    hilighCell(cell);
                }catch (Throwable t){t.printStackTrace();}
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(getText(R.string.hv_benefit_of_lkhv));


        // Runs after the pager is set up, because initView's delayed selection calls
        // pager.setCurrentItem.
        initView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        xUtils.trace("destroy FragmentHVPropertyDetail");
        ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each cell is tagged with its property, which hilighCell reads back, and starts with its
     * ImageOff() asset; if that drawable is null, the layout's own icon stays.
     */
    void initView(){
        LinearLayout cellLayout = rootView.findViewById(R.id.listOfCells);
        cells = new ArrayList<>();

        for(LKHVProperty property:arrayList){
            View cellView =  LayoutInflater.from(getContext()).inflate(R.layout.hv_dacquyen_cell_notext, null);
            cellView.setTag(property);
            cellView.setOnClickListener(onClickCell);

            cells.add(cellView);

            ImageView imageView = cellView.findViewById(R.id.cell_icon);
            Drawable drawable = ViewUtils.getDrawableImageFromAssets(getContext(), property.ImageOff());
            if(drawable != null)
                imageView.setImageDrawable(drawable);
            cellLayout.addView(cellView);
        }



        // Picks the first selection after 100 ms, when hilighCell's scroll math can rely on
        // v.getWidth(), which is 0 before layout. indexOf matches by equals(): with five items and
        // lkhvProperty at index 3, cell 3 is selected; a null item or one not found (-1) falls
        // back to cell 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View cellView = cells.get(0);
                if(lkhvProperty != null){
                    int index = arrayList.indexOf(lkhvProperty);
                    if(index>=0 && index<arrayList.size()){
                        cellView = cells.get(index);
                    }
                }
                onCellSelected(cellView);
            }
        }, 100);
    }

    /////////////////////////////////////////////////////////////////////
    View.OnClickListener onClickCell = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCellSelected(v);
        }
    };

    /**
     * Sets the previous cell back to its ImageOff() icon and hides its selectedLine, then gives v
     * the ImageOn() icon and a visible line, and finally scrolls the strip if v is not fully in
     * view.
     */
    void hilighCell(View v){
        if(selectedCellView != null){
            ImageView cell_icon = selectedCellView.findViewById(R.id.cell_icon);
            LKHVProperty property = (LKHVProperty) selectedCellView.getTag();

            Drawable drawable = ViewUtils.getDrawableImageFromAssets(getContext(), property.ImageOff());
            if(drawable != null)
                cell_icon.setImageDrawable(drawable);

            View selectedLine = selectedCellView.findViewById(R.id.selectedLine);
            selectedLine.setVisibility(View.INVISIBLE);
        }

        selectedCellView = v;
        LKHVProperty property = (LKHVProperty) selectedCellView.getTag();
        if(property != null){
            ImageView cell_icon = selectedCellView.findViewById(R.id.cell_icon);
            Drawable drawable = ViewUtils.getDrawableImageFromAssets(getContext(), property.ImageOn());
            if(drawable != null)
                cell_icon.setImageDrawable(drawable);

            View selectedLine = selectedCellView.findViewById(R.id.selectedLine);
            selectedLine.setVisibility(View.VISIBLE);
        }
        //scrollView
        int cellLeft = cells.indexOf(v) * v.getWidth();
        // Assumes equal-width cells, so the left edge is index times width. With width 120 and
        // index 4, cellLeft is 480: at scrollX 300 and root width 400 the view spans 300 to 700
        // and 600 fits, so it returns; at scrollX 0, 600 is not below 400, so it scrolls.
        if(cellLeft >= horizontalScrollView.getScrollX()
            && (cellLeft + v.getWidth()) < (horizontalScrollView.getScrollX()+rootView.getWidth())
        ) return;

        // Brings the cell's left edge to the strip's left edge.
        horizontalScrollView.scrollTo(cellLeft, 0);
    }
    /**
     * When the page actually changes, setCurrentItem fires onPageSelected, which calls hilighCell
     * again with this same cell and reapplies the same highlight.
     */
    void onCellSelected(View v){
        hilighCell(v);

        int cellIndex = cells.indexOf(v);
        pager.setCurrentItem(cellIndex);
    }

    /**
     * Each page is a new WebView, and the key returned to the pager is a ViewObject wrapping it,
     * so isViewFromObject compares that wrapper's view. Pages read URLs from the fragment's
     * arrayList, the same list assigned to arrHV in onCreateView.
     */
    class HVCellPagerAdapter extends PagerAdapter {
        public ArrayList<LKHVProperty> arrHV;

        @Override
        public int getCount() {
            return arrHV.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return ((ViewObject)object).view == view;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = new WebView(getContext());
            ((WebView)view).loadUrl(arrayList.get(position).HelpUrl());
            WebSettings webSettings = ((WebView) view).getSettings();
            // Together these settings lay the page out at its declared viewport width and zoom out
            // to fit the WebView's width.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            ((WebView) view).setScrollbarFadingEnabled(false);
            container.addView(view);

            ViewObject viewObject = new ViewObject(view, position);
            viewObjects.add(viewObject);

            return viewObject;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ViewObject viewObject = (ViewObject) object;
            // Takes the page's WebView out of the pager and drops its wrapper from the live list.
            container.removeView(viewObject.view);
            viewObjects.remove(viewObject);
        }

        /**
         * Wrappers for the pages currently added to the container.
         */
        ArrayList<ViewObject> viewObjects = new ArrayList<>();
    }

    /**
     * Pager key object pairing a page view with its position.
     */
    class ViewObject{
        public View view;
        public int position;
        public ViewObject(View v, int pos){
            view = v;
            position = pos;
        }
    }
}
