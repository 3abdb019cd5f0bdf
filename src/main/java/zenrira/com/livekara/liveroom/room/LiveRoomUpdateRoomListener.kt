/*
 * Stateless implementation of VTLiveRoom.ILiveRoomUpdateInfo; each callback acts on its own, so
 * the room may call them in any order.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.rtmp.VTLiveRoom

/**
 * Point, PK-mode and setting changes are ignored; only liveRoomNeedUpdateUsers throws
 * NotImplementedError.
 */
class LiveRoomUpdateRoomListener : VTLiveRoom.ILiveRoomUpdateInfo {
    /**
     * liveRoom and params are never read, so null values are accepted.
     */
    override fun didUpdateUserPoint(liveRoom: VTLiveRoom?, params: VTDictionary?) {
        // Do nothing
    }

    override fun didRoomPKModeChanged(liveroom: VTLiveRoom) {

    }

    override fun didUpdateRoomPoint(liveRoom: VTLiveRoom?, params: VTDictionary?) {
    }
    override fun liveRoomNeedUpdateUsers(liveRoom: VTLiveRoom?) {
        TODO("not implemented")
    }
    override fun didRoomSettingChanged(liveRoom: VTLiveRoom) {

    }
}
