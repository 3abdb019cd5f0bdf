/*
 * Lets the user search accounts and tick some of them, keeping a count shown against the room's
 * moderator limit. The room and the callback are set in newInstance, before the fragment is added.
 * The adapter's count starts at the number of moderators already in the room. Its check callback
 * updates the label and answers whether the new count fits. Select passes the picked account ids
 * to the callback and closes the dialog.
 */
package zenrira.com.livekara.room_creation.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import zenrira.com.livekara.databinding.FragmentAddModDialogBinding
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

/**
 * Searches users and hands the ids of the picked ones to the callback as new moderators of room.
 */
class AddModeDialogFragment : DialogFragment() {

    companion object {
        /**
         * isCreateNew is accepted here but nothing in this class reads it.
         */
        fun newInstance(room: VTRoom, isCreateNew: Boolean, callback: (List<Long>) -> Unit): AddModeDialogFragment {
            return AddModeDialogFragment().apply {
                this.room = room
                onSelected = callback
            }
        }
    }

    private lateinit var room: VTRoom
    private lateinit var onSelected: (List<Long>) -> Unit
    private lateinit var binding: FragmentAddModDialogBinding
    private val adapter = AddModAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddModDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These fields live only on the instance built by newInstance, so a copy the system
        // recreates has neither and closes itself at once.
        if (!::room.isInitialized || !::onSelected.isInitialized) {
            dismiss()
            return
        }
        // the moderators already in the room count against MaxMod
        adapter.selectedCnt = room.ModIds.size
        // Returns whether the count fits, e.g. with MaxMod 5 a count of 5 is allowed and 6 is not;
        // the label shows the count either way.
        adapter.onAccountCheck = { count ->
            binding.tvLimit.text = "$count/${room.MaxMod}"
            count <= room.MaxMod
        }
        binding.tvLimit.text = "${room.ModIds.size}/${room.MaxMod}"
        binding.rvModSearch.layoutManager = LinearLayoutManager(requireContext())
        binding.rvModSearch.adapter = adapter
        binding.btnExit.setOnClickAction { dismiss() }
        binding.imgSearch.setOnClickAction { search() }
        binding.offlineRetry.setOnClickAction { search() }
        binding.edtSearchMod.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }
        binding.btnSelect.setOnClickAction {
            onSelected(adapter.getSelectedAccount().map { it.getID() })
            dismiss()
        }
    }

    private fun search() {
        val key = binding.edtSearchMod.text.toString().trim()
        // A key that is empty or only spaces after trimming sends no request.
        if (key.isBlank()) return
        // Offline shows the offline view and stops; its retry button runs this search again.
        if (!isNetworkAvailable(requireContext())) {
            binding.viewOffline.visibility = View.VISIBLE
            return
        }
        binding.viewOffline.visibility = View.GONE
        VTDBService.searchUser(activity, key, 0, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: java.util.ArrayList<*>?) {
                binding.viewInit.visibility = View.GONE
                binding.contentView.visibility = View.VISIBLE
                // A null list gives an empty adapter, and items that are not VTAccount are dropped
                // before wrapping.
                adapter.setData(list.orEmpty().filterIsInstance<VTAccount>().map { InviteComponent(it) })
            }

            override fun onActionCompleted(code: Int, error: String?) {
                // On failure only a message is shown; the views and the current results stay as
                // they were.
                NotificationUtil.showFail(activity, error)
            }
        })
    }
}
