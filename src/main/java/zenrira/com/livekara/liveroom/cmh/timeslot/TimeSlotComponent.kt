/*
 * One row of the time-slot list, holding its view type, optional slot data, header process time
 * and mutable selection flag.
 */
package zenrira.com.livekara.liveroom.cmh.timeslot

import zenrira.com.livekara.model.data.entity.MSTimeSlotCMH

data class TimeSlotComponent(
    val type: Int,
    val timeSlot: MSTimeSlotCMH? = null,
    val processTime: Long = 0,
    var isSelected: Boolean = false
) {
    companion object {
        const val TYPE_SECTION = 2
        const val TYPE_TIME_SLOT = 3
    }
}
