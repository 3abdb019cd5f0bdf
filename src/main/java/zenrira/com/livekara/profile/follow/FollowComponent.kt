/*
 * Pairs an account, or null for a loading row, with a follow status that starts as not following.
 */
package zenrira.com.livekara.profile.follow

import zenrira.com.livekara.model.data.entity.VTAccount

open class FollowComponent(val vtAccount: VTAccount?) {
  var followStatus = STAT_NOT_FOLLOWING

  companion object {
    const val STAT_FOLLOWING = 1
    const val STAT_PROCESSING = 2
    const val STAT_NOT_FOLLOWING = 3
  }
}
