/*
 * Shows a form for requesting a beat by song and singer name. When the activity is created, the
 * action bar is pushed below the status bar, the title is set, and the back and request buttons
 * get their handlers. A request click trims both inputs, then checks that the song name is not
 * empty and that the device is online. Only then does it call VTDBService.requestBeatWithName. A
 * null error shows success and clears both fields; any other error text is shown as a failure.
 */
package zenrira.com.livekara.liveroom.songs.choose.requestbeat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class RequestBeatFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_beat, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val actionbar = view(R.id.actionbar)
        // The cast requires the action bar's parent to be a ConstraintLayout, or it throws
        // ClassCastException. Setting layoutParams back is what makes the view apply the new top
        // margin, which equals the status bar height.
        val lp = actionbar.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = lp

        val tvTitle = textView(R.id.tv_title)
        val btnBack = view(R.id.btn_back)
        val btnRequestBeat = view(R.id.btn_request_beat)

        tvTitle.text = getString(R.string.request_beat)

        btnBack.setOnClickAction {
            hideKeyboard()
            requireActivity().onBackPressed()
        }

        btnRequestBeat.setOnClickAction {
            onRequestClick()
        }
    }

    private fun onRequestClick() {
        val edtSongName = editText(R.id.edt_song_name)
        val edtSingerName = editText(R.id.edt_singer_name)

        val songName = edtSongName.text.toString().trim()
        val singerName = edtSingerName.text.toString().trim()

        // The checks run in order, so an empty song name is reported before connectivity, even
        // when offline. The singer name is never validated and may be sent empty.
        when {
            songName.isBlank() -> {
                showFail(getString(R.string.song_name_must_not_be_empty))
            }
            !requireContext().isNetworkAvailable() -> {
                showFail(getString(R.string.internet_offline))
            }
            else -> {
                VTDBService.requestBeatWithName(
                    requireActivity(),
                    songName,
                    singerName
                ) { _, error ->
                    when (error) {
                        // The fields are cleared only on success, so a failed request keeps the
                        // user's input for another try; the callback's first argument is ignored.
                        null -> {
                            showSuccess(getString(R.string.success))
                            edtSongName.setText("")
                            edtSingerName.setText("")
                        }
                        else -> {
                            showFail(error)
                        }
                    }
                }
            }
        }
    }

}
