/*
 * Wraps one row of the nearby list. viewType picks the row layout in NearByAdapter, and data holds
 * a VTAccount for user rows or a list of components for the suggestion strip.
 */
package zenrira.com.livekara.users.nearby

data class NearByComponent(
    val viewType: Int = VIEW_TYPE_USER_NEARBY,  // defined with VIEW_TYPE_
    val data: Any?) {

    var followStatus = STAT_NOT_FOLLOWING

    companion object {
        const val VIEW_TYPE_USER_SUGGEST = 1
        const val VIEW_TYPE_SECTION = 2
        const val VIEW_TYPE_USER_NEARBY = 3
        const val VIEW_TYPE_LOADING = 4
        const val VIEW_TYPE_RANKING = 5         // Bang xep hang


        const val VIEW_ITEM_TYPE_USER = 6 // kieu nguoi dung


        const val STAT_FOLLOWING = 1
        const val STAT_PROCESSING = 2
        const val STAT_NOT_FOLLOWING = 3
    }
}
