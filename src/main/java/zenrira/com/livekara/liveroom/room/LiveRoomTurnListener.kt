/*
 * Receives turn events for a VTLiveRoom through the ILiveRoomTurns interface, covering
 * registration, approval, removal, start, end, timeout and updates to the turn list; each callback
 * takes a nullable room and a nullable turn or turn id.
 */
package zenrira.com.livekara.liveroom.room

import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.rtmp.VTLiveRoom

class LiveRoomTurnListener : VTLiveRoom.ILiveRoomTurns {


    override fun turnRegisterSuccess(liveRoom: VTLiveRoom?, turn: VTRoomTurn?) {
        TODO("not implemented")
    }

    override fun hasNewTurnRegister(liveRoom: VTLiveRoom?, turn: VTRoomTurn?) {
        // Comparing with true makes a null liveRoom, a null room() result and a false IsCheckSong
        // flag all skip the branch.
        if (liveRoom?.room()?.IsCheckSong == true) {

        }
    }

    override fun turnApproval(liveRoom: VTLiveRoom?, turn: VTRoomTurn?, isAccept: Boolean) {
        TODO("not implemented")
    }

    override fun turnDidRemove(liveRoom: VTLiveRoom?, turn: VTRoomTurn?, byUserId: Long) {
        TODO("not implemented")
    }

    override fun turnEnded(liveRoom: VTLiveRoom?, turn: VTRoomTurn?, reason: Int) {
        TODO("not implemented")
    }

    override fun turnTimeout(liveRoom: VTLiveRoom?, turnId: String?) {
        TODO("not implemented")
    }

    override fun turnStarted(liveRoom: VTLiveRoom?, turn: VTRoomTurn?) {
        TODO("not implemented")
    }

    override fun beginYourTurn(liveRoom: VTLiveRoom?, turnId: String?) {
        TODO("not implemented")
    }

    override fun liveRoomTurnsDidUpdate(liveRoom: VTLiveRoom?) {
        TODO("not implemented")
    }

}
