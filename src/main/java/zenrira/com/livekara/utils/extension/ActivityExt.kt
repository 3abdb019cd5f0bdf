/*
 * Extension helpers that run fragment transactions on an activity's support fragment manager,
 * adjust the keyboard, toolbar title and window flags, and show toasts. Every fragment change goes
 * through transact, which builds one transaction from the caller's block and commits it with
 * commitAllowingStateLoss. The find-or-create helpers only return a fragment; the caller passes it
 * to the add, show or replace helpers to attach it.
 */
package zenrira.com.livekara.utils.extension

import android.annotation.TargetApi
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import zenrira.com.livekara.R

/**
 * The fragment's class name becomes its tag, so findOrCreateFragmentByTag can find it again with
 * that name.
 */
fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    supportFragmentManager.transact {
        replace(frameId, fragment, fragment.javaClass.name)
    }
}

/**
 * commitAllowingStateLoss does not throw after the activity state is saved, but the change can
 * then be lost if the activity is restored.
 */
fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        action()
    }.commitAllowingStateLoss()
}

fun AppCompatActivity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = findViewById<View>(android.R.id.content)
    // The token comes from the root content view, so any focused field in this window loses its
    // keyboard; flags 0 means no hide options.
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun centerToolbarTitle(toolbar: Toolbar) {
    val title = toolbar.title
    val textViews = ArrayList<View>(1)
    // Picks the toolbar child whose text matches the title; the first match is taken as the title
    // view.
    toolbar.findViewsWithText(textViews, title, View.FIND_VIEWS_WITH_TEXT)
    if (!textViews.isEmpty()) {
        val titleTextView = textViews[0] as TextView
        titleTextView.gravity = Gravity.CENTER
        // The right padding is in pixels, and the cast below throws if the title view's layout
        // params are not Toolbar.LayoutParams.
        titleTextView.setPadding(0, 0, 72, 0)
        val layoutParams = titleTextView.layoutParams
        (layoutParams as Toolbar.LayoutParams).width = Toolbar.LayoutParams.MATCH_PARENT
        toolbar.requestLayout()
    }

}

@TargetApi(21)
fun AppCompatActivity.setStatusBarColor() {

    // Skips a window that is already closing.
    if (isFinishing) {
        return
    }

    val window = window

    window.run {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

fun AppCompatActivity.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

@Throws(IllegalAccessException::class, InstantiationException::class)
fun AppCompatActivity.findOrCreateViewFragment(
    id: Int,
    clazz: Class<out Fragment>
): Fragment {

    // Looks for the fragment attached to container id; a new instance is not added, and
    // newInstance needs a public no-argument constructor.
    var fragment = supportFragmentManager.findFragmentById(id)

    if (fragment == null) {
        fragment = clazz.newInstance()
    }

    return fragment
}

fun AppCompatActivity.showFragmentToActivity(fragment: Fragment, visible: Boolean) {
    supportFragmentManager.transact {
        if (visible) {
            show(fragment)
        } else {
            hide(fragment)
        }
    }
}

@Throws(IllegalAccessException::class, InstantiationException::class)
fun AppCompatActivity.findOrCreateFragmentByTag(tag: String, clazz: Class<out Fragment>): Fragment {

    var fragment = supportFragmentManager.findFragmentByTag(tag)

    if (fragment == null) {
        fragment = clazz.newInstance()
    }
    return fragment!!
}

fun AppCompatActivity.addAndShowFragment(fragment: Fragment, frameId: Int, tag: String, visible: Boolean) {

    // A fragment that is already added only toggles visibility with fade animations; otherwise it
    // is added under tag and shown or hidden in the same transaction, with no animations.
    if (fragment.isAdded) {

        supportFragmentManager.transact {
            setCustomAnimations(R.animator.fragment_animation_fade_in, R.animator.fragment_animation_fade_out)
            if (visible) {
                show(fragment)
            } else {
                hide(fragment)
            }
        }
    } else {

        supportFragmentManager.transact {
            add(frameId, fragment, tag)
            if (visible) {
                show(fragment)
            } else {
                hide(fragment)
            }
        }
    }
}

fun AppCompatActivity.addAndShowFragmentWithAnim(fragment: Fragment, frameId: Int, tag: String,
                                                 visible: Boolean, animRes: Int) {
    if (fragment.isAdded) {

        supportFragmentManager.transact {
            setCustomAnimations(R.animator.fragment_animation_fade_in, R.animator.fragment_animation_fade_out)
            if (visible) {
                show(fragment)
            } else {
                hide(fragment)
            }
        }
    } else {

        supportFragmentManager.transact {
            add(frameId, fragment, tag)
            if (visible) {
                show(fragment)
            } else {
                hide(fragment)
            }
        }
    }

    // A value of 0 skips this; otherwise the whole container view also plays animRes for 400 ms.
    if (animRes != 0) {
        val animation = AnimationUtils.loadAnimation(this, animRes)
        animation.duration = 400
        findViewById<View>(frameId).startAnimation(animation)
    }
}

/**
 * Both functions compile to a static method with the same parameters, so the distinct JVM name
 * avoids a signature clash.
 */
@JvmName("replaceFragmentInActivityOf")
fun replaceFragmentInActivity(activity: AppCompatActivity, fragment: Fragment, frameId: Int) {
    activity.replaceFragmentInActivity(fragment, frameId)
}
