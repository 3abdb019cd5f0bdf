/*
 * Base for list screens, built on one shared layout with a swipe refresh, a recycler, an offline
 * view and a no-data view. onActivityCreated binds the shared views and then calls the subclass's
 * initView and initData. Pull to refresh reinstalls the endless scroll listener and calls
 * refreshData. Reaching the end of the list calls loadMoreData only while mHasNext is true, and
 * subclasses set that flag from their results. The three show methods switch between content,
 * offline and no-data, with exactly one visible.
 */
package com.tortefen.mykara.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.utils.extension.setOnClickAction

abstract class BaseRecyclerViewFragment : BaseFragment(){

    lateinit var rootView: View
    lateinit var srlContent: SwipeRefreshLayout

    /**
     * Starts false, so no load-more happens until a subclass reports that another page exists.
     */
    var mHasNext = false
    /**
     * Neither read nor changed in this class.
     */
    var mOffset = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recycler_view_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseActivity.adjustActionbarY(context, view.findViewById(R.id.actionbar))
        Log.d("BaseRecyclerView","onViewCreated")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d("BaseRecyclerView","onActivityCreated")
        // initCommon must come first, because it sets the lateinit rootView and srlContent, and
        // initView or initData would throw if they touched them earlier.
        initCommon()
        initView()
        initData()
    }
    private fun initCommon(){
        imgBack = requireView().findViewById(R.id.imgBackFrame)
        srlContent = (swipeRefreshLayout(R.id.srl_content))
        rootView = requireView().findViewById(R.id.rootView)
        imgBack.setOnClickAction {
            requireActivity().onBackPressed()
        }
        // The screen opens without the refresh spinner. Subclasses turn it off again after their
        // own loads.
        srlContent.isRefreshing = false
        srlContent.setOnRefreshListener {
            // Installing a new listener before refreshData drops the old one, so each refresh
            // starts paging with a fresh listener.
            setRecyclerViewLoadMore()

            refreshData()
        }
    }

     abstract fun initView()
     abstract fun initData()
     abstract fun refreshData()
     abstract fun loadMoreData()
    /**
     * Does nothing when the recycler has no layout manager, so a subclass must set one first.
     * clearOnScrollListeners also removes any other scroll listener added to this recycler.
     */
    fun setRecyclerViewLoadMore(){
        val recyclerView = recyclerView( R.id.rv_content)
        val mManager = recyclerView.layoutManager
        mManager?.let {
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(EndlessScrollListener(mManager, object : EndlessScrollListener.OnLoadMoreListener{
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // The page and count are ignored. The subclass tracks its own paging, and this
                    // gate only stops calls once there is no next page.
                    if(mHasNext){
                        loadMoreData()
                    }
                }

            }))
        }
    }
    /**
     * Sets only the image and text. The view appears only after showNodataVisible. The default
     * text calls getString when the method is called, so the fragment must be attached.
     */
    fun setNodata(@DrawableRes drawableRes: Int = R.drawable.ic_no_data, noDataText: String = getString(R.string.no_data)){
        rootView.findViewById<ImageView>(R.id.img_no_data).setImageResource(drawableRes)
        rootView.findViewById<TextView>(R.id.tv_no_data).text = noDataText
    }

    fun showContentVisible() {
        srlContent.visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.view_offline).visibility = View.GONE
        rootView.findViewById<View>(R.id.view_no_data).visibility = View.GONE
    }

    fun showOfflineVisible() {
        srlContent.visibility = View.GONE
        rootView.findViewById<View>(R.id.view_offline).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.view_no_data).visibility = View.GONE
    }
    fun showNodataVisible() {
        srlContent.visibility = View.GONE
        rootView.findViewById<View>(R.id.view_offline).visibility = View.GONE
        rootView.findViewById<View>(R.id.view_no_data).visibility = View.VISIBLE
    }
}
