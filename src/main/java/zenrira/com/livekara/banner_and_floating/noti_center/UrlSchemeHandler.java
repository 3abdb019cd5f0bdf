/*
 * Receives each scheme action decoded by VTSchemeCenter and turns it into navigation on the
 * BaseActivity given to the constructor. Depending on the action, it pushes fragments, starts
 * activities, opens web views or the browser, joins or creates rooms, or posts EventBus events.
 * showAlertScheme sends a chosen button's scheme back into VTSchemeCenter.processUrlSchema with
 * this same handler, so nested actions dispatch through these methods again. Schemes the center
 * cannot handle go to the optional unprocessedSchemeDelegate; with no delegate set, they are
 * dropped.
 */
package zenrira.com.livekara.banner_and_floating.noti_center;

import android.content.Intent;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer;
import zenrira.com.livekara.event.ActivityEventDetail;
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien;
import zenrira.com.livekara.liveroom.room.LiveRoomActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.push.VTFrame;
import zenrira.com.livekara.model.data.push.VTNamedScheme;
import zenrira.com.livekara.model.data.push.VTSchemeCenter;
import zenrira.com.livekara.model.data.push.VTUrlScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.SettingFragment;
import zenrira.com.livekara.profile.follow.FollowFragment;
import zenrira.com.livekara.profile.gift.GiftListFragment;
import zenrira.com.livekara.profile.level.LevelFragment;
import zenrira.com.livekara.profile.topfan.DonationStatisticsManagerFragment;
import zenrira.com.livekara.profile.user_profile.ActivityUserProfile;
import zenrira.com.livekara.users.nearby.NearByUserFragment;
import zenrira.com.livekara.xlib.xUtils;

public class UrlSchemeHandler implements VTSchemeCenter.ISchemeDelegate {
    BaseActivity baseActivity;
    BaseFragment baseFragment;

    /**
     * Optional listener. When it is left null, onUnprocessScheme does nothing.
     */
    public IUnprocessedScheme unprocessedSchemeDelegate = null;

    public UrlSchemeHandler(BaseActivity activity) {
        baseActivity = activity;
    }

    /**
     * Always true, so pushFragment always takes its fullscreen branch.
     */
    boolean shouldShowFullFragment() {
        return true;
    }

    @Override
    public void openAppRoot(VTUrlScheme scheme) {
        VTDictionary param = scheme.Params;
        if (param == null)
            return;

        // This goes through MainHomeActivity's shared instance rather than baseActivity, so the
        // tab opens on the main home screen whichever activity received the scheme.
        int tab_index = param.objectForKeyAsInt("tab_index");

        MainHomeActivity.getInstance().openTabRoot(tab_index);

    }
    @Override
    public void showWebview(VTUrlScheme scheme, boolean showFullScreen) {
        VTDictionary params = scheme.Params;
        if (params == null) return;
        String url_raw = params.objectForKeyAsString("url");
        // The url param arrives encoded and is decoded before any use.
        String url = xUtils.decodeUrl(url_raw);

        VTFrame frame = null;
        // A frame is chosen from PresentInfo only when the scheme name is non-empty and
        // PresentInfo has a non-empty Frame entry. Otherwise PresentInfo's web frame is used, and
        // with no PresentInfo the frame stays null.
        if (scheme.Scheme != null && scheme.Scheme.length() > 0 && scheme.PresentInfo != null) {
            if (!xUtils.isNullString(scheme.PresentInfo.objectForKeyAsString("Frame"))) {
                // nếu trong present info có khai báo rõ là Frame thì mới sử dụng frame này
                frame = scheme.PresentInfo.getFrame();
            }
        }
        if (frame == null && scheme.PresentInfo != null)
            frame = scheme.PresentInfo.getWebFrame();

        // Priority order: showFullScreen gives a titled WebFragment. If not fullscreen, a frame
        // gives an overlay sized by that frame. Otherwise the result is an untitled WebFragment.
        // For example, showFullScreen false with a PresentInfo frame gives the overlay.
        if (showFullScreen) {
            String title_raw = params.objectForKeyAsString("title");
            String title = xUtils.decodeUrl(title_raw);

            BaseFragment ff = WebFragment.newInstance(url, title);
            baseActivity.pushFragmentFullscreen(ff, true);
        }
        else if (frame != null) {
            baseActivity.showWebFullscreenOverlay(url, frame);
        }
        else {
            BaseFragment ff = WebFragment.newInstance(url);
            baseActivity.pushFragmentFullscreen(ff, true);
        }
    }
    /**
     * Skips scheme parsing and frame selection. The caller supplies the frame directly.
     */
    public void showWebviewWithVTFrame(String url_raw, VTFrame frame) {
        String url = xUtils.decodeUrl(url_raw);
        baseActivity.showWebFullscreenOverlay(url, frame);
    }
    /**
     * Only url_raw is decoded here; title_raw is passed to WebFragment as given.
     */
    public void showWebview(String url_raw, boolean showFullScreen, String title_raw) {
        String url = xUtils.decodeUrl(url_raw);

        if (showFullScreen) {
            String title = title_raw;

            BaseFragment ff = WebFragment.newInstance(url, title);
            baseActivity.pushFragmentFullscreen(ff, true);
        }
        else {
            BaseFragment ff = WebFragment.newInstance(url);
            baseActivity.pushFragmentFullscreen(ff, true);
        }
    }
    @Override
    public void openURLInBrowser(String url_raw) {
        // Any failure, such as an unparsable URL or no activity able to handle ACTION_VIEW, is
        // caught and nothing is shown.
        try {
            String url = xUtils.decodeUrl(url_raw);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            baseActivity.startActivity(browserIntent);
        }
        catch (Throwable throwable) {

        }
    }
    @Override
    public void singASong(MSSong song) {
        // singASong: callback gọi tới khi cần ca 1 bài hát chưa được ca lần nào
        baseActivity.onSingSolo(song);
    }
    @Override
    public void singASemiSong(MSRecord record) {
        // singASemiSong: callback gọi khi cần hát hợp 1 bài có sẵn ở bản thu âm final của host
        baseActivity.onSingDuetComplete(record);
    }
    @Override
    public void playARecord(MSRecord record) {
        baseActivity.playARecord(record);
    }
    @Override
    public void showEventWebViewController(VTUrlScheme scheme) {
        VTDictionary params = scheme.Params;
        if (params == null) return;

        String title = params.objectForKeyAsString("title");

        boolean isPresent = scheme.isPresent();
        // The VTEvent starts with only its id. The detail screen opens inside the completion
        // callback whatever the status, after getEventInfoById has run.
        long id = params.objectForKeyAsLong("id");

        VTEvent e = new VTEvent();
        e.setID(id);
        VTDBService.getEventInfoById(baseActivity, e, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int status, String extra) {
                ActivityEventDetail.startEventDetail(e, baseActivity);
            }
        });
    }

    @Override
    public void showLiveroom(VTUrlScheme scheme) {
        // Missing Params is treated like an id of 0. An id of 0 or less means "no
        // specific room".
        long room_id = scheme.Params != null ? scheme.Params.objectForKeyAsLong("id") : 0;
        if (room_id > 0) {
            // join 1 phòng có sẵn
            VTRoom r = new VTRoom();
            r.setID(room_id);

            baseActivity.onJoinRoom(r);
        }
        else {
            // With no usable id, the user joins their own room when it exists with an id above
            // zero; otherwise a new room is created. For example, id 0 and MyRoom id 15 leads to
            // onJoinMyRoom.
            if (Global.getMe().Account.MyRoom != null && Global.getMe().Account.MyRoom.getID() > 0) {
                // join vào phòng của my
                baseActivity.onJoinMyRoom();
            }
            else {
                baseActivity.createNewRoom();
            }
        }

    }
    @Override
    public void showUserProfile(VTAccount user, boolean showFullScreen) {
        // Inside MainHomeActivity, the profile opens as a separate activity only while the top
        // record tab is selected. Otherwise it is pushed as a fragment. Any other activity always
        // starts the profile activity.
        if (baseActivity instanceof MainHomeActivity) {
            if (((MainHomeActivity) baseActivity).isToprecordTabSelected()) {
                ActivityUserProfile.startActivityWithAccount(user, (MainHomeActivity)baseActivity);
            }
            else
                baseActivity.pushProfileFragment(user);
        }
        else
            ActivityUserProfile.startActivityWithAccount(user, baseActivity);
    }
    @Override
    public void showChatWithUserID(long user_id) {
        if (user_id <= 0) {
            // mở tab Chat -> sẽ hiện danh sách hội thoại
            MainHomeActivity.getInstance().openChatConversation(null);
        }
        else {
            // Only the id is set on the account before it is handed to the conversation screen.
            VTAccount account = new VTAccount();
            account.setID(user_id);

            ActivityChatConversation.startActivityChatConversation(account, baseActivity);
        }
    }

    @Override
    public void openBXHTopSinger(boolean showFullScreen) {
        String url = Global.LKUsersChartUrl();
        // The chart URL gets the current user's info appended before it is shown in an overlay
        // titled from the top_singer string.
        url = Global.stringUrlByAppendingMyInfo(url);
        baseActivity.showWebviewOverlay(url, baseActivity.getString(R.string.top_singer), 1);
    }
    @Override
    public void onShopping(boolean showFullScreen) {
        baseActivity.earnDiamonds();
    }
    @Override
    public void showMembershipController(boolean showFullScreen) {
        ActivityDangkyHoivien.startActivity(baseActivity);
    }
    @Override
    public void showLevelController(boolean showFullScreen) {
        LevelFragment f = new LevelFragment();
        pushFragment(f);
    }
    /**
     * Because shouldShowFullFragment returns true, the else branch is not reached as written.
     */
    void pushFragment(BaseFragment ff) {
        if (shouldShowFullFragment()) {
            baseActivity.pushFragmentFullscreen(ff, true);
        } else {
            baseActivity.pushFragment(ff, true);
        }
    }
    @Override
    public void showTopTangQuaController(boolean showFullScreen) {
        DonationStatisticsManagerFragment f = new DonationStatisticsManagerFragment();
        // Tab 0 is selected when the statistics screen opens.
        f.setDefaultTab(0);
        pushFragment(f);
    }
    @Override
    public void showFollowersController(boolean showFullScreen) {
        // Both follower screens show the current user's own account. This call passes 2 and
        // showFollowingController passes 1.
        FollowFragment follow = FollowFragment.Companion.newInstance(Global.getMe().Account, 2);
        pushFragment(follow);

    }
    @Override
    public void showFollowingController(boolean showFullScreen) {
        FollowFragment follow = FollowFragment.Companion.newInstance(Global.getMe().Account, 1);
        pushFragment(follow);
    }
    @Override
    public void showFindFriendController() {
        NearByUserFragment follow = NearByUserFragment.Companion.newInstance(1);
        // Unlike pushFragment, this always uses the non-fullscreen push.
        baseActivity.pushFragment(follow, true);
    }
    @Override
    public void showEditProfile(boolean showFullScreen) {
        // Both this method and showEditAvatarController post the same event, so one subscriber
        // handles both requests the same way.
        EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_SHOW_SELECT_AND_EDIT_MY_INFO, null));
    }
    @Override
    public void showEditAvatarController(boolean showFullScreen) {
        EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_SHOW_SELECT_AND_EDIT_MY_INFO, null));
    }
    @Override
    public void showAlertScheme(VTUrlScheme scheme) {
        AlertSchemeDialog.showDialog(baseActivity, scheme, new AlertSchemeDialog.ISchemeDialogDelegate() {
            @Override
            public void onClickButton(VTNamedScheme named_scheme) {
                try {
                    // Re-entering the scheme center with this handler lets button actions reuse
                    // every method here. Any error is printed and swallowed inside the click
                    // callback.
                    VTSchemeCenter.processUrlSchema(named_scheme.UrlScheme, baseActivity, UrlSchemeHandler.this);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showActionSheetScheme(VTUrlScheme scheme) {
        baseActivity.showActionSheetScheme(scheme);
    }

    @Override
    public void showActionSheetSchemeLiveroom(VTUrlScheme scheme) {
        // Only LiveRoomActivity can show this sheet; in any other activity the scheme is ignored.
        if (baseActivity instanceof LiveRoomActivity) {
            LiveRoomActivity lra = (LiveRoomActivity) baseActivity;
            lra.showActionSheetSchemeLiveroom(scheme);
        }
    }

    @Override
    public void showChatGroupWithID(long groupChatId, boolean showFullScreen) {
        Peer peer = new Peer();
        // The group id goes in the userId field, and chatType marks the peer as a group.
        peer.userId = groupChatId;
        // group chat
        peer.chatType = 1;
        ActivityChatConversation.startActivityChatConversation(peer, baseActivity);
    }

    @Override
    public void onVayKC(boolean showFullScreen) {

    }

    @Override
    public void showMyGift() {
        GiftListFragment fragment = new GiftListFragment();
        baseActivity.pushFragment(fragment, true);
    }

    @Override
    public void showSetting() {
        SettingFragment fragment = new SettingFragment();
        baseActivity.pushFragment(fragment, true);
    }

    @Override
    public void onDismissController(VTUrlScheme scheme) {
        // A dismiss scheme is handled exactly like the user pressing back on baseActivity.
        baseActivity.onBackPressed();
    }

    @Override
    public void onUnprocessScheme(VTUrlScheme scheme) {
        if (unprocessedSchemeDelegate != null) {
            unprocessedSchemeDelegate.onUnprocessedScheme(scheme);
        }
    }

    /**
     * Implemented by callers that want schemes VTSchemeCenter could not map to any action.
     */
    public interface IUnprocessedScheme {
        public void onUnprocessedScheme(VTUrlScheme scheme);
    }

}
