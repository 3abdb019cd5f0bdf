package zenrira.com.livekara.utils.extension

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Shows the soft keyboard for the view that has the focus in this fragment's activity.
 */
fun Fragment.showKeyboard() {
    val focus = activity?.currentFocus ?: return
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardOf")
fun showKeyboard(fragment: Fragment) {
    fragment.showKeyboard()
}

/**
 * Adds [fragment] on top of this fragment's child fragments in [containerId]; with
 * [addToBackStack], back (or [popFragment]) removes it again.
 */
fun Fragment.addFragment(containerId: Int, fragment: Fragment, addToBackStack: Boolean) {
    childFragmentManager.transact {
        add(containerId, fragment, fragment.javaClass.name)
        if (addToBackStack) addToBackStack(fragment.javaClass.name)
    }
}

@JvmName("addFragmentOf")
fun addFragment(host: Fragment, containerId: Int, fragment: Fragment, addToBackStack: Boolean) {
    host.addFragment(containerId, fragment, addToBackStack)
}

/**
 * Takes the last child fragment that [addFragment] put on [host]'s back stack off again.
 */
fun popFragment(host: Fragment, immediate: Boolean) {
    if (immediate) {
        host.childFragmentManager.popBackStackImmediate()
    } else {
        host.childFragmentManager.popBackStack()
    }
}
