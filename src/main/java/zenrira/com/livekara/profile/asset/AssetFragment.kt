package zenrira.com.livekara.profile.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * Two-tab screen where index 0 is diamonds and 1 is beans. These indices must match the positions
 * in AssetPagerAdapter.getItem.
 */
class AssetFragment: BaseFragment() {

    lateinit var swipe_refresh_asset: SwipeRefreshLayout
    /**
     * Last selected page. It is reapplied each time setData rebinds the pager after a refresh.
     */
    private var currentItem: Int = 0
    lateinit var tab_diamonds: View
    lateinit var tab_beans: View
    lateinit var pager_asset: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_asset, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tìm ánh xạ
        val actionbar = view(R.id.actionbar)
        swipe_refresh_asset = swipeRefreshLayout(R.id.swipe_refresh_asset)
        tab_diamonds = view(R.id.tab_diamonds)
        tab_beans = view(R.id.tab_beans)
        pager_asset = viewPager(R.id.pager_asset)

        // Sửa marginTop cho actionbar tương ứng với chiều cao trạng thái mặc định của Android
        val params = actionbar.layoutParams as ConstraintLayout.LayoutParams
        // AssetActivity lets content run under the status bar, so a top margin equal to its height
        // keeps the action bar visible.
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = params

        // Tạo nút back
        view(R.id.btn_back).apply { setOnClickAction { requireActivity().onBackPressed() } }

        // Tạo action khi ấn vào tab kim cương
        tab_diamonds.setOnClickAction {
            // This only moves the pager; the tab highlight follows through onPageSelected.
            pager_asset.currentItem = 0
        }

        // Tạo action khi ấn vào tab hạt
        tab_beans.setOnClickAction {
            pager_asset.currentItem = 1
        }

        // Thiết lập tính năng kéo để reload cho swipe_refresh_asset
        swipe_refresh_asset.run {
            isRefreshing = false
            setOnRefreshListener {
                // Pass false because the swipe spinner already shows progress. Only the first load
                // uses the progress dialog.
                refreshData(false)
            }
        }

        // Load dữ liệu lần đầu tiên
        refreshData(true)
    }

    // Chọn tab tại vị trí index
    private fun setTabIndex(index: Int) {
        // Cập nhật lưu trữ
        currentItem = index

        // Thay đổi giao diện đối với các tab
        when (index) {
            // Indices outside 0..1 still update currentItem but leave both tabs unchanged.
            0 -> {
                tab_diamonds.isSelected = true
                tab_beans.isSelected = false
            }
            1 -> {
                tab_diamonds.isSelected = false
                tab_beans.isSelected = true
            }
        }
    }

    // Reload lại dữ liệu của user
    private fun refreshData(isShowProgress: Boolean) {
        // Every path (success, server error or offline) clears both progress indicators and calls
        // setData, so the pager is built even without fresh data.
        View@this.requireContext().also {
            if (it.isNetworkAvailable()) {
                if (isShowProgress) showProgress()

                VTDBService.userGetInfo(requireActivity(), Global.getMe().Account, object : VTDBService.IActionWithDataListener {
                    override fun onActionCompleted(code: Int, data: Any?) {
                        if (!isAdded) return
                        dismissProgress()
                        swipe_refresh_asset.isRefreshing = false

                        // Hiển thị dữ liệu thích hợp
                        setData()
                    }

                    override fun onActionCompletedWithError(code: Int, error: String) {
                        if (!isAdded) return
                        dismissProgress()
                        swipe_refresh_asset.isRefreshing = false

                        // Hiển thị toast lỗi
                        showFail(error)

                        // Hiển thị dữ liệu thích hợp
                        setData()
                    }
                })
            } else {
                dismissProgress()
                swipe_refresh_asset.isRefreshing = false

                // Hiển thị toast lỗi
                showFail(getString(R.string.internet_offline))

                // Hiển thị dữ liệu thích hợp
                setData()
            }
        }
    }

    // Hiển thị dữ liệu người dùng
    private fun setData() {

        // This runs after every refresh, so the adapter is replaced each time. setTabIndex is also
        // called directly below, because selecting the page already shown fires no onPageSelected.
        val adapter = AssetPagerAdapter(childFragmentManager)
        pager_asset.adapter = adapter
        pager_asset.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the tab highlight and currentItem in step with swipes and tab taps.
            override fun onPageSelected(position: Int) {
                setTabIndex(position)
            }

        })

        // Đặt lại lastItem cho pager_asset
        pager_asset.currentItem = currentItem

        // Giữ sẵn 1 trang bên cạnh trang hiện tại
        pager_asset.offscreenPageLimit = 1

        // Đặt tab index
        setTabIndex(currentItem)
    }
}
