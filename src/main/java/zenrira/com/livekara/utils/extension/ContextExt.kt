/*
 * Checks whether the device is online through NetworkUtil, as a Context extension or as a plain
 * function that Java calls as isNetworkAvailableOf.
 */
package zenrira.com.livekara.utils.extension

import android.content.Context
import zenrira.com.livekara.utils.NetworkUtil

fun Context.isNetworkAvailable(): Boolean = NetworkUtil.isOnline(this)

@JvmName("isNetworkAvailableOf")
fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()
