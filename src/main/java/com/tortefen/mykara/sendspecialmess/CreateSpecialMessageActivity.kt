/*
 * Hosts one SpecialMessageFragment full screen, over a transparent status bar, and hands it the
 * shared message list plus the "type" extra. On first launch it creates the fragment and adds it
 * to android.R.id.content under a tag. After recreation it finds the restored fragment by that tag
 * and feeds it again. Activity results go to every attached fragment, and onDestroy empties the
 * shared list except during configuration changes.
 */
package com.tortefen.mykara.sendspecialmess

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.model.data.entity.MSSpecialMessage

class CreateSpecialMessageActivity : BaseActivity() {
    companion object {
        const val TYPE_CREATE = 1
        const val TYPE_RECEIVE = 2
        const val TYPE_VIEW_REPLY = 3

        /**
         * Shared with whoever starts this screen; onDestroy clears and nulls it unless the screen is
         * being recreated, so each instance uses it once.
         */
        var mListSpecialMessage : MutableList<MSSpecialMessage>? = null
    }

    /**
     * Taken from the "type" extra, or 0 when the intent or extra is missing; passed to the
     * fragment unchanged.
     */
    private var mType = 0
    internal var specialMessageFragment: SpecialMessageFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These layout flags, together with the transparent status bar below, let the fragment's
        // content draw behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        mType = intent?.extras?.getInt("type") ?: 0
        // The fragment manager restores the tagged fragment after recreation, so reusing it avoids
        // stacking a second copy on top.
        val f = supportFragmentManager.findFragmentByTag("specialMessageFragment")
        if (f != null) {
            specialMessageFragment = f as SpecialMessageFragment
            // Skipped when the shared list is null, so the fragment then gets no data from this
            // activity.
            mListSpecialMessage?.let {
                specialMessageFragment?.apply {
                    setSpecialMess(it, mType)
                }
            }

        }
        // Reached on first launch, or whenever no fragment with the tag exists.
        if (specialMessageFragment == null) {
                specialMessageFragment = SpecialMessageFragment()
            mListSpecialMessage?.let {
                specialMessageFragment?.apply {
                    setSpecialMess(it, mType)
                }
            }
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.add(android.R.id.content, specialMessageFragment!!, "specialMessageFragment")
            ft.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        // Every fragment gets every result, whatever the requestCode, so each fragment must ignore
        // codes it did not start.
        for(fragment in fragments){
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        // clear() empties the list object itself, so any other holder of the same list also sees
        // it empty.
        if (!isChangingConfigurations) mListSpecialMessage?.let {
            it.clear()
        }
        if (!isChangingConfigurations) mListSpecialMessage = null
        super.onDestroy()
    }

}
