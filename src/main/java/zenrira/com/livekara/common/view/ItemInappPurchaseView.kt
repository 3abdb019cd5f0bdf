/*
 * Builds a purchase row by inflating item_inapp_purchase into this ConstraintLayout, then fills
 * its label and price text views from the iipLabel and iipPrice XML attributes.
 */
package zenrira.com.livekara.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import zenrira.com.livekara.R
import zenrira.com.livekara.utils.extension.TextView

class ItemInappPurchaseView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    ConstraintLayout(context, attrs, defStyle) {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Inflating first is needed so the text views exist before the attributes are applied.
        // Views built in code get no attrs and keep the layout's texts.
        View.inflate(context, R.layout.item_inapp_purchase, this)
        if (attrs != null)
            init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemInappPurchaseView, 0, 0)
        try {
            TextView(R.id.tvLabel).text = ta.getString(R.styleable.ItemInappPurchaseView_iipLabel)
            TextView(R.id.tvPrice).text = ta.getString(R.styleable.ItemInappPurchaseView_iipPrice)
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            ta.recycle()
        }
    }
}
