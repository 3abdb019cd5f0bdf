/*
 * Lets the user pick time slots for an already composed CMH message, shows the diamond cost and
 * the free sends left, and saves the message with the chosen slots. initData loads the slots
 * through VTDBService, groups them by ProcessTime into header and slot rows in mListComponent, and
 * gives that list to TimeSlotAdapter. Each check change in the adapter calls onItemChecked, which
 * rebuilds mListTimeSlotSelected and totalDiamonds. The confirm dialog and the save call later
 * read those two values. setMSMessageCMH has to be called before the user confirms, because both
 * the save and the success screen use msMessageCMH.
 */
package zenrira.com.livekara.liveroom.cmh.timeslot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.tortefen.mykara.base.BaseRecyclerViewFragment
import com.tortefen.mykara.sendspecialmess.SpecialMessageSuccessFragment

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.model.data.entity.MSTimeSlotCMH
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class CMHSelectTimeSlotFragment : BaseRecyclerViewFragment() {
    lateinit var btn_create_cmh1: TextView
    lateinit var btn_create_cmh2: TextView
    lateinit var srl_content: SwipeRefreshLayout

    private lateinit var adapterTimeSlot: TimeSlotAdapter
    /**
     * Header rows and slot rows, mixed together in display order. It is cleared before every fetch
     * so that a reload does not add the same rows twice.
     */
    private val mListComponent = ArrayList<TimeSlotComponent>()
    /**
     * Selected slots in list order. It is rebuilt from scratch on every check change and passed
     * unchanged to messageCMHSave.
     */
    private val mListTimeSlotSelected = ArrayList<MSTimeSlotCMH>()
    private lateinit var msMessageCMH: MSMessageCMH
    /**
     * Sum of diamonds for the selected slots that come after the first HV_CmhMessages() ones. It
     * stays 0.0 until the first check change.
     */
    private var totalDiamonds = 0.0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_time_slot_cmh, container, false)
    }

    override fun initView() {
        srl_content = swipeRefreshLayout(R.id.srl_content)
        btn_create_cmh1 = textView(R.id.btn_create_cmh1)
        btn_create_cmh2 = textView(R.id.btn_create_cmh2)
        // The adapter calls this after an item's check state changes, so the totals and button
        // labels stay in step with the list.
        adapterTimeSlot = TimeSlotAdapter {
            onItemChecked()
        }
        // Pull-to-refresh is switched off, but both fetch callbacks still reset the refreshing
        // flag.
        srl_content.isEnabled = false

        val rvContent = recyclerView(R.id.rv_content)
        rvContent.adapter = adapterTimeSlot
        rvContent.layoutManager = LinearLayoutManager(requireContext())
        setRecyclerViewLoadMore()

        // 80dp of bottom padding, with clipToPadding turned off, lets the last rows scroll up out
        // of the bottom band while rows still draw inside it.
        rvContent.setPadding(0, 0, 0, ViewUtils.dpToPx(80F))
        rvContent.clipToPadding = false

        setTitle(getString(R.string.send_cmh_title_fragment))
    }

    /**
     * Example with HV_CmhMessages()=2 and three selected slots costing 5, 7 and 9 diamonds in list
     * order: the sizes 1 and 2 do not pass the check, so only the third slot adds, giving 9.0.
     * Which slots are free depends on their place in the list, not on their price.
     */
    private fun onItemChecked() {
        totalDiamonds = 0.0
        mListTimeSlotSelected.clear()
        mListComponent.forEach {
            val item = it.timeSlot
            if (item != null) {
                if (it.isSelected) {
                    mListTimeSlotSelected.add(item)

                    if (mListTimeSlotSelected.size > Global.getMe().Account.HV_CmhMessages()) {
                        totalDiamonds += item.Diamonds
                    }
                }
            }
        }

        // toInt drops any fractional part for the label.
        btn_create_cmh1.text = getString(R.string.post_cmh, totalDiamonds.toInt())

        // leftFree is clamped at zero. For example, 2 free sends with 3 slots selected gives -1,
        // which is shown as 0.
        if (Global.getMe().Account.isSubscriptedHV() || Global.getMe().Account.HV_CmhMessagesFree() > 0) {
            val selectedSlot = selectedSlotCount()
            var leftFree = Global.getMe().Account.HV_CmhMessages() - selectedSlot
            if (leftFree < 0) leftFree = 0

            btn_create_cmh2.text = getString(R.string.post_cmh_free_left, leftFree)
        }
    }

    /**
     * Counts every row in mListComponent whose isSelected is true.
     */
    fun selectedSlotCount(): Int {
        var result = 0
        mListComponent.forEach {
            if (it.isSelected) {
                result++
            }
        }
        return result
    }

    override fun initData() {
        mHasNext = false
        mListComponent.clear()

        // getData returns before the data arrives, so the labels below use the current account
        // values and a totalDiamonds of zero.
        getData()

        btn_create_cmh1.text = getString(R.string.post_cmh, totalDiamonds.toInt())

        // A subscribed account shows the remaining HV_CmhMessages(), or the "no more" text when
        // that is 0. Otherwise the label shows a positive HV_CmhMessagesFree(). If neither
        // applies, the second button is hidden.
        if (Global.getMe().Account.isSubscriptedHV()) {
            if (Global.getMe().Account.HV_CmhMessages() == 0) {
                btn_create_cmh2.text = getString(R.string.post_cmh_free_left_nomore)
            } else {
                btn_create_cmh2.text =
                    getString(R.string.post_cmh_free_left, Global.getMe().Account.HV_CmhMessages())
            }
        } else if (Global.getMe().Account.HV_CmhMessagesFree() > 0) {
            btn_create_cmh2.text =
                getString(R.string.post_cmh_free_left, Global.getMe().Account.HV_CmhMessagesFree())
        } else {
            btn_create_cmh2.visibility = View.GONE
        }

        view(R.id.btn_create_cmh).setOnClickAction {
            onCreateNewCMH()
        }
    }

    private fun getData() {
        // Content is shown first so that an earlier offline or no-data state is cleared before the
        // checks below.
        showContentVisible()

        if (!requireContext().isNetworkAvailable()) {
            showOfflineVisible()
            return
        }

        showProgress()
        VTDBService.messageCMHGetTimeSlots(requireActivity(), object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any?) {
                dismissProgress()
                srl_content.isRefreshing = false

                // mutableMapOf keeps insertion order. Sections therefore follow the order in which
                // each ProcessTime first appears, and slots keep their server order within a
                // section. For example, times A, B, A give header A, slot 1, slot 3, header B,
                // slot 2.
                val tempMap = mutableMapOf<Long, MutableList<MSTimeSlotCMH>>()

                // If data is not an ArrayList, nothing is shown and no no-data state is set.
                // Elements that are not MSTimeSlotCMH are skipped.
                if (data is ArrayList<*>) {
                    if (!data.isNullOrEmpty()) {
                        data.forEach {
                            if (it is MSTimeSlotCMH) {
                                val listTemp = tempMap[it.ProcessTime] ?: mutableListOf()
                                listTemp.add(it)
                                tempMap[it.ProcessTime] = listTemp
                            }
                        }

                        tempMap.keys.forEach {
                            val time = it
                            // 2 = section header, 3 = time slot item
                            mListComponent.add(TimeSlotComponent(2, processTime = time))

                            tempMap[it]?.forEach {
                                mListComponent.add(TimeSlotComponent(3, timeSlot = it))
                            }
                        }

                        adapterTimeSlot.setData(mListComponent)
                    } else {
                        showNodataVisible()
                    }
                }
            }

            override fun onActionCompletedWithError(code: Int, error: String?) {
                dismissProgress()
                srl_content.isRefreshing = false
                showFail(error)
            }
        })

    }

    /**
     * Only the rows are cleared here. mListTimeSlotSelected and totalDiamonds keep their old
     * values until the next check change.
     */
    override fun refreshData() {
        mListComponent.clear()
        getData()
    }

    override fun loadMoreData() {
        // Nothing to do
    }

    fun setMSMessageCMH(msMessageCMH: MSMessageCMH) {
        this.msMessageCMH = msMessageCMH
    }

    /**
     * Steps in order: the email check, at least one selected slot, building the cost text, then a
     * confirm dialog.
     */
    private fun onCreateNewCMH() {
        if (Global.needVerifyEmail(activity)) return

        if (selectedSlotCount() == 0) {
            showFail(getString(R.string.error_cmh_no_time_slot_selected))
            return
        }

        var moneyCost = ""
        var total = totalDiamonds
        val account = Global.getMe().Account
        // There are three cases. With free sends and diamonds still due, the text shows
        // HV_CmhMessages() and the total. When every selected slot is free, it shows nFree; for
        // example, 3 free sends and 2 slots give nFree=2. With no free sends, it shows the total
        // alone.
        if (account.HV_CmhMessages() > 0) {
            var nFree = 0
            // At most HV_CmhMessages() selected slots are counted as free, taken in list order;
            // totalDiamonds already leaves them out.
            for (it in mListTimeSlotSelected) {
                nFree++

                if (nFree == account.HV_CmhMessages()) {
                    break
                }
            }

            if (total > 0) {
                moneyCost = String.format(
                    getString(R.string.cmh_you_will_use_free_send_spend),
                    account.HV_CmhMessages(),
                    total
                )
            } else {
                moneyCost = String.format(getString(R.string.cmh_you_will_use_free), nFree)
            }
        } else {
            moneyCost = String.format(getString(R.string.cmh_you_will_spend), total)
        }

        // Only the positive button continues to the save. Cancel just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.warning))
            .setMessage(moneyCost)
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                onConfirmClick()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->

            }
            .show()
    }

    fun onConfirmClick() {
        // The save is not started offline, so no progress indicator is shown.
        if (!requireContext().isNetworkAvailable()) {
            showFail(getString(R.string.message_network_error))
            return
        }

        showProgress()
        VTDBService.messageCMHSave(
            requireActivity(),
            msMessageCMH,
            mListTimeSlotSelected,
            object : VTDBService.IActionListener {
                override fun onActionCompleted(code: Int, error: String?) {
                    dismissProgress()

                    // A null error means success. This screen is popped at once, then the success
                    // fragment is pushed with the same msMessageCMH.
                    if (error == null) {
                        showSuccess(getString(R.string.message_succeed))
                        requireActivity().supportFragmentManager.popBackStackImmediate()

                        val successFragment = SpecialMessageSuccessFragment()
                        successFragment.setMSMessageCMH(msMessageCMH)
                        pushFragment(successFragment, false)
                    } else {
                        showFail(error)
                    }
                }
            }
        )
    }
}
