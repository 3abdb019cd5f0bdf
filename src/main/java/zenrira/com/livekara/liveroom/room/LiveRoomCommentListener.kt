/*
 * Implements the three live-room callbacks of VTLiveRoom.ILiveRoomComment: a special gift, a
 * comment and a gift. Each receives the room and a VTDictionary of parameters.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.rtmp.VTLiveRoom

/**
 * Each callback throws NotImplementedError when it is called.
 */
class LiveRoomCommentListener : VTLiveRoom.ILiveRoomComment {

    override fun didReceiveSpecialGift(liveRoom: VTLiveRoom?, params: VTDictionary?) {
        TODO("not implemented")
    }

    override fun didReceiveComment(liveRoom: VTLiveRoom?, params: VTDictionary?) {
        TODO("not implemented")
    }

    override fun didReceiveGift(liveRoom: VTLiveRoom?, params: VTDictionary?) {
        TODO("not implemented")
    }

}
