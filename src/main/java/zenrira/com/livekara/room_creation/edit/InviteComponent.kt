/*
 * Wraps an account, or null for a loading row, with a mutable invite status that starts as not
 * invited.
 */
package zenrira.com.livekara.room_creation.edit

import zenrira.com.livekara.model.data.entity.VTAccount

class InviteComponent constructor(
    val vtAccount: VTAccount?
) {
    companion object{
        const val STAT_PROCESSING = 2
        const val STAT_INVITED = 1
        const val STAT_NOT_INVITED = 3
    }
    var inviteStatus = STAT_NOT_INVITED
}
