package zenrira.com.livekara.profile.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * Shows the current bean count and a link to the earning guide. The layout depends on mType, which
 * is set through newInstance.
 */
class AssetBeanFragment : BaseFragment() {

    // Loại fragment:
    // TYPE_NORMAL: fragment dạng push ngoài
    // TYPE_IN_ASSET: fragment dạng cho vào view pager ở AssetFragment
    private var mType: Int = TYPE_NORMAL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_asset_bean, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set giá trị số xu hiện tại
        textView(R.id.tv_bean_number).text = Global.getMe().Account.Beans.toString()

        // Thiết lập nút xem hướng dẫn kiếm xu
        view(R.id.btn_guide_earn_bean).apply {
            setOnClickAction { showGuideEarnBean() }
        }

        // Thiết lập action bar
        textView(R.id.tv_title).text = getString(R.string.earn_beans)
        view(R.id.btn_back).apply { setOnClickAction { requireActivity().onBackPressed() } }
        val actionbar = view(R.id.actionbar)
        val imgBackground = view(R.id.img_background)

        // Nếu màn này mở ra từ TYPE_NORMAL thì mới sửa marginTop của actionbar, nếu không thì ẩn đi
        if (mType == TYPE_NORMAL) {
            actionbar.visibility = View.VISIBLE
            val params = actionbar.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
            actionbar.layoutParams = params
            imgBackground.visibility = View.VISIBLE
        } else {
            actionbar.visibility = View.GONE
            imgBackground.visibility = View.GONE
        }
    }

    // Hiển thị hướng dẫn cách kiếm xu
    private fun showGuideEarnBean() {
        pushFragment(WebFragment.newInstance("http://karaoke.example/help/bean.html", getString(R.string.guide_earn_bean)), true)
    }

    companion object {

        // Loại hiển thị của fragment
        const val TYPE_NORMAL = 0
        const val TYPE_IN_ASSET = 1

        /**
         * Creating the fragment with the plain constructor keeps TYPE_NORMAL, which is how
         * AssetActivity opens it for TYPE_BEAN.
         */
        fun newInstance(type: Int): AssetBeanFragment {
            AssetBeanFragment().also {
                it.mType = type
                return it
            }
        }
    }
}
