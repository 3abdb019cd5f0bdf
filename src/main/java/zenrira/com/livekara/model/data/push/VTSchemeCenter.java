/*
 * Routes a parsed VTUrlScheme to the UI action named by its Scheme string by calling methods on an
 * ISchemeDelegate supplied by the caller, so this class decides what to do and the delegate
 * decides how to show it. Most schemes map directly to one delegate call, often passing the
 * "is_present" flag. A few first load data through VTDBService and call the delegate from the
 * listener, or show a failure message through NotificationUtil. Two static checks, supportScheme
 * and shouldDismissWeb, let callers test a scheme name against fixed lists before or after
 * dispatching.
 */
package zenrira.com.livekara.model.data.push;

import android.app.Activity;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

public class VTSchemeCenter {
    /**
     * Expects a non-null urlScheme whose Scheme is set, as initWithUrl produces; a null Scheme
     * throws at the first comparison. Branches are tried in order and the first match wins, with
     * onUnprocessScheme as the fallback for any name not listed here.
     */
    public static void processUrlSchema(final VTUrlScheme urlScheme, final Activity activity, final ISchemeDelegate delegate)
    {
        xUtils.trace("processUrlSchema: " + urlScheme.toJSON());

        String scheme = urlScheme.Scheme;
        final VTDictionary dictionaryParams = urlScheme.Params;

        if (scheme.equalsIgnoreCase("vt_message"))
        {
            delegate.openAppRoot(urlScheme);
        }
        else if (scheme.equalsIgnoreCase("vt_web_nav"))
        {
            delegate.showWebview(urlScheme, true);
        }
        else if (scheme.equalsIgnoreCase("vt_web_nonav"))
        {
            delegate.showWebview(urlScheme, false);
        }
        else if (scheme.equalsIgnoreCase("vt_safari"))
        {
            // A missing "url" key leaves strUrl null, which skips the append step and is passed to
            // openURLInBrowser as is.
            String strUrl = dictionaryParams.valueForKeyAsString("url");
            if (strUrl != null)
            {
                strUrl = Global.stringUrlByAppendingMyInfo(strUrl);
            }
            delegate.openURLInBrowser(strUrl);
        }
        else if (scheme.equalsIgnoreCase("vt_sing"))
        {
            // The song is built with only its id; getSongInfoById is given the same object and the
            // activity, and the delegate receives that object once the lookup returns.
            int songId = dictionaryParams.objectForKeyAsInt("id");
            final MSSong song = new MSSong();
            song.setID(songId);

            VTDBService.getSongInfoById(activity, song, new VTDBService.IActionWithDataListener() {

                @Override
                public void onActionCompleted(int code, Object result) {
                    // Only the success code leads to singing; any other code treats result as the
                    // error text, so the service must put a String there in that case.
                    if (code == ENUM.VTResponseCodeSuccess)
                    {
                        delegate.singASong(song);
                    }
                    else
                    {
                        NotificationUtil.showFail(activity, (String) result);
                    }
                }

                @Override
                public void onActionCompletedWithError(int code, String error) {
                    NotificationUtil.showFail(activity, error);
                }
            });
        }
        else if (scheme.equalsIgnoreCase("vt_record"))
        {
            // Same pattern as vt_sing but for MSRecord, reading "id" as a long.
            long recordId = dictionaryParams.objectForKeyAsLong("id");
            final MSRecord rec = new MSRecord();
            rec.setID(recordId);

            VTDBService.recordById(activity, rec, new VTDBService.IActionWithDataListener() {

                @Override
                public void onActionCompleted(int code, Object result) {

                    // No response code is checked here; the choice rests on IsMaster of the record
                    // object passed to recordById, so a master record opens the semi-song flow and
                    // any other record is played.
                    if (rec.IsMaster)
                    {
                        delegate.singASemiSong(rec);
                    }
                    else
                    {
                        delegate.playARecord(rec);
                    }
                }

                @Override
                public void onActionCompletedWithError(int code, String error) {
                    NotificationUtil.showFail(activity, error);
                }
            });
        }
        else if (scheme.equalsIgnoreCase("vt_event"))
        {
            delegate.showEventWebViewController(urlScheme);
        }
        else if (scheme.equalsIgnoreCase("vt_room"))
        {
            delegate.showLiveroom(urlScheme);
        }
        else if (scheme.equalsIgnoreCase("vt_profile"))
        {
            // The profile is loaded into a fresh VTAccount by id before showUserProfile is called;
            // lookup errors show a failure and open nothing.
            long userId = dictionaryParams.objectForKeyAsLong("id");
            final VTAccount user = new VTAccount();
            user.setID(userId);

            VTDBService.userGetInfo(activity, user, new VTDBService.IActionWithDataListener() {

                @Override
                public void onActionCompleted(int code, Object result) {
                    delegate.showUserProfile(user, urlScheme.isPresent());
                }

                @Override
                public void onActionCompletedWithError(int code, String error) {
                    NotificationUtil.showFail(activity, error);
                }
            });
        }

        else if (scheme.equalsIgnoreCase("vt_chat"))
        {
            // Reads "id" as the user id to chat with; no lookup is done first.
            delegate.showChatWithUserID(dictionaryParams.objectForKeyAsLong("id"));
        }

        else if (scheme.equalsIgnoreCase("vt_top_singer"))
        {
            delegate.openBXHTopSinger(urlScheme.isPresent());
        }
        else if (scheme.equalsIgnoreCase("vt_kc_inapp"))
        {
            delegate.onShopping(urlScheme.isPresent());
        }
        else if(scheme.equalsIgnoreCase("vt_kc_br"))
        {
            delegate.onVayKC(urlScheme.isPresent());
        }
        else if (scheme.equalsIgnoreCase("vt_membership"))
        {
            delegate.showMembershipController(urlScheme.isPresent());
        }
        else if (scheme.equalsIgnoreCase("vt_level"))
        {
            delegate.showLevelController(urlScheme.isPresent());
        }
        else if (scheme.equalsIgnoreCase("vt_top_fan"))
        {
            delegate.showTopTangQuaController(urlScheme.isPresent());
        }

        else if (scheme.equalsIgnoreCase("vt_followers"))
        {
            delegate.showFollowersController(urlScheme.isPresent());
        }
        else if (scheme.equalsIgnoreCase("vt_following"))
        {
            delegate.showFollowingController(urlScheme.isPresent());
        }
        else if (scheme.equalsIgnoreCase("vt_find_friend"))
        {
            delegate.showFindFriendController();
        }
        else if (scheme.equalsIgnoreCase("vt_my_info"))
        {
            delegate.showEditProfile(urlScheme.isPresent());
        }
        else if (scheme.equalsIgnoreCase("vt_my_avatar"))
        {
            delegate.showEditAvatarController(urlScheme.isPresent());
        }
        else if (scheme.equalsIgnoreCase("vt_alert"))
        {
            delegate.showAlertScheme(urlScheme);
        }
        else if (scheme.equalsIgnoreCase("vt_actionsheet"))
        {
            delegate.showActionSheetScheme(urlScheme);
        }
        else if (scheme.equalsIgnoreCase("vt_actionsheet_room")) {

            delegate.showActionSheetSchemeLiveroom(urlScheme);
        }
        else if (scheme.equalsIgnoreCase("vt_record_onl") || scheme.equalsIgnoreCase("vt_record_online") )
        {
            long recordId = dictionaryParams.objectForKeyAsLong("id");
            final LKLiveroomRecord rec = new LKLiveroomRecord();
            rec.setID(recordId);

            VTDBService.sRecordByID(activity, rec, new VTDBService.IActionWithDataListener() {

                @Override
                public void onActionCompleted(int code, Object result) {
                    delegate.playARecord(rec);
                }

                @Override
                public void onActionCompletedWithError(int code, String error) {
                    NotificationUtil.showFail(activity, error);
                }
            });
        }
        else if (scheme.equalsIgnoreCase("vt_chat_group"))
        {
            long chatID = dictionaryParams.objectForKeyAsLong("id");
            delegate.showChatGroupWithID(chatID, urlScheme.isPresent());
        }

        else if (scheme.contentEquals("vt_my_gift"))
        {
            delegate.showMyGift();
        }
        else if (scheme.contentEquals("vt_settings"))
        {
            delegate.showSetting();
        }
        else if (scheme.equalsIgnoreCase("vt_dismiss"))
        {
            delegate.onDismissController(urlScheme);
        }
        else{
            delegate.onUnprocessScheme(urlScheme);
        }
    }

    /**
     * Returns true only for "vt_my_info", "vt_my_avatar" and "vt_alert", compared without regard
     * to case; a null scheme or null Scheme gives false.
     */
    public static boolean shouldDismissWeb(VTUrlScheme urlScheme)
    {
        if (urlScheme==null)
            return false;

        String strUrlScheme = urlScheme.Scheme;
        if (strUrlScheme == null)
            return false;

        String[] arsUrlScheme = { "vt_my_info", "vt_my_avatar", "vt_alert"};

        for (String scheme1 : arsUrlScheme) {
            if (scheme1.equalsIgnoreCase(strUrlScheme))
            {
                return true;

            }
        }
        return false;
    }

    /**
     * Tests the scheme name, ignoring case, against a fixed list that also holds room names such
     * as "vt_room_donate"; processUrlSchema sends those names to onUnprocessScheme, so a true
     * result does not mean a dedicated branch exists. Null input gives false.
     */
    public static boolean supportScheme(VTUrlScheme urlScheme)
    {
        if (urlScheme==null)
            return false;

        String strUrlScheme = urlScheme.Scheme;
        if (strUrlScheme == null)
            return false;

        String[] arsUrlScheme = { "vt_message", "vt_web_nav", "vt_web_nonav", "vt_safari",
                "vt_sing", "vt_record", "vt_event", "vt_room", "vt_profile",
                "vt_chat", "vt_top_singer", "vt_kc_inapp", "vt_kc_br", "vt_membership", "vt_level", "vt_top_fan",
                "vt_followers", "vt_following", "vt_my_info", "vt_my_avatar",
                "vt_alert", "vt_actionsheet", "vt_actionsheet_room", "vt_record_onl", "vt_chat_group", "vt_dismiss",
                "vt_room_donate", "vt_room_comment", "vt_cmh", "vt_share_out", "vt_room_invite", "vt_room_sound_off",
                "vt_room_sound_on", "vt_room_mc", "vt_room_mc_register", "vt_room_settings", "vt_room_effect", "vt_room_new_board",
                "vt_room_music_off", "vt_room_voice_effect", "vt_actionsheet_room", "vt_actionsheet_room", "vt_my_effect", "vt_dismiss", "vt_turn_in_room" };

        for (String scheme1 : arsUrlScheme) {
            if (scheme1.equalsIgnoreCase(strUrlScheme))
            {
                return true;

            }
        }
        return false;
    }

    /**
     * Callback set the host screen implements; each method matches one branch of processUrlSchema,
     * and the isPresent arguments carry the scheme's "is_present" flag.
     */
    public interface ISchemeDelegate {
        void openAppRoot(VTUrlScheme urlSchema);
        void showWebview(VTUrlScheme urlSchema, boolean isAddNav);
        void openURLInBrowser(String url);
        void singASong(MSSong song);
        void singASemiSong(MSRecord record);
        void playARecord(MSRecord record);
        void showUserProfile(VTAccount user, boolean isPresent);
        void showChatWithUserID(long uid);
        void openBXHTopSinger(boolean isPresent);
        void onShopping(boolean isPresent);
        void onVayKC(boolean isPresent);

        void showEventWebViewController(VTUrlScheme urlScheme);
        void showLiveroom(VTUrlScheme urlScheme);

        void showMembershipController(boolean isPresent);
        void showLevelController(boolean isPresent);
        void showTopTangQuaController(boolean isPresent);
        void showFollowersController(boolean isPresent);
        void showFollowingController(boolean isPresent);
        void showFindFriendController();
        void showEditProfile(boolean isPresent);
        void showEditAvatarController(boolean isPresent);
        void showAlertScheme(VTUrlScheme schemeArg);
        void showActionSheetScheme(VTUrlScheme schemeArg);
        void showActionSheetSchemeLiveroom(VTUrlScheme urlScheme);
        void showChatGroupWithID(long id, boolean isPresent);
        void showMyGift();
        void showSetting();
        void onDismissController(VTUrlScheme urlScheme);
        void onUnprocessScheme(VTUrlScheme urlScheme);
    }
}
