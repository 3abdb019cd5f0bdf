/*
 * Shows a swipeable set of special messages, shows one of three bottom bars by type, and on
 * confirmation sends the first message before switching to a success screen. setSpecialMess must
 * run before onActivityCreated, because initView reads mType and mListComponent only once, when it
 * sets up the bars, the Next button and the pager. The adapter gets its own copy of the
 * components, so later list changes don't reach the pager. Sending goes from the Send button
 * through a confirmation dialog, then a network check, then the service callback, which ends in
 * gotoCongratulationView.
 */
package com.tortefen.mykara.sendspecialmess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import me.relex.circleindicator.CircleIndicator
import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSSpecialMessage
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ProgressDialogUtil
import zenrira.com.livekara.utils.extension.gone
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.visible
import zenrira.com.livekara.utils.view.CustomViewPager

class SpecialMessageFragment : BaseFragment() {

    private val mListSpecialMessage = mutableListOf<MSSpecialMessage>()
    /**
     * Holds one component per message, each built with the type that was current when
     * setSpecialMess ran.
     */
    internal val mListComponent = mutableListOf<SpecialMessageComponent>()
    /**
     * Stays 0 until setSpecialMess is called, and 0 matches no branch in initView, so the bottom
     * bars keep their layout visibility.
     */
    private var mType = 0
    private lateinit var specialAdapter: SpecialMessagePagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_special_message, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * Replaces both lists rather than appending, so calling it twice with 2 and then 3 messages
     * leaves 3 components.
     */
    fun setSpecialMess(msSpecialMessages: List<MSSpecialMessage>, type: Int) {
        mListSpecialMessage.clear()
        mListComponent.clear()
        mListSpecialMessage.addAll(msSpecialMessages)
        mType = type
        mListSpecialMessage.forEach {
            val component = SpecialMessageComponent(mType, it)
            mListComponent.add(component)
        }
    }

    private fun initView() {
        // Must be created before _sendSpecialMess calls showProgress.
        progress = ProgressDialogUtil(requireActivity())
        // 1 = create, 2 = receive, 3 = view reply
        when (mType) {
            CreateSpecialMessageActivity.TYPE_CREATE -> {
                view(R.id.view_bottom_nav_create).visibility = View.VISIBLE
                view(R.id.view_bottom_nav_receive).visibility = View.GONE
                view(R.id.view_bottom_nav_view_reply).visibility = View.GONE
            }
            CreateSpecialMessageActivity.TYPE_RECEIVE -> {
                view(R.id.view_bottom_nav_create).visibility = View.GONE
                view(R.id.view_bottom_nav_receive).visibility = View.VISIBLE
                view(R.id.view_bottom_nav_view_reply).visibility = View.GONE
            }
            CreateSpecialMessageActivity.TYPE_VIEW_REPLY -> {
                view(R.id.view_bottom_nav_create).visibility = View.GONE
                view(R.id.view_bottom_nav_receive).visibility = View.GONE
                view(R.id.view_bottom_nav_view_reply).visibility = View.VISIBLE
            }
        }

        // The close, back and receive-close buttons all finish the activity, so each bottom bar
        // has a way out.
        val buttonClose = view(R.id.btn_close)
        buttonClose.setOnClickAction {
            requireActivity().finish()
        }
        val buttonBack = view(R.id.btn_go_back)
        buttonBack.setOnClickAction {
            requireActivity().finish()
        }

        view(R.id.btn_receive_close).setOnClickAction {
            requireActivity().finish()
        }

        val viewPager = view(R.id.pager_special_mess) as CustomViewPager
        val btnNext = view(R.id.btn_next)
        val btnSend = view(R.id.btn_send_special_mess)
        val indicator =
            view(R.id.pager_special_mess_indicator) as CircleIndicator
        // Moves forward one page with animation, but only before the last page; with 3 components,
        // a tap on page 2 does nothing.
        btnNext.setOnClickAction {
                if (viewPager.currentItem < mListComponent.size - 1) {
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                }
            }
            // onPageSelected doesn't fire for the first page, so with 0 or 1 component Next has to
            // be hidden here.
            if (mListComponent.size <= 1) {
                btnNext.gone()
            }
        btnSend.setOnClickAction {
            sendSpecialMess()
        }
        // Turns paging off while the keyboard is open, so a swipe can't change the page while the
        // user is typing.
        specialAdapter = SpecialMessagePagerAdapter(
            requireActivity(),
            onKeyBoardAction = {
                viewPager.setPagingEnabled(!it)
            })
        specialAdapter.setListComponent(mListComponent)
        viewPager.adapter = specialAdapter
        // The dot indicator appears only for 2 to 15 pages; 1 page or 16 pages hides it.
        if (mListComponent.size in 2..15) {
            indicator.setViewPager(viewPager)
            indicator.visibility = View.VISIBLE
        } else {
            indicator.visibility = View.GONE
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Hides Next on the last page and shows it on any earlier page.
                if (position >= (specialAdapter.count - 1)) btnNext.gone()
                else btnNext.visible()
            }
        })
    }

    /**
     * Always sends the first component, whatever page is showing.
     */
    private fun sendSpecialMess() {
        val msSpecialMessage = mListComponent[0].SpecialMessage
        val msg = msSpecialMessage.Message
        // The text must be non-blank and at most 100 characters; 101 characters shows the failure
        // message.
        if (msg.isNullOrBlank() || msg.length > 100) {
            showFail(getString(R.string.special_cannot_more_than_character, 100))
        } else {
            val dialog = AlertDialog.Builder(requireContext())
            // The diamond cost is converted to Int and the receiver's username is added, and both
            // go into the confirmation text.
            val dw = msSpecialMessage.Effect.DiamondsW.toInt()
            val message = String.format(
                requireActivity().getString(R.string.dialog_send_special_mess),
                dw,
                msSpecialMessage.Receiver.Username
            )
            dialog.setMessage(message)
            dialog.setNegativeButton(R.string.cancel, null)
            dialog.setPositiveButton(R.string.ok) { _,_ ->
                _sendSpecialMess(msSpecialMessage)
            }
            dialog.create().show()
        }
    }

    /**
     * When offline, the failure toast appears without any progress dialog.
     */
    private fun _sendSpecialMess(msSpecialMessage: MSSpecialMessage) {
        val app = MainApplication.getInstance()
        if (app.isNetworkAvailable()) {
            showProgress()
            VTDBService.specialMessageSend(
                requireActivity(),
                msSpecialMessage,
                object : VTDBService.IActionListener {
                    // The progress dialog is dismissed on every outcome; a null error means
                    // success.
                    override fun onActionCompleted(code: Int, error: String?) {
                        dismissProgress()
                        if (error == null) {
                            showSuccess(getString(R.string.message_succeed))
                            gotoCongratulationView()
                        } else {
                            showFail(error)
                        }
                    }
                })
        } else {
            NotificationUtil.showFail(
                requireActivity(),
                getString(R.string.message_network_error)
            )
        }
    }

    private fun gotoCongratulationView() {
        // Pops the current back stack entry immediately so that the success fragment replaces it.
        requireActivity().supportFragmentManager.popBackStackImmediate()
        pushFragment(SpecialMessageSuccessFragment(), false)
    }
}
