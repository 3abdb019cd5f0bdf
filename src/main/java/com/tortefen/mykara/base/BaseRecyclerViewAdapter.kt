/*
 * Keeps the rows of a paged list, plus an optional loading row that only counts when it is the
 * last item. Subclasses decide each position's view type and build that loading row.
 * setHasNext(true) appends one loading row, and addData removes it before adding the next page. A
 * caller therefore calls setHasNext again after each page.
 */
package com.tortefen.mykara.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<T> :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        const val VIEW_TYPE_LOADING = 1
        const val VIEW_TYPE_DATA = 2
    }

    val mListComponent = mutableListOf<T>()

    fun setData(list: List<T>){
        mListComponent.clear()
        mListComponent.addAll(list)
        notifyDataSetChanged()
    }
    fun addData(list: List<T>){
        // Only the last item is checked, through the subclass's type, so a loading row anywhere
        // else stays in the list.
        if(mListComponent.size > 0 && getItemViewType(mListComponent.lastIndex) == VIEW_TYPE_LOADING ){
            mListComponent.removeAt(mListComponent.lastIndex)
        }
        mListComponent.addAll(list)
        notifyDataSetChanged()
    }

    fun setHasNext(hasNext: Boolean){
        if(hasNext){
            // This guard keeps repeated true calls from stacking loading rows. An empty list
            // always gets one.
            if(mListComponent.size == 0 || getItemViewType(mListComponent.lastIndex) != VIEW_TYPE_LOADING){
                mListComponent.add(createLoadingComponent())
                notifyDataSetChanged()
            }
        }else{
            if(mListComponent.size > 0 && getItemViewType(mListComponent.lastIndex) == VIEW_TYPE_LOADING){
                mListComponent.removeAt(mListComponent.lastIndex)
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return mListComponent.size
    }

    override fun getItemViewType(position: Int): Int {
       return getItemViewTypePosition(position)
    }


    abstract fun getItemViewTypePosition(position: Int): Int
    abstract fun createLoadingComponent() : T
}
