/*
 * A list row view that inflates its layout into itself. Its title and description can be set from
 * XML attributes, and the description can also be replaced from code.
 */
package zenrira.com.livekara.liveroom.cmh.history

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import zenrira.com.livekara.R
import zenrira.com.livekara.utils.extension.TextView

class ItemCMHHistoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.item_cmh_history_view, this)
        attrs?.let {
            initAttrs(it)
        }
    }

    /**
     * Attributes left unset in XML return null, which leaves that text empty. The recycle call
     * sits in finally so the TypedArray is released even if setting the text throws.
     */
    private fun initAttrs(attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ItemCMHHistoryView,
            0, 0
        )
        try {
            TextView(R.id.tv_title).text = typedArray.getString(R.styleable.ItemCMHHistoryView_icmhTitle)
            TextView(R.id.tv_description).text = typedArray.getString(R.styleable.ItemCMHHistoryView_icmhDes)

        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Changes only the description; the title keeps its XML value.
     */
    fun setDescriptionText(content: String) {
        TextView(R.id.tv_description).text = content
    }

}
