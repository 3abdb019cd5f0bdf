/*
 * Shows one asset screen full-screen, choosing its fragment from the launching intent's "type"
 * extra: the combined asset pager, the bean screen, or the diamond purchase screen. The layout
 * extends under the status bar, and the chosen fragment replaces android.R.id.content.
 */
package zenrira.com.livekara.profile.asset

import android.os.Bundle
import android.view.View
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.profile.asset.purchasediamond.PurchaseDiamondFragment
import zenrira.com.livekara.utils.extension.replaceFragmentInActivity

class AssetActivity : BaseActivity() {

    private var mType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cho nội dung tràn lên dưới Status Bar
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // Nhận type từ activity gọi tới, nếu không truyền lên type là 0
        intent?.also { it ->
            mType = it.getIntExtra("type", TYPE_NORMAL)
        }

        // A type outside the three constants matches no branch, so the activity shows no fragment.
        when (mType) {
            TYPE_NORMAL -> {
                replaceFragmentInActivity(this, AssetFragment(), android.R.id.content)
            }
            TYPE_BEAN -> {
                replaceFragmentInActivity(this, AssetBeanFragment(), android.R.id.content)
            }
            TYPE_DIAMOND -> {
                // Passes TYPE_NORMAL, whereas AssetPagerAdapter passes TYPE_IN_ASSET for the same
                // fragment.
                replaceFragmentInActivity(this, PurchaseDiamondFragment.newInstance(PurchaseDiamondFragment.TYPE_NORMAL), android.R.id.content)
            }
        }
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_BEAN = 1
        const val TYPE_DIAMOND = 2
    }
}
