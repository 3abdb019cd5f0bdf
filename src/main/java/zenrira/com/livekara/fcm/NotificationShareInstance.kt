/*
 * Holds one shared, mutable list of notification entities behind a lazily created instance.
 */
package zenrira.com.livekara.fcm

import zenrira.com.livekara.model.data.entity.VTFcmNotification

class NotificationShareInstance {

    val listNotification: MutableList<VTFcmNotification> = mutableListOf()

    companion object {

        var instance: NotificationShareInstance? = null

        // Creates the instance on first read and returns that same object on every later read.
        val shareInstance : NotificationShareInstance
        get() {
            if (instance == null)
                instance = NotificationShareInstance()
            return instance!!
        }
    }

}
