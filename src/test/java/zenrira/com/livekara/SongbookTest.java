package zenrira.com.livekara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zenrira.com.livekara.HomeFeedsTest.find;
import static zenrira.com.livekara.HomeFeedsTest.tap;
import static zenrira.com.livekara.HomeFeedsTest.texts;
import static zenrira.com.livekara.HomeFeedsTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import roomserver.RoomServer;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_record.sanglist.SemiSangListFragment;
import zenrira.com.livekara.feed_record.sanglist.SongSangListFragment;
import zenrira.com.livekara.liveroom.LiveRoomTest;
import zenrira.com.livekara.liveroom.room.LiveRoomActivity;
import zenrira.com.livekara.liveroom.room.LiveRoomFragment;
import zenrira.com.livekara.liveroom.songs.choose.SongbookCategoryFragmentNew;
import zenrira.com.livekara.liveroom.songs.choose.requestbeat.RequestBeatFragment;
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKCollection;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.songbook.ActionSheetChooseSong;
import zenrira.com.livekara.songbook.OfflineSongbookSearchFragment;
import zenrira.com.livekara.songbook.RecentSongManager;
import zenrira.com.livekara.songbook.SongbookSearchCollectionFragment;
import zenrira.com.livekara.songbook2.FragmentSongbook2;
import zenrira.com.livekara.songbook2.songlist.FragmentSongList;
import zenrira.com.livekara.utils.ActivityFragmentCarrier;
import zenrira.com.livekara.utils.HttpCacher;

/** The songbook tab, its search, recent songs, the beat request and the song downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SongbookTest {
	@BeforeClass
	public static void startBackend() throws Exception {
		Device.backend();
	}

	/** The songbook tab once the backend's sections are on it. */
	static View songbook(MainHomeActivity home) throws Exception {
		home.findViewById(R.id.btn_songbook).performClick();
		Device.idle();
		View tab = find(home, FragmentSongbook2.class).getView();
		until(() -> texts(tab).contains("Hot songs"));
		return tab;
	}

	/** The prepare screen singFrom started last. */
	static Intent prepare;

	/** Taps the first song's "Sing" in the list, then the sheet's button: CheckMicro is started for that song. */
	static MSSong singFrom(MainHomeActivity home, View list, int button) throws Exception {
		tap(list, "Sing");
		Device.idle();
		Device.tap(find(home, ActionSheetChooseSong.class).getDialog().findViewById(button));
		prepare = Device.awaitStarted(StartTest.WAIT_MS);
		StartTest.assertStarted(CheckMicroActivity.class, prepare);
		return CheckMicroActivity.msRecord.Song;
	}

	/** The songbook shows the backend's sections; a collection lists its songs, and a song's sheet sings it. */
	@Test
	public void songbookCollectionSingsASong() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		View tab = songbook(home);
		assertTrue(texts(tab).containsAll(java.util.Arrays.asList("Collections", "Pop hits", "City Rain")));
		RecyclerView sections = tab.findViewById(R.id.rvCollections);
		for (int i = 0; i < sections.getChildCount(); i++) { // each section's name heads its row (the banner has none)
			View section = sections.getChildAt(i), title = section.findViewById(R.id.tvTitle);
			if (title == null)
				continue;
			int[] top = new int[2], row = new int[2];
			title.getLocationOnScreen(top);
			section.findViewById(R.id.rvCollection).getLocationOnScreen(row);
			assertTrue(texts(title) + " under its row", top[1] + title.getHeight() <= row[1]);
		}
		tap(tab, "Pop hits");
		View list = find(home, FragmentSongList.class).getView();
		until(() -> texts(list).contains("River Song"));
		assertEquals("Morning Light", singFrom(home, list, R.id.btnSolo).Name);
		assertEquals(0, CheckMicroActivity.msRecord.DuetState);
	}

	/** A collection's own search lists its matching songs; while they load it does not say there are none. */
	@Test
	public void collectionSearchFindsItsSongs() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		tap(songbook(home), "Pop hits");
		View list = find(home, FragmentSongList.class).getView();
		until(() -> texts(list).contains("River Song"));
		Device.tap(list.findViewById(R.id.btn_search));
		Device.idle();
		View search = find(home, SongbookSearchCollectionFragment.class).getView();
		TextView field = search.findViewById(R.id.edt_search);
		field.setText("river");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.GONE, search.findViewById(R.id.view_no_data).getVisibility());
		until(() -> texts(search).contains("River Song"));
		assertFalse(texts(search).contains("Morning Light"));
	}

	/** Typing in the songbook's search offers suggestions; taking one lists the catalogue's matching songs (the YouTube
	 * scraper needs a browser's script engine: not here). Singing the found song, whose source is a YouTube id: its prepare
	 * screen picks the YouTube preview (250 ms after it opens) and stays open. */
	@Test
	public void searchSuggestsAndFindsSongs() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		Device.tap(songbook(home).findViewById(R.id.btn_search));
		Device.idle();
		View search = find(home, OfflineSongbookSearchFragment.class).getView();
		AutoCompleteTextView field = search.findViewById(R.id.edt_search);
		field.setText("friend");
		until(() -> field.getAdapter().getCount() > 0);
		assertEquals("Old Friends", field.getAdapter().getItem(0));
		field.getOnItemClickListener().onItemClick(null, null, 0, 0); // the user takes the suggestion
		until(() -> texts(search).contains("Old Friends"));
		assertTrue(!texts(search).contains("Morning Light"));

		assertEquals(ENUM.MSSongSourceTypeYoutube, singFrom(home, search, R.id.btnSolo).SourceType);
		Activity check = Device.launch(prepare);
		View youtubeThumb = ((ViewGroup) check.findViewById(R.id.listEffects)).getChildAt(0);
		until(() -> youtubeThumb.findViewById(R.id.imgHilightFrame).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, check.findViewById(R.id.playbackEffect_yt).getVisibility());
		assertFalse(check.isFinishing());
	}

	/** A song sung as a duet is kept in recent.dat and shows in the songbook's recent list. */
	@Test
	public void recentSongsListTheSongsSung() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		View tab = songbook(home);
		MSSong sung = singFrom(home, tab, R.id.btnDuet);
		List<String> kept = new ArrayList<>();
		for (Object song : new RecentSongManager().getRecents()) // a new manager reads recent.dat
			kept.add(((MSSong) song).Name);
		assertEquals(sung.Name, kept.get(0));
		tab.findViewById(R.id.btn_recent).performClick();
		Device.idle();
		View recent = find(home, FragmentSongList.class).getView();
		until(() -> texts(recent).contains(sung.Name));
	}

	/** A song's sheet, and a collection's song list, open when their screen is turned (recreated) close: their callbacks can't be kept. */
	@Test
	public void songSheetAndListCloseWhenTurned() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSSong song = new MSSong();
		song.Name = "Morning Light";
		LiveRoomTest.sheetClosesWhenTurned(ActionSheetChooseSong.Companion.newInstance(song, new BaseFragment(), (action, sung) -> Unit.INSTANCE));
		LKCollection pop = new LKCollection();
		pop.Name = "Pop hits";
		pop.setID(1L);
		FragmentSongList list = FragmentSongList.newInstance(pop, null);
		list.actionListener = (sender, action, data) -> { };
		ActivityController<ActivityFragmentCarrier> screen = Robolectric.buildActivity(ActivityFragmentCarrier.class,
				new Intent(home, ActivityFragmentCarrier.class).putExtra("activity_type", "fragment")).setup();
		screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list, "list").addToBackStack(null).commit();
		Device.idle();
		assertTrue(list.isAdded());
		screen.recreate();
		Device.idle();
		assertFalse(screen.get().getSupportFragmentManager().findFragmentByTag("list").isAdded());
	}

	/** A collection's song list, and the room picker's, left before their load fails take the failure quietly. */
	@Test
	public void songListsLeftBeforeTheirLoadFails() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		LKCollection pop = new LKCollection();
		pop.Name = "Pop hits";
		pop.setID(1L);
		SongbookCategoryFragmentNew picker = SongbookCategoryFragmentNew.newInstance(new VTLiveRoom(), (sender, action, value) -> { });
		picker.initialCollection = pop;
		FragmentSongList songs = FragmentSongList.newInstance(pop, null);
		songs.actionListener = (sender, action, data) -> { };
		String server = Global.urlForRequest("");
		Global._globalData.setValueString("http://127.0.0.1:1/", Global.kPrimaryServerUrl); // nothing answers there
		try {
			for (Fragment list : new Fragment[] { songs, picker }) {
				home.getSupportFragmentManager().beginTransaction().add(list, "list").commitNow(); // starts its load
				home.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
			}
			List<String> failed = new ArrayList<>();
			VTDBService.songByCollection(pop, null, 0, home, new VTDBService.IQueryList() {
				public void onActionCompleted(int code, boolean hasNext, ArrayList list) { }

				public void onActionCompleted(int err, String mess) {
					failed.add(mess);
				}
			});
			until(() -> !failed.isEmpty());
			Device.idle();
		} finally {
			Global._globalData.setValueString(server, Global.kPrimaryServerUrl);
		}
	}

	/** A song's sang list and a semi's, turned (recreated), still list the song's record and head with the semi. */
	@Test
	public void sangListsTurnedShowTheSameSongAndSemi() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSRecord take = RecordsTest.recorded(home, 1, "Morning take", false), semi = RecordsTest.recorded(home, 2, "River half", true);
		Fragment[] lists = { SongSangListFragment.Companion.newInstance(take.Song), SemiSangListFragment.Companion.newInstance(semi) };
		for (Fragment list : lists) {
			ActivityFragmentCarrier.startActivityWithFragment(home, list);
			ActivityController<ActivityFragmentCarrier> carrier = Robolectric.buildActivity(ActivityFragmentCarrier.class, Device.awaitStarted(StartTest.WAIT_MS)).setup();
			carrier.recreate();
			View shown = find(carrier.get(), list.getClass()).getView();
			until(() -> texts(shown).contains(list == lists[0] ? take.Name : semi.Name));
		}
	}

	/** In a room, the song picker's "request a beat" sends the song and singer; the form says so and clears. */
	@Test
	public void requestAMissingBeat() throws Exception {
		RoomServer rooms = RoomServer.start(0);
		System.setProperty("roomserver.port", String.valueOf(rooms.getPort()));
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		VTRoom mine = new VTRoom();
		mine.Name = "BEAT ROOM";
		mine.Description = "beats";
		Global.getMe().Account.MyRoom = (VTRoom) Device.await(l -> VTDBService.roomCreate(home, mine, 100, l))[1];
		LiveRoomActivity.Companion.joinRoom(Global.getMe().Account.MyRoom, home);
		LiveRoomActivity activity = (LiveRoomActivity) Device.launch(Device.awaitStarted(StartTest.WAIT_MS));
		LiveRoomFragment room = (LiveRoomFragment) activity.getSupportFragmentManager().findFragmentByTag("lroom");
		until(() -> room.getRoomWatchView() != null);
		// the room's "register a song" button, with the microphone granted; the tip shown at most hourly is closed
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		Device.tap(activity.findViewById(R.id.register_song_frame));
		Device.idle();
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tip_content) != null)
			Device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
		Device.idle();
		Device.tap(find(activity, SongbookCategoryFragmentNew.class).getView().findViewById(R.id.btn_request_beat));
		Device.idle();
		View form = find(activity, RequestBeatFragment.class).getView();
		EditText name = form.findViewById(R.id.edt_song_name);
		name.setText("Autumn Leaves");
		((EditText) form.findViewById(R.id.edt_singer_name)).setText("Lan Anh");
		Device.tap(form.findViewById(R.id.btn_request_beat));
		until(() -> Device.visibleText(activity).contains(home.getString(R.string.success)));
		assertEquals("", name.getText().toString());
		rooms.close();
	}

	/** A catalogue song's beat and lyric are downloaded into the cache behind the progress dialog. */
	@Test
	public void downloadSongResources() throws Exception {
		MainHomeActivity home = HomeFeedsTest.signedInHome();
		MSSong song = new MSSong();
		song.setID(3);
		MSSong full = (MSSong) Device.await(l -> VTDBService.getSongInfoById(home, song, l))[1];
		List<Object> done = new ArrayList<>();
		new MP3Downloader(home, error -> done.add(String.valueOf(error))).startDownloadResource(full);
		Device.idle();
		assertTrue(Device.visibleText(home).contains("City Rain"));
		until(() -> !done.isEmpty());
		assertEquals("null", done.get(0));
		assertTrue(HttpCacher.isCached(full.Source) && HttpCacher.isCached(full.XmlUrl));
	}
}
