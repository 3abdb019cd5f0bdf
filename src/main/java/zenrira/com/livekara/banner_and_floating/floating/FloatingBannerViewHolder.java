/*
 * Shows a short-lived in-app notification banner inside a host FrameLayout, and routes taps on it,
 * and on floating-banner items, to screens of the app. showNotification fills the title,
 * description and icon views from a dictionary, slides the frame in with animateControlEnter, and
 * schedules dismissNotification after the "time_display" seconds. The isShowingNotification flag
 * makes new notifications get dropped while one is up. A tap dismisses the banner and informs the
 * listener, then hands the dictionary either to MainHomeActivity or to _onClickNotification, which
 * falls through to the static handleOpenData. handleOpenData turns banner-style dictionaries into
 * an MSFloatingItem and posts it to onOpenFloatingBannerItem, which switches on OpenType to fetch
 * data and start activities.
 */
package zenrira.com.livekara.banner_and_floating.floating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.banner_and_floating.noti_center.UrlSchemeHandler;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.event.ActivityEventDetail;
import zenrira.com.livekara.event.EventFragment;
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien;
import zenrira.com.livekara.liveroom.cmh.history.CMHHistoryActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.LKLiveroomRecord;
import zenrira.com.livekara.model.data.entity.MSFloatingItem;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.entity.VTEvent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.push.VTPushNew;
import zenrira.com.livekara.model.data.push.VTSchemeCenter;
import zenrira.com.livekara.model.data.push.VTUrlScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.profile.asset.luckypresent.LuckyPresentActivity;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity;
import zenrira.com.livekara.utils.ActivityFragmentCarrierFullscreen;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Each instance drives one banner frame. The static methods need only an Activity, so callers can
 * open items without any banner.
 */
public class FloatingBannerViewHolder {
	
	/**
	 * Values for notificationAnimDir. Any value other than NOTIFICATION_ANIM_DIR_RIGHT_LEFT uses
	 * the top-down enter and bottom-up exit animations.
	 */
	public static final int NOTIFICATION_ANIM_DIR_TOP_DOWN = 0;
	public static final int NOTIFICATION_ANIM_DIR_RIGHT_LEFT = 1;
	/**
	 * Listener from the latest showNotification call. On a tap it receives this holder, action id
	 * 1 and the dictionary stored as the frame's tag.
	 */
	IActionListener delegate;
	
	/**
	 * Keys of the dictionary passed to showNotification. Of these, title, description, imageurl
	 * and time_display are the ones read there, and time_display is in seconds.
	 */
	public static final String kNotificationTitle = "title";
	public static final String kNotificationDesc = "description";
	public static final String kNotificationIcon = "imageurl";
	public static final String kNotificationUrl = "url";
	public static final String kNotificationDuration = "time_display";
	public static final String kNotificationBadge = "badge";
	public static final String kNotificationOpenObject = "openobject";
	public static final String kNotificationOpenType = "opentype";

	/**
	 * Set while a banner is on screen so that showNotification ignores overlapping calls.
	 * dismissNotification clears it, and so does showNotification itself when the description is
	 * empty.
	 */
	boolean isShowingNotification = false;
	int notificationAnimDir = NOTIFICATION_ANIM_DIR_TOP_DOWN;
	/**
	 * The Activity given to the constructor is cast here without a check, so it must extend
	 * BaseActivity or construction throws ClassCastException.
	 */
	BaseActivity activity;

	/**
	 * Substrings that handleOpenData looks for in the url of an "inapp" dictionary. They are
	 * tested in if-chain order and the first match wins, so a url containing two of them takes the
	 * earlier branch.
	 */
	public static final String kSchemeInApp_PlayRecord = "playrecord";
	public static final String kSchemeInApp_UserProfile = "userprofile";
	public static final String kSchemeInApp_OpenLiveroom = "openliveroom";
	public static final String kSchemeInApp_OpenAsset = "openasset";
	public static final String kSchemeInApp_RecordSong = "recordsong";
	public static final String kSchemeInApp_OpenChatWithUser = "openchat";
	public static final String kSchemeInApp_OpenEvent = "openevent";
	public static final String kSchemeInApp_ShareString = "sharestring";

	FrameLayout frameNotification;
	VTSchemeCenter.ISchemeDelegate schemeDelegator;
	/**
	 * Built with the no-argument constructor, which binds to the constructing thread's Looper, so
	 * the holder must be created on a thread that has one. It runs the auto-dismiss and the posted
	 * item opening.
	 */
	Handler handler;

	/**
	 * INVISIBLE keeps the frame laid out while it is hidden. animateControlEnter makes it visible
	 * again.
	 */
	public FloatingBannerViewHolder(FrameLayout frame, int notificationAnimDir, Activity act){
		activity = (BaseActivity)act;
		frameNotification = frame;
		this.notificationAnimDir = notificationAnimDir;
		
		frameNotification.setVisibility(View.INVISIBLE);
		handler = new Handler();
	}
	
	/**
	 * Resolves a tapped notification in a fixed order. A "push_new" sub-dictionary becomes a
	 * VTPushNew whose scheme, or else plain Url wrapped as a scheme, goes to processUrlScheme. An
	 * "H" or "H2" sub-dictionary opens its "U" url full screen. Each of these branches returns, so
	 * handleOpenData only sees dictionaries with none of the three keys.
	 */
	void _onClickNotification(final VTDictionary dict){
		if(dict.hasObject("push_new")){
			VTDictionary dictNoti = dict.objectForKeyAsDictionary("push_new");
			VTPushNew push = new VTPushNew();
			push.setInfo(dictNoti);
			
			// A non-null UrlScheme is processed whether or not UrlRequest is set. The plain Url is
			// used only when there is no scheme, and a push that has neither does nothing.
			if(push.UrlRequest() == null && push.UrlScheme() != null){
				activity.processUrlScheme(push.UrlScheme());
				return;
			}
			else if(push.UrlScheme() != null){
				activity.processUrlScheme(push.UrlScheme());
			}
			else if(push.Url() != null){
				// open url
				final VTUrlScheme urlScheme = VTUrlScheme.initWithUrl(push.Url());
				activity.processUrlScheme(urlScheme);
			}
			
			return;
		}
		else if(dict.hasObject("H")){
			// The "U" url gets the user's info appended by Global. The page title falls back from
			// name to title to description, and if all are empty the one-argument
			// showWebFullscreen is used.
			VTDictionary dictUrl = VTDictionary.createDictionary(dict.objectForKeyAsDictionary("H"));
			String url = dictUrl.objectForKeyAsString("U");

			url = Global.stringUrlByAppendingMyInfo(url);

			String name = dict.objectForKeyAsString("name");
			if(xUtils.isNullString(name)){
				name = dict.objectForKeyAsString("title");
				if(xUtils.isNullString(name)){
					name = dict.objectForKeyAsString("description");
				}
			}

			if(!xUtils.isNullString(name)){
				activity.showWebFullscreen(url, name);
			}
			else {
				activity.showWebFullscreen(url);
			}
			return;
		}
		else if(dict.hasObject("H2")){
			// Same handling as the H branch, applied to the H2 key. H wins when both keys are
			// present.
			VTDictionary dictUrl = VTDictionary.createDictionary(dict.objectForKeyAsDictionary("H2"));
			String url = dictUrl.objectForKeyAsString("U");

			url = Global.stringUrlByAppendingMyInfo(url);

			String name = dict.objectForKeyAsString("name");
			if(xUtils.isNullString(name)){
				name = dict.objectForKeyAsString("title");
				if(xUtils.isNullString(name)){
					name = dict.objectForKeyAsString("description");
				}
			}

			if(!xUtils.isNullString(name)){
				activity.showWebFullscreen(url, name);
			}
			else {
				activity.showWebFullscreen(url);
			}
			return;
		}

		// Reached only when none of push_new, H or H2 is present.
		FloatingBannerViewHolder.handleOpenData(dict, handler, activity);
	}

	/**
	 * Returns at once while a banner is still up, so a second notification during the display time
	 * is dropped, not queued.
	 */
	public void showNotification(VTDictionary dictionary, IActionListener delegate){
		if(isShowingNotification){
			return;
		}
		
		isShowingNotification = true;
		
		this.delegate = delegate;
		
		String title = dictionary.objectForKeyAsString(kNotificationTitle);
		String desc = dictionary.objectForKeyAsString(kNotificationDesc);
		String icon = dictionary.objectForKeyAsString(kNotificationIcon);
		// Converts seconds to milliseconds. For example, 2.5 becomes 2500, and the int cast at
		// postDelayed truncates any fraction of a millisecond.
		float duration = dictionary.objectForKeyAsFloat(kNotificationDuration);
		duration = duration * 1000f;
		// A notification without a description is never displayed. The flag is reset so that the
		// next call can show one.
		if(xUtils.isNullString(desc)) {
			isShowingNotification = false;
			return;
		}
		
		frameNotification.setVisibility(View.VISIBLE);
		// The dictionary is stored as the frame tag so that the click listener, rebuilt on each
		// show, reads the data of the banner actually tapped.
		frameNotification.setTag(dictionary);
		frameNotification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal runs before routing. The delayed dismiss scheduled below later finds
				// the flag cleared and does nothing.
				dismissNotification();
				
				if(FloatingBannerViewHolder.this.delegate != null){
					FloatingBannerViewHolder.this.delegate.onAction(FloatingBannerViewHolder.this, 1, v.getTag());
				}

				VTDictionary dict = (VTDictionary)v.getTag();
				// MainHomeActivity processes push_new, H and H2 dictionaries itself. Any other
				// activity, or any other key, goes through _onClickNotification.
				if((dict.hasObject("push_new") || dict.hasObject("H")
						|| dict.hasObject("H2"))
						&& activity instanceof MainHomeActivity){
					((MainHomeActivity)activity).processNotification(dict);
				}
				else {
					_onClickNotification(dict);
				}
			}
		});
		
		TextView tvTitle = frameNotification.findViewById(R.id.tv_title);
		TextView tvDesc = frameNotification.findViewById(R.id.tv_description);
		
		// The title view may be absent from the layout. An empty title sets it to GONE, so the
		// description stands alone without a blank gap.
		if(tvTitle != null){
			if(!xUtils.isNullString(title)){
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(title);
			}
			else {
				tvTitle.setVisibility(View.GONE);
			}
		}
		
		if(tvDesc != null){
			tvDesc.setText(desc);
		}
		
		// With an icon url, Glide loads it centre-cropped into a circle and shows alert_default3x
		// on error. Without a url, the default drawable is set directly.
		ImageView imgIcon = frameNotification.findViewById(R.id.imgIcon);
		if(!xUtils.isNullString(icon)){
			imgIcon.setVisibility(View.VISIBLE);
			RequestOptions ro = RequestOptions.centerCropTransform().circleCrop();
			ro.error(R.drawable.alert_default3x);
			// Loads with the application instance, so the request is tied to the application, not
			// to this activity's lifecycle.
			Glide.with(MainApplication.getInstance()).load(icon).apply(ro).into(imgIcon);
		}
		else {
			if(imgIcon != null){
				imgIcon.setVisibility(View.VISIBLE);
				imgIcon.setImageResource(R.drawable.alert_default3x);
			}
		}
		
		isShowingNotification = true;
		
		// The enter animation starts first. The auto-dismiss then runs duration milliseconds later
		// on the same handler.
		this.animateControlEnter(frameNotification, notificationAnimDir);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dismissNotification();
			}
		}, (int)duration);
	}
	
	/**
	 * Plays the exit animation only while the flag is set, and clears the flag. So when both the
	 * tap and the delayed runnable call this, the animation runs once. Any Throwable is printed
	 * and swallowed.
	 */
	void dismissNotification(){
		try {
			if(isShowingNotification){
				isShowingNotification = false;
				this.animateControlExit(frameNotification, notificationAnimDir);
			}
			
			if(!isShowingNotification) return;

			isShowingNotification = false;
			this.animateControlExit(frameNotification, notificationAnimDir);
		}
		catch (Throwable tr){
			tr.printStackTrace();
		}
	}

	/**
	 * Switches on item.OpenType(), and an unmatched type does nothing. Most branches read the
	 * target ID with OpenObjectAsLong. Branches that need server data call VTDBService
	 * asynchronously and show NotificationUtil.showFail with the returned message on error.
	 */
	public static void onOpenFloatingBannerItem(final MSFloatingItem item, final Activity activity){
		if(item.OpenType() == 1){
			// dang ky hoi vien
			ActivityDangkyHoivien.startActivity(activity);
		}
		else if(item.OpenType() == 110){
			// mo bai hat
			long recordID = item.OpenObjectAsLong();
			final MSRecord record = new MSRecord();
			record.setID(recordID);
			// On success, the same record object handed to the service is played. A non-success
			// code is expected to carry a String message in data, which is cast and shown.
			VTDBService.recordById(activity, record, new VTDBService.IActionWithDataListener() {
				@Override
				public void onActionCompleted(int vtResponseCode, Object data) {
					if(vtResponseCode == ENUM.VTResponseCodeSuccess){
						PlayerActivity.playRecord(activity, record, null);
					}
					else {
						String err = (String)data;
						NotificationUtil.showFail(activity, err);
					}
				}

				@Override
				public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
					NotificationUtil.showFail(activity, errorMessage);
				}
			});
		}
		else if(item.OpenType() == 2){
			// mo event
			final VTEvent event = new VTEvent();
			event.setID(item.OpenObjectAsLong());
			// errMsg is the only failure signal for this listener. A non-null value shows the
			// error, and errCode is not consulted.
			VTDBService.getEventInfoById(activity, event, new VTDBService.IActionListener() {
				@Override
				public void onActionCompleted(int errCode, String errMsg) {
					if(errMsg != null){
						NotificationUtil.showFail(activity, errMsg);
					}
					else{
						// A new-style round-3 event with a positive room ID goes to its room,
						// depending on where the user is. If the user is in that same live room,
						// the event detail opens. If the user is in another room, that room is
						// fetched and joined through the bus. Outside any room, a dialog offers
						// the choice.
						if(event.isNewStyle()){
							if(event.isRound3() && event.V3RoomID() > 0){
								if(Global.isInLiveRoom()){
									if(Global.getLiveRoom().room().getID() == event.V3RoomID()){
										ActivityEventDetail.startEventDetail(event, false, activity);
									}
									else {
										final VTRoom room = new VTRoom();
										room.setID(event.V3RoomID());
										VTDBService.roomById(activity, room, new VTDBService.IActionWithDataListener() {
											@Override
											public void onActionCompleted(int vtResponseCode, Object data) {
												if(vtResponseCode == ENUM.VTResponseCodeSuccess){
													// The switch to the other room is left to EventBus
													// subscribers of EVT_JOIN_NEW_ROOM.
													EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_JOIN_NEW_ROOM, room));
												}
												else {
													if(data instanceof String){
														NotificationUtil.showFail(activity, (String)data);
													}
												}
											}

											@Override
											public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
												NotificationUtil.showFail(activity, errorMessage);
											}
										});
									}
								}
								else {
									// show dialog
									showEventOptionsDialog(event, activity);
								}
							}
							else {
								ActivityEventDetail.startEventDetail(event, false, activity);
							}
						}
						else {
							// Old-style events open in EventFragment when they are user events or
							// of room type. All other events open the detail activity.
							if(VTEvent.isEventUser(event.Type) || event.Type == ENUM.MSEventTypeRoom){
								BaseFragment f = EventFragment.Companion.newInstance(event, false, activity);
								ActivityFragmentCarrierFullscreen.startActivityWithFragment(activity, f);
							}
							else {
								ActivityEventDetail.startEventDetail(event, false, activity);
							}
							
							
						}
					}
				}
			});
		}
		else if(item.OpenType() == 3) {
			// mo user profile
			VTAccount user = new VTAccount();
			user.setID(item.OpenObjectAsLong());
			UserProfileFragment f = UserProfileFragment.Companion.newInstance(user);
			ActivityFragmentCarrierFullscreen.startActivityWithFragment(activity, f);
		}
		else if(item.OpenType() == 4){
			// mo Room
			VTRoom room = new VTRoom();
			room.setID(item.OpenObjectAsLong());
			// IDs of zero or below are ignored. The join callback does nothing.
			if(room.getID() > 0){
				((BaseActivity)activity).onJoinRoom(room, new IActionListener() {
					@Override
					public void onAction(Object sender, int actionId, Object data) {

					}
				});
			}
		}
		else if(item.OpenType() == 5){
			// open recored, co the la record cu hoac record moi
			VTDictionary dictOpenData = (VTDictionary)item.getObject("opendata");
			// datatype defaults to 18 when opendata is absent. A value of 18 loads an MSRecord via
			// recordById, and any other value loads an LKLiveroomRecord via sRecordByID; both are
			// then played by PlayerActivity.
			int dataType = 18;
			if(dictOpenData != null){
				dataType = dictOpenData.objectForKeyAsInt("datatype");
			}
			long recordID = item.OpenObjectAsLong();
			if(dataType == 18){
				final MSRecord record = new MSRecord();
				record.setID(recordID);
				VTDBService.recordById(activity, record, new VTDBService.IActionWithDataListener() {
					@Override
					public void onActionCompleted(int vtResponseCode, Object data) {
						if(vtResponseCode == ENUM.VTResponseCodeSuccess){
							PlayerActivity.playRecord(activity, record, null);
						}
						else {
							String err = (String)data;
							NotificationUtil.showFail(activity, err);
						}
					}

					@Override
					public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
						NotificationUtil.showFail(activity, errorMessage);
					}
				});
			}
			else {
				final LKLiveroomRecord record = new LKLiveroomRecord();
				record.setID(recordID);
				VTDBService.sRecordByID(activity, record, new VTDBService.IActionWithDataListener() {
					@Override
					public void onActionCompleted(int vtResponseCode, Object data) {
						if(vtResponseCode == ENUM.VTResponseCodeSuccess){
							PlayerActivity.playRecord(activity, record, null);
						}
						else {
							String err = (String)data;
							NotificationUtil.showFail(activity, err);
						}
					}

					@Override
					public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
						NotificationUtil.showFail(activity, errorMessage);
					}
				});
			}

		}
		else if(item.OpenType() == 6){
			// th can hat bai hat
			long recordID = item.OpenObjectAsLong();
			final MSRecord record = new MSRecord();
			record.setID(recordID);
			VTDBService.recordById(activity, record, new VTDBService.IActionWithDataListener() {
				@Override
				public void onActionCompleted(int vtResponseCode, Object data) {
					if(vtResponseCode == ENUM.VTResponseCodeSuccess){
						// Type 6 prepares a duet singing session on the fetched record instead of
						// playing it.
						CheckMicroActivity.prepareForSingCompleteDuet(record, activity);
					}
					else {
						String err = (String)data;
						NotificationUtil.showFail(activity, err);
					}
				}

				@Override
				public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
					NotificationUtil.showFail(activity, errorMessage);
				}
			});
		}
		else if(item.OpenType() == 7) {
			// open my special present


			if(activity instanceof BaseActivity) {
				((BaseActivity) activity).showProgress();
			}

			// The progress indicator shown just above is dismissed in both callbacks. A successful
			// response that carries no VTDonation ends quietly.
			final int type = (int)item.OpenObjectAsLong();
			VTDBService.getMySpecialPresentCompletionHandler(activity, type, new VTDBService.IActionWithDataListener() {
				@Override
				public void onActionCompleted(int vtResponseCode, Object data) {

					if(activity instanceof BaseActivity) {
						((BaseActivity) activity).dismissProgress();
					}

					if(vtResponseCode == ENUM.VTResponseCodeSuccess) {
						if(data != null && data instanceof VTDonation) {
							VTDonation present = (VTDonation)data;
							// The present is handed over through a static setter on
							// LuckyPresentActivity's companion, so it is set before the activity
							// starts.
							LuckyPresentActivity.Companion.set_LuckyPresent(present);

							Intent intent = new Intent(activity, LuckyPresentActivity.class);
							activity.startActivity(intent);
						}
					}
				}

				@Override
				public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
					if(activity instanceof BaseActivity) {
						((BaseActivity) activity).dismissProgress();
					}
					NotificationUtil.showFail(activity, errorMessage);
				}
			});
		}

		else if(item.OpenType() == 8){
			// open webview
			xUtils.trace(item.toJSON());

			// OpenObject is the base url, and the user's info is appended before e_id. If opendata
			// exists, e_id is its ID and its title is used when present. Otherwise a positive item
			// ID is used, with the item name as title. For example, a base url with a query and
			// opendata ID 7 ends with "&e_id=7".
			String url = item.OpenObject();
			String title = activity.getString(R.string.more_notification);

			url = Global.stringUrlByAppendingMyInfo(url);

			if(item.hasObject("opendata")){
				VTDictionary opendata = (VTDictionary)item.getObject("opendata");
				url = String.format("%s&e_id=%d", url, opendata.objectForKeyAsInt("ID"));
				if(opendata.hasObject("title")){
					title = opendata.objectForKeyAsString("title");
				}
			}
			else if(item.getID() > 0){
				url = String.format("%s&e_id=%d", url, item.getID());
				title = item.Name();
			}

			xUtils.trace("floating url: " + url);

			WebFragment f = WebFragment.newInstance(url, title);
			ActivityFragmentCarrierFullscreen.startActivityWithFragment(activity, f);
		}

		else if(item.OpenType() == 100){
			// Type 100 first tries OpenObject as a url scheme. A scheme without PresentInfo gets
			// an empty VTPushNew, so PresentInfo is never null when processUrlSchema receives it.
			final VTUrlScheme urlScheme = VTUrlScheme.initWithUrl(item.OpenObject());
			if(urlScheme != null) {
				if(urlScheme.PresentInfo == null){
					VTPushNew push = new VTPushNew();
					push.setInfo(new VTDictionary());
					urlScheme.PresentInfo = push;
				}
				VTSchemeCenter.processUrlSchema(urlScheme, activity, new UrlSchemeHandler( (BaseActivity)activity));
			}
			else {
				// This path runs when initWithUrl returns null. With HeightType above 1 the url
				// opens as an overlay. Otherwise a BaseActivity shows the url-decoded page in a
				// webview, and any other activity gets a full-screen WebFragment.
				String url = item.OpenObject();
				String title = activity.getString(R.string.more_notification);
				if(!xUtils.isNullString(item.Name())) {
					title = item.Name();
				}

				if(item.HeightType() > 1 && activity instanceof BaseActivity) {
					((BaseActivity) activity).showWebviewOverlay(url, title, item.HeightType());
				}
				else if(activity instanceof BaseActivity) {
					url = xUtils.decodeUrl(url);
					title = xUtils.decodeUrl(title);
					((BaseActivity)activity).showWebview(url, title, 1);
				}
				else {
					WebFragment f = WebFragment.newInstance(xUtils.decodeUrl(url), title);
					ActivityFragmentCarrierFullscreen.startActivityWithFragment(activity, f);
				}
			}
		}

		else if(item.OpenType() == 101){
			// lich su tung
			Intent intent = new Intent(activity, CMHHistoryActivity.class);
			activity.startActivity(intent);
		}

		else if(item.OpenType() == 102){
			// open chat conversation
			if(activity instanceof MainHomeActivity) {
				// Type 102 parses OpenObject as a dictionary, and does nothing outside
				// MainHomeActivity.
				VTDictionary openData = VTDictionary.createDictionary(item.OpenObject());
				((MainHomeActivity) activity).openChatConversation(openData);
			}
		}
	}
	
	/**
	 * Accepts two dictionary formats. Type 2, 4 or 5, or an opentype string that parses to a
	 * positive int, becomes an MSFloatingItem. Anything else needs both a url and a text opentype.
	 */
	public static void handleOpenData(VTDictionary dict, Handler handler, final Activity activity){
		xUtils.trace("handleOpenData: " + dict.toJSON());
		
		int type = dict.objectForKeyAsInt("type");
		String openType = dict.objectForKeyAsString("opentype");
		int openTypeInt = xUtils.stringToInt(openType);

		dict.objectForKeyAsInt("datatype");
		// For example, a dictionary of type 3 with opentype "8" still takes this path, because 8
		// is greater than 0.
		if(type == 2 || type == 4 || type == 5 || openTypeInt > 0){
			// banner
			final MSFloatingItem item = new MSFloatingItem();
			item.setOpenType(dict.objectForKeyAsInt("opentype"));
			item.setHeightType(dict.objectForKeyAsInt("height_type"));
			item.setOpenObject(dict.objectForKey("openobject"));
			item.setName(dict.objectForKey("title"));
			
			item.setValue(dict, "opendata");
			
			// A non-empty url field overrides openobject as the item's OpenObject.
			if(dict.hasObject("url") && !xUtils.isNullString(dict.objectForKey("url"))){
				item.setOpenObject(dict.objectForKey("url"));
			}
			
			// Opening is posted, so it runs after this call returns, on the handler's thread. A
			// Throwable from the opening is printed instead of propagating.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					try {
						onOpenFloatingBannerItem(item, activity);
					}
					catch (Throwable t){
						t.printStackTrace();
					}
				}
			});
			return;
		}

		String url = dict.objectForKeyAsString("url");
		if(xUtils.isNullString(url)) return;
		if(xUtils.isNullString(openType)) return;
		// Matching ignores case, so "InApp" also matches. After the inapp branch, "nav", "nonav"
		// and "safari" all open the url in an external ACTION_VIEW intent, and any other opentype
		// does nothing.
		if(openType.compareToIgnoreCase("inapp") == 0){
			// mo trong app
			if(!dict.hasObject("openobject")){
				return;
			}

			if(url.contains(kSchemeInApp_UserProfile)){
				// mo user

				final long userID = dict.objectForKeyAsLong("openobject");
				final VTAccount user = new VTAccount();
				user.setID(userID);
				VTDBService.getInfo(activity, user, new VTDBService.IActionWithDataListener() {
					@Override
					public void onActionCompleted(int vtResponseCode, Object data) {
						// The profile opens on any completion code, because vtResponseCode is not
						// checked here.
						UserProfileFragment fragment = UserProfileFragment.Companion.newInstance(user);
						ActivityFragmentCarrierFullscreen.startActivityWithFragment(activity, fragment);
					}

					@Override
					public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
						NotificationUtil.showFail(activity, errorMessage);
					}
				});
			}

			else if(url.contains(kSchemeInApp_PlayRecord)){
				// mo bai hat
			}
			else if(url.contains(kSchemeInApp_OpenLiveroom)){
				// mo Liveroom
				long roomID = dict.objectForKeyAsInt("openobject");

				// The room ID is read as an int and widened to long.
				final VTRoom room = new VTRoom();
				room.setID(roomID);
				// After the lookup completes, the room is joined through BaseActivity whatever the
				// response code, so the activity must be a BaseActivity.
				VTDBService.roomById(activity, room, new VTDBService.IActionWithDataListener() {
					@Override
					public void onActionCompleted(int vtResponseCode, Object data) {
						((BaseActivity)activity).onJoinRoom(room, new IActionListener() {
							@Override
							public void onAction(Object sender, int actionId, Object data) {

							}
						});
					}

					@Override
					public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
						NotificationUtil.showFail(activity, errorMessage);
					}
				});
			}
			else if(url.contains(kSchemeInApp_OpenAsset)){
				// mo Tai san
				dict.objectForKeyAsInt("openobject");
				((BaseActivity)activity).earnDiamonds();
			}
			else if(url.contains(kSchemeInApp_OpenChatWithUser)){
				// mo chat voi mot user
				long userID = dict.objectForKeyAsLong("openobject");
				final VTAccount user = new VTAccount();
				user.setID(userID);
				VTDBService.getInfo(activity, user, new VTDBService.IActionWithDataListener() {
					@Override
					public void onActionCompleted(int vtResponseCode, Object data) {
						ActivityChatConversation.startActivityChatConversation(user, activity);
					}

					@Override
					public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
						NotificationUtil.showFail(activity, errorMessage);
					}
				});
			}
			else if(url.contains(kSchemeInApp_OpenEvent)){
				// mo event
				int eventID = dict.objectForKeyAsInt("openobject");
				// There is no new-style or round-3 handling on this path. User or room-type events
				// open EventFragment, and all others open the detail activity.
				final VTEvent e = new VTEvent();
				e.setID(eventID);

				VTDBService.getEventInfoById(activity, e, new VTDBService.IActionListener() {
					@Override
					public void onActionCompleted(int errCode, String errMessage) {
						if(errMessage != null){
							NotificationUtil.showFail(activity, errMessage);
						}
						else {
							if (e != null) {
								// get event info complete
								if (e.isEventUser() || e.Type == ENUM.MSEventTypeRoom) {
									BaseFragment f= EventFragment.Companion.newInstance(e, false, activity);
									ActivityFragmentCarrierFullscreen.startActivityWithFragment(activity, f);
								} else {
									ActivityEventDetail.startEventDetail(e, false, activity);
								}
							}
						}
					}
				});
			}
			else if(url.contains(kSchemeInApp_RecordSong)){
				// thu bai hat
				long songID = dict.objectForKeyAsInt("openobject");

				final MSSong s = new MSSong();
				s.setID(songID);
				VTDBService.getSongInfoById(activity, s, new VTDBService.IActionWithDataListener() {
					@Override
					public void onActionCompleted(int vtResponseCode, Object data) {
					}

					@Override
					public void onActionCompletedWithError(int vtResponseCode, String errorMessage) {
						NotificationUtil.showFail(activity, errorMessage);
					}
				});
			}
			else if(url.contains(kSchemeInApp_ShareString)){
				// share string
				String shareString = dict.objectForKeyAsString("openobject");
				// The openobject text is passed to xUtils.shareLink as the content to share.
				xUtils.shareLink(shareString, activity);
			}
		}
		else if(openType.compareToIgnoreCase("nav") == 0 || openType.compareToIgnoreCase("nonav") == 0
				|| openType.compareToIgnoreCase("safari") == 0){
			// mo safari
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
		}
	}

	/**
	 * Sets the view visible before starting the animation, and again in onAnimationStart. The
	 * direction selects the top-down or from-right animation resource.
	 */
	void animateControlEnter(final View control, int animDir){
		int anim = R.anim.anim_view_top_top_down;

		control.setVisibility(View.VISIBLE);

		if(animDir == NOTIFICATION_ANIM_DIR_RIGHT_LEFT){
			anim = R.anim.anim_view_right_center;
		}

		Animation animation = AnimationUtils.loadAnimation(activity, anim);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				control.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		control.startAnimation(animation);
	}

	/**
	 * The view stays visible through the animation and turns INVISIBLE only in onAnimationEnd.
	 * This returns the frame to its constructor state for the next showNotification.
	 */
	void animateControlExit(final View control, int animDir){
		int anim = R.anim.anim_view_top_bottom_up;
		if(animDir == NOTIFICATION_ANIM_DIR_RIGHT_LEFT){
			anim = R.anim.anim_view_center_right;
		}
		Animation animation = AnimationUtils.loadAnimation(activity, anim);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				control.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				control.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		control.startAnimation(animation);
	}

	/**
	 * Static, and overwritten by each showEventOptionsDialog call. The button handlers dismiss
	 * whichever dialog was created last.
	 */
	static AlertDialog _dialog;
	/**
	 * Offers three choices for a round-3 event when the user is in no live room: join the event's
	 * room, open the event detail, or cancel. Each choice dismisses the dialog.
	 */
	static void showEventOptionsDialog(final VTEvent event, final Activity activity){
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_room_or_event2, null);
		dialogView.findViewById(R.id.btnVisitRoom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VTRoom room = new VTRoom();
				room.setID(event.V3RoomID());

				((BaseActivity)activity).onJoinRoom(room, new IActionListener() {
					@Override
					public void onAction(Object sender, int actionId, Object data) {

					}
				});

				_dialog.dismiss();
			}
		});

		dialogView.findViewById(R.id.btnOpenEvent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityEventDetail.startEventDetail(event, false, activity);
				_dialog.dismiss();
			}
		});

		dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_dialog.dismiss();
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(dialogView);
		// Assigned before show, so the click handlers, which can only fire after display, find it
		// set.
		_dialog = builder.create();
		_dialog.show();
	}
}
