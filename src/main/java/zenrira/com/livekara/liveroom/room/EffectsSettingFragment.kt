/*
 * Shows effect settings as two swipeable pages, the user's own effects and the current room's
 * effects, with two tab views above the pager. Tab clicks set the pager position, and page changes
 * set which tab is selected, so both stay in step whichever way the user moves. The fragment must
 * be built with newInstance, because the room page reads the live room given there. The back
 * button hands control to the activity's back handling.
 */
package zenrira.com.livekara.liveroom.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.effect.MyEffectManagerFragment
import zenrira.com.livekara.effect_room.EffectRoomFragment
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class EffectsSettingFragment : BaseFragment() {

    private var callback: ((Boolean) -> Unit)? = null
    /**
     * Lateinit and set only by newInstance; reading it on an instance built any other way throws
     * UninitializedPropertyAccessException, which the room page's getItem would do.
     */
    private lateinit var vtLiveRoom: VTLiveRoom

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_effects_setting, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val actionBar = view(R.id.action_bar_choose_song)
        val pager = viewPager(R.id.pager_choose_song)
        val tabProfileEffect = view(R.id.tab_profile_effect)
        val tabRoomEffect = view(R.id.tab_room_effect)
        val btnBack = view(R.id.btn_back)

        val actionBarParams = actionBar.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the action bar down by the status bar height so its content sits below the status
        // bar.
        actionBarParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionBar.layoutParams = actionBarParams

        // Uses the child fragment manager so the two pages are owned by this fragment rather than
        // by the activity.
        pager.adapter = EffectTypeAdapter(childFragmentManager)

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Positions other than 0 and 1 cannot arrive because getCount returns 2, so the when
            // needs no else branch.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tabProfileEffect.isSelected = true
                        tabRoomEffect.isSelected = false
                    }
                    1 -> {
                        tabProfileEffect.isSelected = false
                        tabRoomEffect.isSelected = true
                    }
                }
            }
        })

        // onPageSelected is not fired for the page shown first, so the first tab is marked
        // selected here by hand.
        tabProfileEffect.isSelected = true
        tabRoomEffect.isSelected = false

        // Setting currentItem triggers onPageSelected, which then updates the tab selection.
        tabProfileEffect.setOnClickAction {
            pager.currentItem = 0
        }

        tabRoomEffect.setOnClickAction {
            pager.currentItem = 1
        }
        btnBack.setOnClickAction {
            requireActivity().onBackPressed()
        }
    }


    inner class EffectTypeAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {


        /**
         * Position 0 gives the user's effect manager page; any other position, in practice 1,
         * gives the room effect page for vtLiveRoom.room().
         */
        override fun getItem(position: Int): Fragment {
            val completionCallback = { _: Boolean ->
                popCurrentFragment(false)
            }
            return when (position) {
                0 -> {
                    MyEffectManagerFragment.newInstance()
                }
                else -> {
                    EffectRoomFragment.newInstance(vtLiveRoom.room())
                }
            }
        }

        override fun getCount(): Int {
            return 2
        }

    }


    companion object {
        // Creates the fragment for the given room and completion callback
        fun newInstance(vtLiveRoom: VTLiveRoom, complete : (isSave: Boolean) -> Unit): EffectsSettingFragment {
            val f = EffectsSettingFragment()
            f.vtLiveRoom = vtLiveRoom
            f.callback = complete
            return f
        }

    }
}
