/*
 * Full-screen viewer for either all of an account's photos or a single avatar. The factories store
 * the mode, index and data both in fields and in the argument bundle; onActivityCreated reads them
 * back. initView then picks a SimplePhotoViewHolder when free memory is low, or otherwise a
 * ViewPager with FullPhotosAdapter. initData must run after initView because it uses the adapter
 * created there, and it does nothing in the low-memory mode.
 */
package zenrira.com.livekara.profile.avatar.full

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.liveroom.views.SimplePhotoViewHolder
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.xlib.xUtils

class FullPhotosFragment : BaseFragment() {

    companion object {

        private const val TYPE_SHOW_FULL: Int = 1
        private const val TYPE_SHOW_ONE: Int = 2

        /**
         * The type is not put in the bundle, so a restored instance falls back to mType's
         * TYPE_SHOW_FULL default.
         */
        fun newInstance(currentIndex: Int, account: VTAccount): FullPhotosFragment {

            return FullPhotosFragment().apply {
                // The arguments keep these values for a fragment the system re-creates.
                this.currentIndex = currentIndex
                this.vtAccount = account
                arguments = Bundle().apply {
                    putInt("index", currentIndex)
                    // The account travels as JSON and is rebuilt with setInfo in
                    // onActivityCreated.
                    putString("account", account.toJSON())
                }
            }
        }

        /**
         * Single-photo mode; there is no account, so vtAccount stays uninitialized.
         */
        fun newInstance(avatarPath: String): FullPhotosFragment {
            return FullPhotosFragment().apply {
                mType = TYPE_SHOW_ONE
                this.singleAvatar = avatarPath
                arguments = Bundle().apply {
                    putInt("type", TYPE_SHOW_ONE)
                    putString("avatar", avatarPath)
                }
            }
        }
    }

    /**
     * Assigned in initView; using it earlier throws.
     */
    lateinit var pager_full_photos: ViewPager


    private lateinit var vtAccount: VTAccount
    private lateinit var fullPhotosAdapter: FullPhotosAdapter
    private var currentIndex: Int = 0
    private var mType: Int = TYPE_SHOW_FULL
    private var singleAvatar: String = ""
    /**
     * Non-null only in low-memory mode, which tells initData to skip the pager.
     */
    var simplePhotoViewHolder: SimplePhotoViewHolder? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_full_photos, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // Each key falls back to the current field value, so bundle values apply only when
            // present.
            mType = it.getInt("type", mType)
            currentIndex = it.getInt("index", currentIndex)
            singleAvatar = it.getString("avatar", singleAvatar)
            // A re-created fragment has no vtAccount and parses it from JSON; an instance from
            // newInstance already has it and skips the parse.
            if (mType == TYPE_SHOW_FULL && !::vtAccount.isInitialized) vtAccount = VTAccount().apply { setInfo(it.getString("account")) }
        }

        initView()

        initData()
    }

    private fun initView() {
        pager_full_photos = viewPager(R.id.pager_full_photos)

        val listPhotos: ArrayList<String> = arrayListOf()
        if (mType == TYPE_SHOW_FULL)
            // The low-memory holder gets these raw URLs, without the "full_" rewrite that initData
            // applies for the pager.
            listPhotos.addAll(vtAccount.Photos)
        else
            listPhotos.add(singleAvatar)
        val frameToHolder = viewGroup(R.id.photo_frame)
        // Low free memory: show photos in a simple holder instead of the pager
        if (xUtils.getFreeMemoryInMB(activity) <= 80) {
            simplePhotoViewHolder =
                SimplePhotoViewHolder(currentIndex, listPhotos, requireActivity())
            frameToHolder.visibility = View.VISIBLE
            pager_full_photos.visibility = View.GONE
            frameToHolder.addView(simplePhotoViewHolder!!.view)
        } else {
            fullPhotosAdapter = FullPhotosAdapter()
            pager_full_photos.adapter = fullPhotosAdapter
            pager_full_photos.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(position: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Shown 1-based, e.g. the third of five pages reads 3/5.
                override fun onPageSelected(position: Int) {
                    textView(R.id.tv_page_index).text = String.format("%d/%d", pager_full_photos.currentItem + 1, fullPhotosAdapter.count)
                }

            })
        }


        val btnClose = view(R.id.btn_close)
        btnClose.setOnClickAction {
            // Closing is left to the activity's back handling.
            requireActivity().onBackPressed()
        }

    }

    private fun initData() {
        // Null here means pager mode, so fullPhotosAdapter was created in initView.
        if (simplePhotoViewHolder == null) {
            if (mType == TYPE_SHOW_FULL) {
                val listPhotos: MutableList<String> = mutableListOf()

                for (avatar: String in vtAccount.Photos) {
                    if (avatar.startsWith("https://graph.facebook") || avatar.startsWith("http://graph.facebook")) {
                        listPhotos.add(avatar)
                    } else {
                        // e.g. .../p/abc.jpg becomes .../p/full_abc.jpg; the adapter drops "full_"
                        // again if that load fails.
                        val ress = avatar.substring(avatar.lastIndexOf("/") + 1, avatar.length)
                        val replace = "full_$ress"
                        listPhotos.add(avatar.replace(ress, replace))
                    }
                }

                fullPhotosAdapter.setPhotos(listPhotos)
                // Set after setPhotos so the index exists; ViewPager clamps an index past the end.
                pager_full_photos.currentItem = currentIndex

                textView(R.id.tv_page_index).text = String.format("%d/%d", pager_full_photos.currentItem + 1, fullPhotosAdapter.count)
            } else {
                // The single avatar is shown as given, without "full_" and without a page counter.
                val listPhotos: MutableList<String> = mutableListOf()
                listPhotos.add(singleAvatar)
                fullPhotosAdapter.setPhotos(listPhotos)
            }
        }

    }
}
