/*
 * Keeps the user-level thresholds and VIP (DaiGia) tier tables, first from an encrypted plist
 * saved in the app folder or bundled as a resource, then refreshed from the server. setData fills
 * the experience thresholds and the file's tier list. userGetVipInformation fills a server tier
 * list and the user's current period record from a service call. The lookup methods read these
 * shared lists and do not block on the refresh, so until a fetch finishes they answer from file
 * data or return zero. getInstance hands out one shared instance.
 */
package zenrira.com.livekara.common.level

import android.content.Context

import java.nio.charset.Charset

import org.json.JSONObject

import timber.log.Timber

import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.model.data.utils.VTDictionaryUtils
import zenrira.com.livekara.xlib.IDownloadDelegate
import zenrira.com.livekara.xlib.xDataOutput
import zenrira.com.livekara.xlib.xFileManager
import zenrira.com.livekara.xlib.xHttpBase
import zenrira.com.livekara.xlib.xHttpDownloader
import zenrira.com.livekara.xlib.xUtils

class LevelManager {
    /**
     * Experience thresholds in file order; levelByExps and expsByLevel index into this list.
     */
    val mUserLevel = mutableListOf<Int>()
    /**
     * Tiers from the level file, each tagged with its 1-based VIP number by setData.
     */
    val _daigiaLevelsOld = mutableListOf<VTDictionary>()
    /**
     * Tiers from the latest successful server reply, with Diamonds moved to Point; preferred over
     * the file list whenever it is non-empty.
     */
    val _daigiaLevelsNew = mutableListOf<VTDictionary>()
    /**
     * The user's period record (VIP, Diamonds, Diamonds_Prev, End), filled in place from the
     * server reply.
     */
    val _userLevelPeriod = VTDictionary()

    fun readLocalData() {
        // The copy saved by a past download wins over the bundled resource.
        val fileLocal = xFileManager.readFile(Global.mAppFolder, "level.json") ?: xFileManager.readResource("level.json")
        if (fileLocal != null) {
            // Both sources hold a base64 encrypted plist, decrypted with Global.kEncryptKey.
            val dict = VTDictionaryUtils.convertPlistToDictionary(xUtils.decryptBase64BytesAsByte(fileLocal.bytes, 0, fileLocal.size(), Global.kEncryptKey))
            setData(dict!!)
        }
    }

    fun downloadRemoteConfig(context: Context) {
        // The VIP request runs alongside the file download, and each completes on its own.
        userGetVipInformation(context, null)
        xHttpDownloader(context, Global.urlForUserLevel(), object : IDownloadDelegate {
            override fun onProgress(http: xHttpBase, downloaded: Int, totalSize: Int) {
            }

            override fun onDone(http: xHttpBase, data: xDataOutput) {
                try {
                    // UTF-8 decoding here only serves the JSON test below.
                    val str = String(data.bytes, 0, data.size(), Charset.forName("UTF-8"))
                    var jsonObject: JSONObject? = null
                    try {
                        // A parse failure leaves jsonObject null, which selects the decrypt path.
                        jsonObject = JSONObject(str)
                    } catch (t: Throwable) {
                        xUtils.trace("need decrypt config")
                    }
                    val k0 = "0123456789"
                    val k1 = "aAbBcCdDeE"
                    val k2 = "!@#$%^&*()-+"
                    val k = String.format("%s%s%s", k0, k1, k2);

                    // Raw bytes are stored only after they decode, so readLocalData sees them on
                    // the next start.
                    // Plain JSON is not saved; anything else is treated as an encrypted plist
                    if (jsonObject == null) {
                        val dict = VTDictionaryUtils.convertPlistToDictionary(xUtils.decryptBase64BytesAsByte(data.bytes, 0, data.size(), Global.kEncryptKey))
                        if (dict != null) {
                            xFileManager.saveFile(data.bytes, 0, data.size(), Global.mAppFolder, "level.json")
                            setData(dict)
                        }
                    }
                    // Logged whenever no exception was thrown, even if nothing was decoded or
                    // stored.
                    Timber.d("Download file success")
                } catch (t: Throwable) {
                    Timber.d("Download file failed")
                }
            }

            override fun onError(http: xHttpBase, error: String) {
                Timber.d("Download file failed")
            }
        }).start()

    }

    fun setData(data: VTDictionary) {
        try {
            // These casts come before any clear, so a file missing either key throws, is caught
            // below, and leaves the current lists unchanged.
            val userLevels = (data[Const.KEY_ULEVELS]) as ArrayList<VTDictionary>
            val daigiaLevels = (data[Const.KEY_DAIGIA]) as ArrayList<VTDictionary>

            /*set data local to current*/
            mUserLevel.clear()
            _daigiaLevelsOld.clear()
            _daigiaLevelsOld.addAll(daigiaLevels)

            for (item in userLevels) {
                mUserLevel.add(item.optInt(Const.KEY_EXPS))
            }
            // Tier numbers follow array position: the first DaiGia entry becomes VIP 1, the third
            // VIP 3.
            for ((index, item) in daigiaLevels.withIndex()) {
                val vip = index + 1
                item.setValueInt(vip, Const.KEY_VIP)
                _daigiaLevelsOld.add(item)
            }
        } catch (ex: Exception) {
            Timber.d(ex.message.toString())
        }
    }

    fun reloadInfo(context: Context, delegate: VTDBService.IActionListener) {
        userGetVipInformation(context, delegate)
    }

    fun userGetVipInformation(context: Context, delegate: VTDBService.IActionListener?) {
        VTDBService.getUserVipCompletionHandler(context, object : VTDBService.IActionWithDataListener {
            override fun onActionCompletedWithError(code: Int, error: String?) {
            }

            // Error replies are ignored, and the delegate is then never called.
            override fun onActionCompleted(code: Int, data: Any?) {
                if (code == ENUM.VTResponseCodeSuccess) {
                    // Cleared first, so each reply replaces the previous table rather than adding
                    // to it.
                    _daigiaLevelsNew.clear()
                    val vips = data as VTDictionary
                    val path = vips.objectForKeyAsArray(Const.KEY_CONFIGS)
                    for (item in path) {
                        val element = VTDictionary()
                        element.copyFromDictionary(item)
                        // Renaming Diamonds to Point lets diamondsByDaiGiaLevel read the same key
                        // from this table.
                        element.removeObject(Const.KEY_DIAMONDS)
                        element.setValueDouble(item.objectForKeyAsDouble(Const.KEY_DIAMONDS), Const.KEY_POINT)
                        _daigiaLevelsNew.add(element)
                    }
                    val v = vips.objectForKeyAsDictionary(Const.KEY_USER)
                    _userLevelPeriod.copyFromDictionary(v)
                    if (delegate != null) {
                        // Callers get code 1 and no data; they re-read the manager's getters.
                        delegate.onActionCompleted(1, null)
                    }
                }
            }

        })
    }

    /**
     * Returns the index of the first threshold above exps. With [0,100,300], exps 150 gives 2 and
     * exps 500 finds none and gives the list size, 3. An empty list gives 1.
     */
    fun levelByExps(exps: Int): Int {
        try {
            var index = 0
            for (it in mUserLevel) {
                if (it > exps) {
                    return index
                }
                index++
            }
        } catch (t: Throwable) {
        }

        return if (mUserLevel.size > 0) {
            mUserLevel.size
        } else {
            1
        }
    }

    /**
     * Clamps level to the list size and reads the threshold at level-1. With [0,100,300], level 2
     * gives 100 and level 9 gives 300. Level 0 or below, or an empty list, gives 0.
     */
    fun expsByLevel(level: Int): Int {
        if (level > 0 && mUserLevel.size > 0) {
            var lv = level
            if (lv > mUserLevel.size) {
                lv = mUserLevel.size
            }
            return mUserLevel[lv - 1]
        } else {
            return 0
        }
    }

    /**
     * Answers from the period record of the last successful fetch.
     */
    fun vipLevelByDiamondsDonated(diamondsDonated: Int): Int {
        val vipLevel = _userLevelPeriod.objectForKeyAsInt(Const.KEY_VIP)
        return vipLevel
    }

    /**
     * Scans the server table if it has entries, else the file table, and returns the Point of the
     * first entry whose VIP equals level. No match gives 0.
     */
    fun diamondsByDaiGiaLevel(level: Int): Int {
        var listDaiGia: MutableList<VTDictionary>? = _daigiaLevelsOld
        val newList: MutableList<VTDictionary>? = _daigiaLevelsNew
        if (newList != null && newList.isNotEmpty()) {
            listDaiGia = newList
        }
        if (listDaiGia == null) {
            return 0
        }
        for (item in listDaiGia) {
            val lv = item.objectForKeyAsInt(Const.KEY_VIP)
            if (lv == level) {
                val diamonds = item.objectForKeyAsInt(Const.KEY_POINT)
                return diamonds
            }
        }
        return 0
    }

    /**
     * Value from the period record of the last successful fetch.
     */
    fun diamondsDonatedPeriodically(): Double {
        val diamonds = _userLevelPeriod.objectForKeyAsDouble(Const.KEY_DIAMONDS)
        return diamonds
    }

    /**
     * Value from the period record of the last successful fetch.
     */
    fun diamondsDonatedPrevious(): Double {
        val diamonds = _userLevelPeriod.objectForKeyAsDouble(Const.KEY_DIAMONDS_PREV)
        return diamonds
    }

    /**
     * Converts the End server datetime to a day-month-year string.
     */
    fun endTimeOfCurrentLevel(): String {
        val end = _userLevelPeriod.let {
            xUtils.timeLongToDateFormatDDMMYYYY(it!!.convertServerDatetimeToLong(Const.KEY_END))
        }
        return end
    }

    /**
     * Dictionary keys shared by the file format and the server reply.
     */
    object Const {
        const val KEY_ULEVELS = "ULevels"
        const val KEY_DAIGIA = "DaiGia"

        const val KEY_EXPS = "Exps"
        const val KEY_VIP = "VIP"

        const val KEY_DIAMONDS = "Diamonds"
        const val KEY_POINT = "Point"

        const val KEY_CONFIGS = "Configs"
        const val KEY_USER = "User"

        const val KEY_DIAMONDS_PREV = "Diamonds_Prev"
        const val KEY_END = "End"
    }

    companion object {
        private var instance: LevelManager? = null
        /**
         * Creates the instance lazily on the first call and returns the same one afterwards.
         */
        fun getInstance(): LevelManager {
            if (instance == null)
                instance =
                    LevelManager()
            return instance!!
        }
    }
}
