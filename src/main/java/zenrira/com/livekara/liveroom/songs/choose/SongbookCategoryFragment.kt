/*
 * A song picker screen that shows song categories as pages of a ViewPager, with a row of tab views
 * above it. It needs the room and result callback that newInstance stores. onActivityCreated sets
 * the page index fields and pageCount for the edition given by Global.isEnterprise, then builds
 * the pager adapter from them. Tab clicks move the pager to the tab's index, and page changes mark
 * the matching tab as selected. Every category page, and the search screen, gets the same room and
 * callback.
 */
package zenrira.com.livekara.liveroom.songs.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.liveroom.pk.SongbookFragmentPK
import zenrira.com.livekara.liveroom.songs.choose.requestbeat.RequestBeatFragment
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * The page positions below are only defaults until onActivityCreated sets them for the edition.
 * Both the adapter and the page listener compare positions against these fields at run time.
 */
class SongbookCategoryFragment : BaseFragment() {
    private lateinit var vtLiveRoom: VTLiveRoom
    private lateinit var callback: (position: Int, data: Any?) -> Unit

    /**
     * Set to -1 when the edition has no YouTube page. A ViewPager position is never negative, so
     * no `when` branch on this value can match.
     */
    var indexYT = 0
    var indexSemi = 2
    var indexSinger = 3
    var indexRecent = 4
    var indexMP3 = 1

    /**
     * Read by ChooseSongAdapter.getCount. It must hold the edition's value before the adapter is
     * attached at the pager.adapter assignment.
     */
    var pageCount = 5

    companion object {
        /**
         * The room and callback go into fields, not into arguments. A SongbookCategoryFragment
         * built any other way, as the system re-creates it, closes itself in onCreate.
         */
        fun newInstance(vtLiveRoom: VTLiveRoom,
                        complete: (position: Int, data: Any?) -> Unit
        ): SongbookCategoryFragment {
            val f = SongbookCategoryFragment()
            f.vtLiveRoom = vtLiveRoom
            f.callback = complete
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, the picker has no room or callback: it closes before its view
        // and pages are built.
        if (!::vtLiveRoom.isInitialized || !::callback.isInitialized) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_choose_song, container, false)
        // Only the enterprise edition shows a YouTube tab. onActivityCreated sets these tab
        // visibilities again in both branches.
        if (!Global.isEnterprise) {
            contentView.findViewById<View>(R.id.tab_song_book_youtube).visibility = View.GONE
        }
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val actionBarView = view(R.id.action_bar_choose_song)
        val tabYoutubeView = view(R.id.tab_song_book_youtube)
        val tabMP3View = view(R.id.tab_song_book_mp3)
        val tabSemiView = view(R.id.tab_song_book_semi)
        val tabSingerView = view(R.id.tab_song_book_singer)
        val tabRecentView = view(R.id.tab_recent)
        val pager = viewPager(R.id.pager_choose_song)

        // Pushes the action bar down by the status bar height, so it sits below a status bar drawn
        // over the layout.
        val params = actionBarView.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionBarView.layoutParams = params

        // Tab positions in the pager depend on the edition; -1 marks a tab without a page
        if (Global.isEnterprise) {
            indexYT = 0
            indexMP3 = -1
            indexSemi = 1
            indexSinger = 2
            indexRecent = 3

            // The pager starts at position 0, which is indexYT here. The page listener only reacts
            // to later page changes, so the starting tab is marked by hand.
            tabYoutubeView.isSelected = true
            tabMP3View.isSelected = false
            tabSemiView.isSelected = false
            tabSingerView.isSelected = false
            tabRecentView.isSelected = false

            // Pages are 0 to 3: YouTube, Semi, Singer, Recent. The MP3 tab is hidden and gets no
            // click action.
            pageCount = 4

            tabYoutubeView.visibility = View.VISIBLE
            tabMP3View.visibility = View.GONE
            tabSemiView.visibility = View.VISIBLE
            tabSingerView.visibility = View.VISIBLE
            tabRecentView.visibility = View.VISIBLE

            tabYoutubeView.setOnClickAction {
                pager.currentItem = indexYT
            }
            tabSemiView.setOnClickAction {
                pager.currentItem = indexSemi
            }
            tabSingerView.setOnClickAction {
                pager.currentItem = indexSinger
            }
            tabRecentView.setOnClickAction {
                pager.currentItem = indexRecent
            }
        } else {
            tabYoutubeView.visibility = View.GONE

            // In this edition indexSinger keeps its default of 3. Pages run only 0 to 2 here (MP3,
            // Semi, Recent), so no page maps to the Singer tab, and its tab is hidden.
            indexYT = -1
            indexMP3 = 0
            indexSemi = 1
            indexRecent = 2

            pageCount = 3

            tabYoutubeView.visibility = View.GONE
            tabMP3View.visibility = View.VISIBLE
            tabSemiView.visibility = View.VISIBLE
            tabSingerView.visibility = View.GONE
            tabRecentView.visibility = View.VISIBLE

            // Position 0 is indexMP3 in this edition, so the MP3 tab is marked as the starting
            // tab.
            tabMP3View.isSelected = true
            tabRecentView.isSelected = false

            tabMP3View.setOnClickAction {
                pager.currentItem = indexMP3
            }

            tabSemiView.setOnClickAction {
                pager.currentItem = indexSemi
            }

            tabRecentView.setOnClickAction {
                pager.currentItem = indexRecent
            }
        }

        val btnSearch = view(R.id.btn_search)

        // Page fragments are created by the child fragment manager, so they belong to this
        // fragment.
        pager.adapter = ChooseSongAdapter(childFragmentManager)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Branch values are matched in order, and the first equal one wins. For example,
                // in the enterprise edition position 1 skips indexYT (0) and indexMP3 (-1) and
                // matches indexSemi, which selects only the Semi tab. A position that matches no
                // branch changes nothing.
                when (position) {
                    indexYT -> {
                        tabYoutubeView.isSelected = true
                        tabMP3View.isSelected = false
                        tabSemiView.isSelected = false
                        tabSingerView.isSelected = false
                        tabRecentView.isSelected = false
                        btnSearch.visibility = View.VISIBLE
                    }

                    indexMP3 -> {
                        tabYoutubeView.isSelected = false
                        tabSemiView.isSelected = false
                        tabMP3View.isSelected = true
                        tabSingerView.isSelected = false
                        tabRecentView.isSelected = false
                        btnSearch.visibility = View.VISIBLE
                    }

                    indexSemi -> {
                        tabYoutubeView.isSelected = false
                        tabSemiView.isSelected = true
                        tabMP3View.isSelected = false
                        tabSingerView.isSelected = false
                        tabRecentView.isSelected = false
                        btnSearch.visibility = View.VISIBLE
                    }

                    indexSinger -> {
                        tabYoutubeView.isSelected = false
                        tabSemiView.isSelected = false
                        tabMP3View.isSelected = false
                        tabSingerView.isSelected = true
                        tabRecentView.isSelected = false
                        btnSearch.visibility = View.VISIBLE
                    }
                    indexRecent -> {
                        tabYoutubeView.isSelected = false
                        tabSemiView.isSelected = false
                        tabMP3View.isSelected = false
                        tabSingerView.isSelected = false
                        tabRecentView.isSelected = true
                        // Search is hidden on the Recent page. INVISIBLE still keeps its layout
                        // space, so the action bar does not shift.
                        btnSearch.visibility = View.INVISIBLE
                    }
                }
            }
        })

        btnSearch.setOnClickAction {
            // Search is pushed with type code 1 and the same callback, whichever page is showing.
            pushFragmentUp(OnlineSongbookSearchFragment.newInstance(vtLiveRoom, 1, callback), true)
        }

        val btnBack = view(R.id.btn_back)
        btnBack.setOnClickAction {
            requireActivity().onBackPressed()
        }

        val btnUploadSong = view(R.id.btn_upload_song)
        btnUploadSong.setOnClickAction {
            pushFragment(WebFragment.newInstance("http://songapp.example/help_upload_song/mindex.html",
                    getString(R.string.help)), true)
        }

        val btnRequestBeat = view(R.id.btn_request_beat)
        btnRequestBeat.setOnClickAction {
            pushFragment(RequestBeatFragment(), true)
        }

        // Only visibility depends on the flag. The click action above is attached either way.
        if (Global.isShowRequestBeat()) {
            view(R.id.btn_request_beat).visibility = View.VISIBLE
        } else {
            view(R.id.btn_request_beat).visibility = View.GONE
        }
    }


    /**
     * Being an inner class lets it read the outer fragment's index fields, room and callback when
     * each page is built. The `!!` throws if the manager is null; the only caller passes
     * childFragmentManager.
     */
    inner class ChooseSongAdapter constructor(fm: androidx.fragment.app.FragmentManager?) : androidx.fragment.app.FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            // PK mode on the room picks SongbookFragmentPK, and otherwise OnlineSongbookFragment.
            // Both get the same category codes: 1 YouTube, 2 MP3, 3 Semi, 4 Singer, 5 Recent.
            return when {
                vtLiveRoom.room().PKModeEnable() -> when {
                    // The checks run in order, so a -1 index never matches. For example, in the
                    // edition without YouTube, position 0 fails indexYT (-1), then matches
                    // indexMP3 (0) and gets code 2.
                    position == indexYT -> SongbookFragmentPK.newInstance(vtLiveRoom, 1, callback)
                    position == indexMP3 -> SongbookFragmentPK.newInstance(vtLiveRoom, 2, callback)
                    position == indexSemi -> SongbookFragmentPK.newInstance(vtLiveRoom, 3, callback)
                    position == indexRecent -> SongbookFragmentPK.newInstance(vtLiveRoom, 5, callback)
                    position == indexSinger -> SongbookFragmentPK.newInstance(vtLiveRoom, 4, callback)
                    else -> SongbookFragmentPK.newInstance(vtLiveRoom, 2, callback)
                }
                else -> when {
                    position == indexYT -> OnlineSongbookFragment.newInstance(vtLiveRoom, 1, callback)
                    position == indexMP3 -> OnlineSongbookFragment.newInstance(vtLiveRoom, 2, callback)
                    position == indexSemi -> OnlineSongbookFragment.newInstance(vtLiveRoom, 3, callback)
                    position == indexRecent -> OnlineSongbookFragment.newInstance(vtLiveRoom, 5, callback)
                    position == indexSinger -> OnlineSongbookFragment.newInstance(vtLiveRoom, 4, callback)
                    else -> OnlineSongbookFragment.newInstance(vtLiveRoom, 2, callback)
                }
            }
        }

        override fun getCount(): Int {
            // This is pageCount as set in onActivityCreated: 4 pages for enterprise and 3
            // otherwise.
            return pageCount
        }
    }
}
