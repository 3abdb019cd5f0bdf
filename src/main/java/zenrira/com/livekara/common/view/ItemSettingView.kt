/*
 * Builds a settings row by inflating item_setting_view, then applies the icon, title and clickable
 * flag from XML attributes. The clickable flag also shows or hides the trailing arrow.
 */
package zenrira.com.livekara.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import zenrira.com.livekara.R
import zenrira.com.livekara.utils.extension.ImageView
import zenrira.com.livekara.utils.extension.TextView

class ItemSettingView(context: Context, attrs: AttributeSet?, defStyle: Int) :
	LinearLayout(context, attrs, defStyle) {
	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	init {
		inflate(context, R.layout.item_setting_view, this)
		if (attrs != null) initAttrs(attrs)
	}

	private fun initAttrs(attrs: AttributeSet) {
		val t = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemSettingView, 0, 0)
		try {
			val iconRes = t.getResourceId(R.styleable.ItemSettingView_isvIcon, 0)
			// An id of 0 means no icon attribute was set, so the layout's image stays.
			if (iconRes != 0) {
				ImageView(R.id.img_setting_item_icon).setImageResource(iconRes)
			}
			TextView(R.id.tv_setting_item_title).text = t.getString(R.styleable.ItemSettingView_isvText)
			
			// Rows default to clickable, and the next arrow stays visible unless isvClickable is
			// false.
			isClickable = t.getBoolean(R.styleable.ItemSettingView_isvClickable, true)
			ImageView(R.id.img_next).visibility = if (isClickable) View.VISIBLE else View.GONE
		} finally {
			t.recycle()
		}
	}

}
