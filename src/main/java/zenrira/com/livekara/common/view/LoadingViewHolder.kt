/*
 * ViewHolder for a loading row, with no fields or binding of its own.
 */
package zenrira.com.livekara.common.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
