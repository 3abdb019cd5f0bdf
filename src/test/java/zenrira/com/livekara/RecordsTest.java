package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenrira.com.livekara.HomeFeedsTest.find;
import static zenrira.com.livekara.HomeFeedsTest.findText;
import static zenrira.com.livekara.HomeFeedsTest.tap;
import static zenrira.com.livekara.HomeFeedsTest.texts;
import static zenrira.com.livekara.HomeFeedsTest.until;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import zenrira.com.livekara.actionsheet_sendgift.ActionSheetSendGift2;
import zenrira.com.livekara.actionsheet_sendgift.semi.MySemiFragment;
import zenrira.com.livekara.actionsheet_sendgift.semi.SemiStudioRoomActivity;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_room.actionsheet.SendGiftDialog;
import zenrira.com.livekara.feed_record.offlinerecords.ActionSheetRecord;
import zenrira.com.livekara.feed_toprecord.TopRecordManagerFragment;
import zenrira.com.livekara.feed_toprecord.recordlist.FragmentRecordList;
import zenrira.com.livekara.feed_toprecord.recordlist.FragmentRecordListSearcher;
import zenrira.com.livekara.invite.invite_record.RecordInviteFriendsFragment;
import zenrira.com.livekara.invite.invite_semi.SemiInviteFriendsFragment;
import zenrira.com.livekara.liveroom.LiveRoomTest;
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.VTError;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTReason;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.MyProfileFragment;
import zenrira.com.livekara.profile.ProfileJobsTest;
import zenrira.com.livekara.profile.asset.AssetActivity;
import zenrira.com.livekara.recorder.comment.DialogCommentTiktok;
import zenrira.com.livekara.recorder.player.actionsheet.ActionSheetPlaybackRecord;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.edit_upload.RecordEditActivity;
import zenrira.com.livekara.recorder.player.tiktok.MiniPlaybackService;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackActivity;
import zenrira.com.livekara.recorder.player.tiktok.TiktokPlaybackList;
import zenrira.com.livekara.report.FlagUserFragment;
import zenrira.com.livekara.report.ReportUserFragment;
import zenrira.com.livekara.utils.ActivityFragmentCarrier;
import zenrira.com.livekara.utils.ActivityFragmentCarrierFullscreen;

/** Records once uploaded: my records, edit and delete, the two players, semis and invitations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RecordsTest {
	@BeforeClass
	public static void startBackend() throws Exception {
		Device.backend();
	}

	/** A public record of song songId by the signed-in user, as the uploader leaves it (a semi when master). */
	static MSRecord recorded(Activity activity, long songId, String name, boolean master) throws Exception {
		MSRecord record = new MSRecord();
		record.Song = new MSSong();
		record.Song.setID(songId);
		record.Name = name;
		record.Security = MSRecord.MSSecurityTypePublic;
		record.Url = Device.backend().baseUrl() + "/media/rec.m4a";
		Object[] made = master ? Device.await(l -> VTDBService.recordSemiCreate(activity, record, l))
				: Device.await(l -> VTDBService.recordCreate(activity, record, l));
		assertEquals(VTDBService.MSDBResponseCodeOK, made[0]);
		return (MSRecord) made[1];
	}

	/** The records the backend keeps of the signed-in user. */
	static List<String> recordNames(Activity activity) throws Exception {
		Object[] found = Device.await(l -> VTDBService.searchRecordByUser(activity, Global.getMe().Account, "", 0, new VTDBService.IQueryList() {
			public void onActionCompleted(int code, boolean hasNext, ArrayList list) {
				l.onActionCompleted(code, list);
			}

			public void onActionCompleted(int code, String message) {
				l.onActionCompletedWithError(code, message);
			}
		}));
		List<String> names = new ArrayList<>();
		for (Object record : (ArrayList<?>) found[1])
			names.add(((MSRecord) record).Name);
		return names;
	}

	/** A new user whom the signed-in user follows. */
	static VTAccount followed(MainHomeActivity home, String name) throws Exception {
		VTAccount peer = ChatTest.otherUser(home, name);
		Device.await(l -> VTDBService.postActivity(home, Global.getMe(), ENUM.MSActivityTypeFollow, peer, l));
		return peer;
	}

	/** Opens the profile's "my records" and waits for the record's row. */
	static View myRecords(MainHomeActivity home, String name) throws Exception {
		home.findViewById(R.id.btn_profile).performClick();
		Device.idle();
		Device.tap(find(home, MyProfileFragment.class).getView().findViewById(R.id.view_saved_records));
		Device.idle();
		View list = find(home, FragmentRecordList.class).getView();
		until(() -> texts(list).contains(name));
		return list;
	}

	/** Opens the more sheet of the record's row in the list. */
	static View moreSheet(MainHomeActivity home, View list, String name) throws Exception {
		View row = findText(list, name);
		while (row.findViewById(R.id.btnMore) == null)
			row = (View) row.getParent();
		Device.tap(row.findViewById(R.id.btnMore));
		Device.idle();
		return find(home, ActionSheetRecord.class).getDialog().getWindow().getDecorView();
	}

	/** Picks the user in an invite list and goes on. */
	static void choose(View invite, VTAccount peer) throws Exception {
		until(() -> texts(invite).contains(peer.Username));
		View row = findText(invite, peer.Username);
		while (row.findViewById(R.id.btn_invite_frame) == null)
			row = (View) row.getParent();
		Device.tap(row.findViewById(R.id.btn_invite_frame));
		Device.tap(invite.findViewById(R.id.buttonContinue));
		Device.idle();
	}

	/** The profile's "my records" lists what the user uploaded. */
	@Test
	public void myRecordsListTheUploads() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord record = recorded(home, 1, "My morning take", false);
		myRecords(home, record.Name);
	}

	/** The Records tab's search lists another user's record by a word of its title. */
	@Test
	public void recordsTabSearchFindsAnotherUsersRecord() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount me = Global.getMe().Account;
		Global.getMe().Account = ChatTest.otherUser(home, "lullaby");
		MSRecord record = recorded(home, 1, "Harbour lullaby", false);
		Global.getMe().Account = me;
		home.findViewById(R.id.btn_record).performClick();
		Device.idle();
		find(home, TopRecordManagerFragment.class).getView().findViewById(R.id.btn_search).performClick();
		Device.idle();
		View search = find(home, FragmentRecordListSearcher.class).getView();
		TextView field = search.findViewById(R.id.edt_search);
		field.setText("lullaby");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		until(() -> texts(search).contains(record.Name));
	}

	/** My records' search, before a word is typed, lists each of the user's records once, page after page. */
	@Test
	public void myRecordsSearchListsEachRecordOnce() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		for (int i = 0; i < 21; i++)
			recorded(home, 1, "Take " + i, false);
		home.findViewById(R.id.btn_profile).performClick();
		Device.idle();
		Device.tap(find(home, MyProfileFragment.class).getView().findViewById(R.id.view_saved_records));
		Device.idle();
		Device.tap(find(home, FragmentRecordList.class).getView().findViewById(R.id.btn_search));
		Device.idle();
		RecyclerView rows = find(home, FragmentRecordListSearcher.class).getView().findViewById(R.id.rvRecords);
		// two records a row: 21 records fill 11 rows
		until(() -> {
			rows.scrollToPosition(Math.max(0, rows.getAdapter().getItemCount() - 1));
			return rows.getAdapter().getItemCount() == 11;
		});
	}

	/** From my records, edit a record's title, then delete it. */
	@Test
	public void editThenDeleteAnUploadedRecord() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord record = recorded(home, 1, "First title", false);
		View list = myRecords(home, record.Name);
		Device.tap(moreSheet(home, list, record.Name).findViewById(R.id.btnEdit));
		Activity edit = started(RecordEditActivity.class);
		((EditText) edit.findViewById(R.id.edtNameRecord)).setText("Better title");
		edit.findViewById(R.id.btnContinue).performClick();
		until(() -> edit.isFinishing());
		assertEquals(Collections.singletonList("Better title"), recordNames(home));

		Device.tap(moreSheet(home, list, "Better title").findViewById(R.id.btnEdit));
		Activity again = started(RecordEditActivity.class);
		again.findViewById(R.id.tvDeleteNow).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> again.isFinishing());
		assertEquals(Collections.emptyList(), recordNames(home));
	}

	static Activity started(Class<? extends Activity> type) throws Exception {
		Intent started = Device.awaitStarted(StartTest.WAIT_MS);
		StartTest.assertStarted(type, started);
		return Device.launch(started);
	}

	/**
	 * A record plays in the vertical feed; a like is counted. The feed's back arrow hands the
	 * playing record to the mini player's overlay, which plays on from there; a tap on it reopens the record.
	 */
	@Test
	public void recordPlaysInTheVerticalFeedAndIsLiked() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord record = recorded(home, 2, "River take", false);
		home.playARecord(record);
		Activity feed = started(TiktokPlaybackActivity.class);
		until(() -> Device.visibleText(feed).contains(record.Name));
		TextView likes = feed.findViewById(R.id.tvLike);
		assertEquals("0", likes.getText().toString());
		Device.tap(feed.findViewById(R.id.btnLike));
		until(() -> "1".contentEquals(likes.getText()));

		until(() -> elapsed() > 1);
		float elapsed = elapsed();
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		feed.findViewById(R.id.ivBack).performClick();
		assertTrue(feed.isFinishing());
		Intent started;
		do
			started = shadowOf(home.getApplication()).getNextStartedService();
		while (started.getComponent() == null || !started.getComponent().getClassName().equals(MiniPlaybackService.class.getName()));
		MiniPlaybackService mini = Robolectric.buildService(MiniPlaybackService.class, started).create().get();
		until(() -> players.size() == 1 && players.get(0).isPlaying());
		assertTrue(players.get(0).getCurrentPosition() >= elapsed * 1000);

		View overlay = null;
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(mini.getSystemService(Context.WINDOW_SERVICE))).getViews())
			if (window.findViewById(R.id.buttonClose) != null)
				overlay = window;
		long now = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Activity again = started(TiktokPlaybackActivity.class);
		until(() -> Device.visibleText(again).contains(record.Name));
	}

	/** The seconds the feed's record has played, or 0 when it isn't playing. */
	static float elapsed() {
		TiktokPlaybackList feed = TiktokPlaybackList.currentPlaybackList;
		VTDictionary playing = feed == null ? null : feed.currentPlaybackInfo();
		return playing == null ? 0 : playing.getValueFloat("elapsed", 0);
	}

	/** The playback's comment list takes a comment; it is listed and kept. */
	@Test
	public void commentOnARecord() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord record = recorded(home, 3, "Rain take", false);
		home.playARecord(record);
		FragmentActivity feed = (FragmentActivity) started(TiktokPlaybackActivity.class);
		until(() -> Device.visibleText(feed).contains(record.Name));
		Device.tap(feed.findViewById(R.id.btnCommment));
		Device.idle();
		View comments = find(feed, DialogCommentTiktok.class).getDialog().getWindow().getDecorView();
		until(() -> comments.findViewById(R.id.view_playback_comment_send) != null);
		comments.findViewById(R.id.view_playback_comment_send).performClick();
		android.app.AlertDialog write = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) write.findViewById(R.id.edt_comment)).setText("Lovely voice");
		write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> texts(comments).contains("Lovely voice"));
	}

	/** A comment on a record is edited: the server takes the new text and the editor hears that it did. */
	@Test
	public void commentOnARecordIsEdited() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord record = recorded(home, 3, "Edited take", false);
		MSComment comment = new MSComment();
		comment.Comment = "Nice";
		List<MSComment> posted = new ArrayList<>();
		VTDBService.postComment(home, comment, null, record, (r, c, sent, error) -> posted.add(sent));
		until(() -> !posted.isEmpty());
		MSComment edited = new MSComment();
		edited.Comment = "Very nice";
		assertEquals(VTDBService.MSDBResponseCodeOK, Device.await(l -> VTDBService.editComment(home, record, posted.get(0), edited, l))[0]);
	}

	/** The feed is turned (recreated) while its comment sheet is open: the feed stays, the sheet closes. */
	@Test
	public void feedTurnedWithTheCommentsOpen() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord record = recorded(home, 3, "Turned take", false);
		home.playARecord(record);
		ActivityController<TiktokPlaybackActivity> feed = Robolectric.buildActivity(TiktokPlaybackActivity.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
		until(() -> Device.visibleText(feed.get()).contains(record.Name));
		Device.tap(feed.get().findViewById(R.id.btnCommment));
		Device.idle();
		feed.recreate();
		Device.idle();
		assertNull(find(feed.get(), DialogCommentTiktok.class));
		until(() -> Device.visibleText(feed.get()).contains(record.Name));
	}

	/** A record's gift sheets, a duet's (with both singers) and the playback's, are open when their screen is turned (recreated): each closes. */
	@Test
	public void recordGiftSheetsCloseWhenTurned() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		Global.loadPresents(home);
		until(() -> !PresentManager.getInstance().Sections.isEmpty());
		MSRecord record = recorded(home, 1, "Gifted take", false);
		BaseFragment player = new BaseFragment();
		ActivityFragmentCarrier.startActivityWithFragment(home, player);
		ActivityController<ActivityFragmentCarrier> carrier = Robolectric.buildActivity(ActivityFragmentCarrier.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
		ActionSheetSendGift2.Companion.newInstance(record.Recorder, new VTAccount(), record, true, (to, entry, present, quantity) -> Unit.INSTANCE)
				.show(carrier.get().getSupportFragmentManager(), "sendgift");
		SendGiftDialog.showSenfGiftDialog(record, player, null);
		Device.idle();
		assertTrue(find(carrier.get(), ActionSheetSendGift2.class).getDialog().isShowing() && find(carrier.get(), SendGiftDialog.class).getDialog().isShowing());
		carrier.recreate();
		Device.idle();
		assertNull(find(carrier.get(), ActionSheetSendGift2.class));
		assertNull(find(carrier.get(), SendGiftDialog.class));
	}

	/** A record's more sheet, open when its screen is turned (recreated), closes: its callback can't be kept. */
	@Test
	public void recordMoreSheetClosesWhenTurned() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord record = recorded(home, 1, "Turned take", false);
		LiveRoomTest.sheetClosesWhenTurned(ActionSheetRecord.Companion.newInstance(record, new BaseFragment(), (sheetRecord, action, sharing) -> Unit.INSTANCE));
	}

	/** The beans balance on a record's gift sheet, tapped, opens the shop on beans. */
	@Test
	public void giftSheetBeansOpenTheBeansShop() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		Global.loadPresents(home);
		until(() -> !PresentManager.getInstance().Sections.isEmpty());
		MSRecord record = recorded(home, 1, "Beans take", false);
		BaseFragment player = new BaseFragment();
		ActivityFragmentCarrier.startActivityWithFragment(home, player);
		FragmentActivity carrier = (FragmentActivity) started(ActivityFragmentCarrier.class);
		SendGiftDialog.showSenfGiftDialog(record, player, null);
		Device.idle();
		find(carrier, SendGiftDialog.class).requireView().findViewById(R.id.send_gift_beans_count).performClick();
		assertEquals(AssetActivity.TYPE_BEAN, Device.awaitStarted(StartTest.WAIT_MS).getIntExtra("type", 0));
	}

	/** Another user's record played in a feed that can be turned, with the record's report open. */
	static ActivityController<TiktokPlaybackActivity> reportInFeed(MainHomeActivity home, String name) throws Exception {
		VTAccount me = Global.getMe().Account;
		Global.getMe().Account = ChatTest.otherUser(home, "reported");
		MSRecord record = recorded(home, 1, name, false);
		Global.getMe().Account = me;
		home.playARecord(record);
		ActivityController<TiktokPlaybackActivity> feed = Robolectric.buildActivity(TiktokPlaybackActivity.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
		until(() -> Device.visibleText(feed.get()).contains(name));
		Device.tap(feed.get().findViewById(R.id.btnMore));
		Device.idle();
		Device.tap(find(feed.get(), ActionSheetPlaybackRecord.class).getDialog().findViewById(R.id.btnReport));
		Device.idle();
		return feed;
	}

	/** A record's report is turned (recreated): it lists the record's reasons again and sends the report. */
	@Test
	public void recordReportTurnedKeepsItsRecord() throws Exception {
		ActivityController<TiktokPlaybackActivity> feed = reportInFeed(HomeFeedsTest.signedInHome(), "Reported take");
		feed.recreate();
		Device.idle();
		View report = find(feed.get(), FlagUserFragment.class).getView();
		until(() -> texts(report).contains("Copyright"));
		tap(report, "Copyright");
		report.findViewById(R.id.btn_send).performClick();
		until(() -> Device.visibleText(feed.get()).contains(feed.get().getString(R.string.success)));
	}

	/**
	 * A record's report form for "Other", left for another app and back and then turned (recreated), keeps the
	 * description typed in it, its record and its reason, and sends the report.
	 */
	@Test
	public void recordReportFormKeepsItsReasonAndWhatWasTyped() throws Exception {
		ActivityController<TiktokPlaybackActivity> feed = reportInFeed(HomeFeedsTest.signedInHome(), "Reported form take");
		View report = find(feed.get(), FlagUserFragment.class).getView();
		until(() -> texts(report).contains("Other"));
		tap(report, "Other");
		((EditText) find(feed.get(), ReportUserFragment.class).getView().findViewById(R.id.txtDescrip)).setText("Not the singer's own voice");
		feed.pause().stop().restart().start().resume();
		Device.idle();
		assertTrue(Device.visibleText(feed.get()).contains("Not the singer's own voice"));
		feed.recreate();
		Device.idle();
		assertTrue(Device.visibleText(feed.get()).contains("Not the singer's own voice"));
		find(feed.get(), ReportUserFragment.class).getView().findViewById(R.id.btn_right).performClick();
		until(() -> Device.visibleText(feed.get()).contains(feed.get().getString(R.string.success)));
	}

	/** The signed-in user's comment on a new record of theirs, with the record as its entry, as the comment sheet hands it over. */
	static MSComment commented(MainHomeActivity home, String name) throws Exception {
		MSRecord record = recorded(home, 1, name, false);
		MSComment comment = new MSComment();
		comment.Comment = "Buy followers here";
		Device.await(l -> VTDBService.postComment(home, comment, null, record, (r, c, p, error) -> l.onActionCompleted(0, error)));
		comment.Entry = record;
		return comment;
	}

	/**
	 * A comment reported with a reason that needs no form (Type 0) is sent from the reason list when Send is
	 * tapped, and the list left before the answer takes it quietly, as does one left before its reasons fail to
	 * load. The backend lists only form reasons for comments, so the reason is handed over as the list does.
	 */
	@Test
	public void commentReportedWithASelectReasonReachesTheServer() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSComment comment = commented(home, "Commented take");
		String server = Global.urlForRequest("");
		Global._globalData.setValueString("http://127.0.0.1:1/", Global.kPrimaryServerUrl); // nothing answers there
		try {
			FlagUserFragment left = FlagUserFragment.newInstance(comment);
			home.getSupportFragmentManager().beginTransaction().add(left, "left").commitNow(); // asks for its reasons
			home.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
			ProfileJobsTest.settle(500); // the reasons fail
		} finally {
			Global._globalData.setValueString(server, Global.kPrimaryServerUrl);
		}
		ActivityFragmentCarrierFullscreen.startActivityWithFragment(home, FlagUserFragment.newInstance(comment));
		FragmentActivity report = (FragmentActivity) Device.launch(Device.awaitStarted(StartTest.WAIT_MS));
		VTReason spam = new VTReason();
		spam.setID(2);
		spam.Name = "Spam";
		find(report, FlagUserFragment.class).onReasonFirstClick(spam);
		report.findViewById(R.id.btn_send).performClick();
		FlagUserFragment sent = find(report, FlagUserFragment.class);
		sent.getParentFragmentManager().beginTransaction().remove(sent).commitNow(); // the user leaves
		until(() -> Device.backend().reports().contains("\"c_id\":\"" + comment.getID() + "\""));
		ProfileJobsTest.settle(500); // the answer comes
	}

	/** A comment's report turned (recreated) on its reasons, and again on its form, still sends the report; the form left before the answer takes it quietly. */
	@Test
	public void commentReportTurnedStillSends() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSComment comment = commented(home, "Turned comment take");
		ActivityFragmentCarrierFullscreen.startActivityWithFragment(home, FlagUserFragment.newInstance(comment));
		ActivityController<ActivityFragmentCarrierFullscreen> report = Robolectric.buildActivity(ActivityFragmentCarrierFullscreen.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
		report.recreate();
		Device.idle();
		View reasons = find(report.get(), FlagUserFragment.class).getView();
		until(() -> texts(reasons).contains("Inappropriate content"));
		tap(reasons, "Inappropriate content");
		report.recreate();
		Device.idle();
		View form = find(report.get(), ReportUserFragment.class).getView();
		((EditText) form.findViewById(R.id.txtDescrip)).setText("Advertising");
		form.findViewById(R.id.btn_right).performClick();
		form.findViewById(R.id.btn_back).performClick(); // the user leaves
		Device.idle();
		until(() -> Device.backend().reports().contains("\"c_id\":\"" + comment.getID() + "\""));
		ProfileJobsTest.settle(500); // the answer comes
	}

	/** An event's vote for a record opens the classic player with the event's vote page for that record. */
	@Test
	public void voteForARecordOpensItsEventPage() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord record = recorded(home, 1, "Contest take", false);
		VTDictionary event = new VTDictionary();
		event.setValueString(Device.backend().baseUrl() + "/event/vote.php?e_id=1", "url");
		PlayerActivity.playRecordVote(home, record, event);
		Activity player = started(PlayerActivity.class);
		until(() -> player.findViewById(R.id.webView) != null && shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl() != null);
		String page = shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(page, page.contains("e_id=1") && page.endsWith("&record_id=" + record.getID()));
	}

	/** My semis list the half-duets I recorded; one is offered to a followed friend. */
	@Test
	public void mySemisInviteAFriend() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount friend = followed(home, "partner");
		MSRecord semi = recorded(home, 2, "River half", true);
		home.findViewById(R.id.btn_profile).performClick();
		Device.idle();
		Device.tap(find(home, MyProfileFragment.class).getView().findViewById(R.id.view_manage_semis_frame));
		Device.idle();
		View semis = find(home, MySemiFragment.class).getView();
		until(() -> texts(semis).contains(semi.Name));
		assertTrue(texts(semis).toString(), !texts(semis).contains(home.getString(R.string.internet_offline)));
		tap(semis, home.getString(R.string.invite));
		choose(find(home, SemiInviteFriendsFragment.class).getView(), friend);
		AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) message.findViewById(R.id.edtMessage)).setText("Sing the second voice?");
		message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> Device.visibleText(home).contains(home.getString(R.string.success)));
	}

	/** A semi's invite lists turned (recreated): the search stays a search and finds the friend, the friends list still invites a followed friend. */
	@Test
	public void semiInviteListsTurnedKeepTheirTypeAndSemi() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount friend = followed(home, "turnfriend");
		MSRecord semi = recorded(home, 2, "River half", true);
		ActivityController<ActivityFragmentCarrier> carrier = null;
		for (int type : new int[] { SemiInviteFriendsFragment.TYPE_SEARCH_NORMAL_USERs, SemiInviteFriendsFragment.TYPE_FRIENDs }) {
			ActivityFragmentCarrier.startActivityWithFragment(home, SemiInviteFriendsFragment.Companion.newInstance(semi, type));
			carrier = Robolectric.buildActivity(ActivityFragmentCarrier.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
			carrier.recreate();
			View invite = find(carrier.get(), SemiInviteFriendsFragment.class).getView();
			assertEquals(type == SemiInviteFriendsFragment.TYPE_FRIENDs ? View.GONE : View.VISIBLE, invite.findViewById(R.id.action_bar_search).getVisibility());
			if (type == SemiInviteFriendsFragment.TYPE_SEARCH_NORMAL_USERs) {
				TextView field = invite.findViewById(R.id.edt_search);
				field.setText(friend.Username);
				field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
				until(() -> texts(invite).contains(friend.Username));
			}
		}
		ActivityFragmentCarrier friends = carrier.get();
		choose(find(friends, SemiInviteFriendsFragment.class).getView(), friend);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> Device.visibleText(friends).contains(home.getString(R.string.success)));
	}

	/** A record's sheet invites a followed friend to sing it as a duet. */
	@Test
	public void inviteAFriendToDuetARecord() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTAccount friend = followed(home, "duetfriend");
		MSRecord record = recorded(home, 1, "Duet with me", false);
		View list = myRecords(home, record.Name);
		Device.tap(moreSheet(home, list, record.Name).findViewById(R.id.sendToFriend));
		Device.idle();
		choose(find(home, RecordInviteFriendsFragment.class).getView(), friend);
		until(() -> Device.visibleText(home).contains(home.getString(R.string.success)));
	}

	/** The semi studio opens as the recorder's room for the song: its title, the first guide, the singer's controls. */
	@Test
	public void semiStudioOpensForTheSong() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
		MSSong song = new MSSong();
		song.setID(2);
		MSSong river = (MSSong) Device.await(l -> VTDBService.getSongInfoById(home, song, l))[1];
		List<VTError> ready = new ArrayList<>();
		new MP3Downloader(home, ready::add).startDownloadResource(river); // the beat, as the studio's preparation fetches it
		until(() -> !ready.isEmpty());
		SemiStudioRoomActivity.Companion.startSemiStudio(river, home);
		Activity studio = started(SemiStudioRoomActivity.class);
		until(() -> Device.visibleText(studio).containsAll(Arrays.asList("River Song", home.getString(R.string.semi_guide_1), home.getString(R.string.delete))));
	}

	/** The semi studio is turned (recreated) while open for a song: it opens again for the song. */
	@Test
	public void semiStudioTurnedOpensAgain() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
		MSSong song = new MSSong();
		song.setID(2);
		MSSong river = (MSSong) Device.await(l -> VTDBService.getSongInfoById(home, song, l))[1];
		SemiStudioRoomActivity.Companion.startSemiStudio(river, home);
		ActivityController<SemiStudioRoomActivity> studio = Robolectric.buildActivity(SemiStudioRoomActivity.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
		until(() -> Device.visibleText(studio.get()).contains("River Song"));
		studio.recreate();
		Device.idle();
		until(() -> Device.visibleText(studio.get()).contains("River Song"));
	}
}
