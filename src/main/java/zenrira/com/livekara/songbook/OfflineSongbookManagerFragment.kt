/*
 * Hosts the offline song book as a ViewPager of OfflineSongbookFragment pages with a row of tab
 * views, and the set of tabs depends on Global.isEnterprise. onActivityCreated first assigns the
 * shared callback, then rewrites the index fields that map each tab to a pager position, and only
 * then attaches the adapter, which reads those fields and pageCount to build pages. Every page and
 * the search screen receive the same callback, so a chosen song comes back here and either goes to
 * doSingWithSong or opens the report screen. Tab clicks and page swipes both go through the index
 * fields, which keeps tab selection and pager position in step.
 */
package zenrira.com.livekara.songbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.notification.NotificationFragmentManager
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity
import zenrira.com.livekara.report.FlagUserFragment
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class OfflineSongbookManagerFragment: BaseFragment(){

    /**
     * Pager position for each tab. A value of -1 marks a tab hidden in the current mode, which no
     * position can equal. These defaults are overwritten in onActivityCreated before the adapter
     * reads them.
     */
    var indexYT = 0
    var indexMP3 = 1
    var indexSemi = 2
    var indexSinger = 3
    var indexRecent = 4
    /**
     * Page count returned by getCount. It must equal the highest index in use plus one, for
     * example 4 in enterprise mode, where indexRecent is 3.
     */
    var pageCount = 5


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_record_songbook_manager, container, false)
        //hide tab
        if(!Global.isEnterprise) {
            view.findViewById<View>(R.id.tab_song_book_youtube).visibility = View.GONE
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Moves the action bar down by the status bar height by rewriting its top margin. The
        // params are assigned back so the view takes the new margin.
        val params = view(R.id.action_bar_choose_song).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        view(R.id.action_bar_choose_song).layoutParams = params

        //update button notice:
        imageView(R.id.btn_back).let {
            // This button shows an animated GIF and opens the notification screen.
            Glide.with(requireContext())
                    .asGif()
                    .load(R.drawable.nav_notice_has_new_white3x)
                    .into(it)
            it.setOnClickListener {
                pushFragment(NotificationFragmentManager(), true)
            }
        }
        //song clicked: 10, 12 and 16 sing the song (12 as semi), 15 reports it
        callback = { type, any ->
            val item = any as VTBaseModel
            if ( type == ActionSheetChooseSong.ACTION_SOLO || type == ActionSheetChooseSong.ACTION_DUET || type == ActionSheetChooseSong.ACTION_DUET_COMPLETE) doSingWithSong(item, type == ActionSheetChooseSong.ACTION_DUET)
            else if (type == ActionSheetChooseSong.ACTION_REPORT) pushFragment(FlagUserFragment.newInstance(item), true)
        }

        //Tab
        if(Global.isEnterprise) {
            indexYT = 0
            // Enterprise mode has four pages. MP3 is hidden with -1, so YouTube takes page 0 and
            // the other tabs follow at 1 to 3.
            indexMP3 = -1
            indexSemi = 1
            indexSinger = 2
            indexRecent = 3
            pageCount = 4
            view(R.id.tab_song_book_youtube).isSelected = true
            view(R.id.tab_song_book_mp3).isSelected = false
            view(R.id.tab_song_book_semi).isSelected = false
            view(R.id.tab_song_book_singer).isSelected = false
            view(R.id.tab_recent).isSelected = false
            view(R.id.tab_song_book_youtube).visibility = View.VISIBLE
            view(R.id.tab_song_book_mp3).visibility = View.GONE
            view(R.id.tab_song_book_semi).visibility = View.VISIBLE
            view(R.id.tab_song_book_singer).visibility = View.VISIBLE
            view(R.id.tab_recent).visibility = View.VISIBLE
            view(R.id.tab_song_book_youtube).setOnClickAction {
                viewPager(R.id.pager_choose_song).currentItem = indexYT
            }
            view(R.id.tab_song_book_semi).setOnClickAction {
                viewPager(R.id.pager_choose_song).currentItem = indexSemi
            }
            view(R.id.tab_song_book_singer).setOnClickAction {
                viewPager(R.id.pager_choose_song).currentItem = indexSinger
            }
            view(R.id.tab_recent).setOnClickAction {
                viewPager(R.id.pager_choose_song).currentItem = indexRecent
            }
        }
        else{
            view(R.id.tab_song_book_youtube).visibility = View.GONE
            // Non-enterprise mode has three pages. indexSinger is not reassigned and keeps its
            // default 3, which lies outside pages 0..2, so no page matches it and its tab gets no
            // click action.
            indexYT = -1
            indexMP3 = 0
            indexSemi = 1
            indexRecent = 2
            pageCount = 3
            view(R.id.tab_song_book_youtube).visibility = View.GONE
            view(R.id.tab_song_book_mp3).visibility = View.VISIBLE
            view(R.id.tab_song_book_semi).visibility = View.VISIBLE
            view(R.id.tab_song_book_singer).visibility = View.GONE
            view(R.id.tab_recent).visibility = View.VISIBLE
            // Page 0 is MP3 in this mode, so its tab starts selected to match the pager's first
            // position.
            view(R.id.tab_song_book_mp3).isSelected = true
            view(R.id.tab_recent).isSelected = false
            view(R.id.tab_song_book_mp3).setOnClickAction {
                viewPager(R.id.pager_choose_song).currentItem = indexMP3
            }
            view(R.id.tab_song_book_semi).setOnClickAction {
                viewPager(R.id.pager_choose_song).currentItem = indexSemi
            }
            view(R.id.tab_recent).setOnClickAction {
                viewPager(R.id.pager_choose_song).currentItem = indexRecent
            }
        }
        viewPager(R.id.pager_choose_song).let {
            // Assigned only after callback, the index fields and pageCount are set, because
            // getItem and getCount read them when the pager asks for pages.
            it.adapter = ChooseSongAdapter(childFragmentManager)
            it.addOnPageChangeListener(object :ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Checks run from indexYT down, and a hidden tab's -1 never matches a position.
                // Only the recent page hides the search button, and it uses INVISIBLE, which keeps
                // the button's space in the layout.
                override fun onPageSelected(position: Int) {
                    if (position == indexYT){
                        view(R.id.tab_song_book_youtube).isSelected = true
                        view(R.id.tab_song_book_mp3).isSelected = false
                        view(R.id.tab_song_book_semi).isSelected = false
                        view(R.id.tab_song_book_singer).isSelected = false
                        view(R.id.tab_recent).isSelected = false
                        view(R.id.btn_search).visibility = View.VISIBLE
                    } else if (position == indexMP3){
                        view(R.id.tab_song_book_youtube).isSelected = false
                        view(R.id.tab_song_book_mp3).isSelected = true
                        view(R.id.tab_song_book_semi).isSelected = false
                        view(R.id.tab_song_book_singer).isSelected = false
                        view(R.id.tab_recent).isSelected = false
                        view(R.id.btn_search).visibility = View.VISIBLE
                    } else if (position == indexSemi){
                        view(R.id.tab_song_book_youtube).isSelected = false
                        view(R.id.tab_song_book_mp3).isSelected = false
                        view(R.id.tab_song_book_semi).isSelected = true
                        view(R.id.tab_song_book_singer).isSelected = false
                        view(R.id.tab_recent).isSelected = false
                        view(R.id.btn_search).visibility = View.VISIBLE
                    }  else if (position == indexSinger){
                        view(R.id.tab_song_book_youtube).isSelected = false
                        view(R.id.tab_song_book_mp3).isSelected = false
                        view(R.id.tab_song_book_semi).isSelected = false
                        view(R.id.tab_song_book_singer).isSelected = true
                        view(R.id.tab_recent).isSelected = false
                        view(R.id.btn_search).visibility = View.VISIBLE
                    }
                    else if (position == indexRecent) {
                        view(R.id.tab_song_book_youtube).isSelected = false
                        view(R.id.tab_song_book_mp3).isSelected = false
                        view(R.id.tab_song_book_semi).isSelected = false
                        view(R.id.tab_song_book_singer).isSelected = false
                        view(R.id.tab_recent).isSelected = true
                        view(R.id.btn_search).visibility = View.INVISIBLE
                    }
                }

            })
        }
        //Search
        view(R.id.btn_search).setOnClickAction {
            // The search screen gets the same callback, so a song picked there is handled the same
            // way as one picked from a page.
            pushFragmentUp(OfflineSongbookSearchFragment.newInstance(callback), true)
        }
    }

    /**
     * Builds an OfflineSongbookFragment for each position, passing a type from 1 to 5 chosen by
     * which index the position matches. It is inner so it can read the index fields and callback.
     * Example: in non-enterprise mode, position 1 equals indexSemi and builds type 3.
     */
    inner class ChooseSongAdapter(fm: FragmentManager): FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            if (position == indexYT) return OfflineSongbookFragment.newInstance(1,true, callback)
            else if (position == indexMP3) return OfflineSongbookFragment.newInstance(2,true, callback)
            else if (position == indexSemi) return OfflineSongbookFragment.newInstance(3,true, callback)
            else if (position == indexSinger) return OfflineSongbookFragment.newInstance(4,true, callback)
            else if (position == indexRecent) return OfflineSongbookFragment.newInstance(5,true, callback)
            else return OfflineSongbookFragment.newInstance(1,true, callback)
        }

        override fun getCount(): Int {
            return pageCount
        }
    }


    /**
     * Assigned in onActivityCreated before the adapter and the search button can use it; reading
     * it earlier throws UninitializedPropertyAccessException. It receives an action type and the
     * chosen item, casts the item to VTBaseModel, and does nothing for action types other than the
     * sing and report ones.
     */
    private lateinit var callback: (Int, Any) -> Unit




    /**
     * Starts singing and adds the item to RecentSongManager. isSemi is true only for ACTION_DUET,
     * and the item must then be an MSSong, which is wrapped in a record with DuetState 1.
     * Otherwise an MSSong becomes a plain record. Any other item must be an MSRecord, which goes
     * to prepareForSingCompleteDuet; other types throw ClassCastException.
     */
    fun doSingWithSong(song: VTBaseModel,isSemi: Boolean){
        if (isSemi){
            // check semi
                val item = song as MSSong
                val rec = MSRecord()
                rec.Song = item
                rec.DuetState = 1
                RecentSongManager.getInstance().addSongToRecent(item)
            CheckMicroActivity.prepareForSing(rec, activity)
        }
        else{
            if(song is MSSong) {
                RecentSongManager.getInstance().addSongToRecent(song)
                val rec = MSRecord()
                rec.Song = song
                CheckMicroActivity.prepareForSing(rec, activity)
            }else
            {
                val rec = song as MSRecord
                // A record goes into the recent list through addSongSemiToRecent, while a bare
                // song uses addSongToRecent.
                RecentSongManager.getInstance().addSongSemiToRecent(rec)
                CheckMicroActivity.prepareForSingCompleteDuet(rec, activity)
            }
        }
    }




}
