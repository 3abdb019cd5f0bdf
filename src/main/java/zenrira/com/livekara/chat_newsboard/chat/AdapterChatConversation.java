/*
 * Feeds a ListView with chat messages from a ChatObject, picking one of several row layouts per
 * message and filling it in. setMessages stores the chat and its MessageManager and then calls
 * notifyDataSetChanged, which rebuilds the local messages vector from the chat history before the
 * list redraws. Every other method reads that vector. getItemViewType maps each message to a
 * cell-type constant using its hidden flag, type, sender and photo count. getView switches on that
 * constant to reuse or inflate a layout and fill in avatar, name, text and send status.
 * Long-presses on bubbles and taps on photos or avatars are reported through the delegate
 * listener.
 */
package zenrira.com.livekara.chat_newsboard.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatObject;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatUser;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.MessageManager;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.chat_newsboard.chat.views.CellMultiPhotosViewHolder;
import zenrira.com.livekara.chat_newsboard.chat.views.ChatPhotoViewHolder;
import zenrira.com.livekara.chat_newsboard.chat.views.ViewChatScreen;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.TextViewDecor;
import zenrira.com.livekara.xlib.xUtils;

public class AdapterChatConversation extends BaseAdapter {

	/**
	 * Cell-type ids returned by getItemViewType. Suffix 0 marks the current user's own message,
	 * drawn with a right-side layout where one exists; suffix 1 marks another sender's message,
	 * drawn to the left.
	 */
	final static int CELL_TYPE_NORMAL_MESSAGE_0 = 0;
	final static int CELL_TYPE_NORMAL_MESSAGE_1	= 1;
	final static int CELL_TYPE_BEGIN_CONVERSATION = 2;
	final static int CELL_TYPE_STATUS_OF_USER = 3;
	final static int CELL_TYPE_RECORD_0 = 4;
	final static int CELL_TYPE_RECORD_1 = 5;

	final static int CELL_TYPE_PHOTO_0 = 6;
	final static int CELL_TYPE_PHOTO_1 = 7;

	final static int CELL_TYPE_PHOTOs_0 = 8;
	final static int CELL_TYPE_PHOTOs_1 = 9;
	
	final static int CELL_TYPE_DELETED = 10;
	
	final static int CELL_TYPE_NOTICE = 11;
	
	/**
	 * ListView sizes its recycling pools from this value, and every id getItemViewType returns
	 * must be below it.
	 */
	final static int CELL_TYPE_COUNT = 13;

	/**
	 * Receives EVT_VIEW_PHOTO, EVT_ONCLICK_MESSAGE and EVT_ONCLICK_AVATAR. It is called without a
	 * null check, so it must be set before the user can tap a row.
	 */
	IActionListener delegate;
	
	/**
	 * Snapshot of chatObject's history that is refilled on every notifyDataSetChanged. The
	 * positions the list passes in index into this vector.
	 */
	Vector<Message> messages = new Vector<Message>();

	ChatObject chatObject;
	/**
	 * Supplies isFirstOfSequence, which decides whether a row shows an avatar and name. It stays
	 * null until setMessages runs, yet getView dereferences it for text and photo rows.
	 */
	MessageManager	messageManager;

	/**
	 * Set by showBubbleMenu to the message that was last long-pressed.
	 */
	Message selectedMessage;
	 
	public void setDelegate(IActionListener delegate){
		this.delegate = delegate;
	}

	/**
	 * Must receive a non-null chat, since messageManager() is called on it directly. Calling
	 * notifyDataSetChanged at the end loads the history right away.
	 */
	public void setMessages(ChatObject chatObject){
		this.chatObject = chatObject;
		
		this.messageManager = chatObject.messageManager();
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		messages.clear();
		if(chatObject != null)
			messages.addAll(chatObject.getHistoryMessages());
		super.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id points to a different message once earlier
		// messages are inserted.
		return position;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public int getViewTypeCount() {
		return CELL_TYPE_COUNT;
	}


	/**
	 * True only for one-to-one chats, where the name above a bubble is hidden.
	 */
	boolean isPrivateChat(){
		return (chatObject instanceof ChatUser);
	}

	public int getItemViewType(int position){
		Message message = messages.elementAt(position);
		
		// The hidden check runs first, so a hidden message of any type gets the blank deleted row.
		if(message.isHidden()){
			return CELL_TYPE_DELETED;
		}
		if(message.getType() == Message.TYPE_NORMAL){
			if(message.isMe())
				return CELL_TYPE_NORMAL_MESSAGE_0;
			else
				return CELL_TYPE_NORMAL_MESSAGE_1;
		}else if(message.getType() == Message.TYPE_BEGIN_CONVERSATION){
			return CELL_TYPE_BEGIN_CONVERSATION;
		}else if(message.getType() == Message.TYPE_USER_STATE){
			return CELL_TYPE_STATUS_OF_USER;
		}else if(message.getType() == Message.TYPE_RECORD){
			if(message.isMe())
				return CELL_TYPE_RECORD_0;
			else
				return CELL_TYPE_RECORD_1;
		}else if(message.getType() == Message.TYPE_PHOTO){
			// Photo messages split by media count. Example: a photo from another user with 3 media
			// gives CELL_TYPE_PHOTOs_1, while the same message with 1 media gives
			// CELL_TYPE_PHOTO_1.
			if(message.getMediaCount() > 1){
				if(message.isMe())
					return CELL_TYPE_PHOTOs_0;
				else
					return CELL_TYPE_PHOTOs_1;
			}
			if(message.isMe())
				return CELL_TYPE_PHOTO_0;
			else
				return CELL_TYPE_PHOTO_1;
		}else if(message.getType() == Message.TYPE_NOTICE)
			return CELL_TYPE_NOTICE;
		// Unrecognised types are logged and fall back to the own-text type, so getView draws them
		// as right-side text rows.
		xUtils.trace("Unknow message type: " + message.getType());
		return CELL_TYPE_NORMAL_MESSAGE_0;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end of the snapshot yield null instead of an exception.
		if(position < messages.size())
			return messages.elementAt(position);
		return null;

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int cellType = getItemViewType(position);
		final Message message = (Message)getItem(position);

		if(cellType == CELL_TYPE_DELETED){
			// Deleted rows always inflate a fresh empty layout and ignore convertView.
			return LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_null, null);
		}

		{
			if(cellType == CELL_TYPE_NORMAL_MESSAGE_0 || cellType==CELL_TYPE_NORMAL_MESSAGE_1){
				if(cellType==CELL_TYPE_NORMAL_MESSAGE_0){
					// Recycled views are checked by their root id, because the list may pass in a
					// row built for another type. A mismatch forces a new inflate.
					if(convertView == null || convertView.getId() != R.id.cell_row_toright){
						convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_toright2, null);
					}
				}else{
					if(convertView == null || convertView.getId() != R.id.cell_row_toleft){
						convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_toleft2, null);
					}
				}
				VTAccount account;
				if(message.isMe()){
					account = Global.getMe().Account;
				}else{
					account = VTAccountManager.getAccountById(message.getSenderIDLong());
				}
				
				// If the sender's account cannot be found, the row is returned as reused or
				// freshly inflated, with no text, avatar or listeners set.
				if(account == null)	return convertView;
				
				setAvatarAndUsertitle(message, convertView);

				FrameLayout chatFrame = (FrameLayout)convertView.findViewById(R.id.chat_content_frame);
				
				// Only the first message in a run from one sender shows the avatar. The name is
				// shown as well, but only in group chats.
				if(messageManager.isFirstOfSequence(message)){
					(convertView.findViewById(R.id.avatar)).setVisibility(View.VISIBLE);
					(convertView.findViewById(R.id.tv_user_name)).setVisibility(isPrivateChat() ? View.GONE : View.VISIBLE);
				}else{
					(convertView.findViewById(R.id.avatar)).setVisibility(View.INVISIBLE);
					(convertView.findViewById(R.id.tv_user_name)).setVisibility(View.GONE);
				}
				
				// Runs after the visibility settings above, so the current user's own messages
				// never show a name whatever the sequence check decided.
				hideUsernameIfMe(message, convertView);
				
				// The message travels in the view's tag so the shared long-press handler can read
				// it from the view it receives.
				chatFrame.setTag(message);
				chatFrame.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						showBubbleMenu(v);
						return true;
					}
				});

				if(message.isMe()){
					chatFrame.setBackgroundResource(R.drawable.chattorightnotail);
				}else{
					chatFrame.setBackgroundResource(R.drawable.chattoleftnotail0);
				}

				// The resend button belongs to own text rows. Its listener reads the message from
				// the tag, so a recycled row resends the message it currently shows.
				if(cellType == CELL_TYPE_NORMAL_MESSAGE_0){
					// status 3: sending failed, offer a resend
					if(message.status == Message.STATUS_SEND_ERROR){
						(convertView.findViewById(R.id.chat_resend)).setTag(message);
						(convertView.findViewById(R.id.chat_resend)).setVisibility(View.VISIBLE);
						(convertView.findViewById(R.id.chat_resend)).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Message message = (Message)v.getTag();
								chatObject.resendMessage(message);
							}
						});
					}else{
						(convertView.findViewById(R.id.chat_resend)).setVisibility(View.GONE);
					}
					
				}
				
				TextView tvMsg = (TextView)convertView.findViewById(R.id.chat_msg);
				// status 2: message deleted
				if(message.status == Message.STATUS_DELETED){
					tvMsg.setText(convertView.getContext().getString(R.string.chat_msg_deleted));
				}else{
					tvMsg.setText(message.getMessageStr());
				}
				applyVipColor(tvMsg, account);
				if(cellType == CELL_TYPE_NORMAL_MESSAGE_0){
					renderMessageStatus(message, convertView);
				}
			}else if(cellType == CELL_TYPE_NOTICE){
				// Notice rows always inflate a new layout and never reuse convertView.
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_notice, null);
				renderNotice(message, (TextView)convertView.findViewById(R.id.tvNotice));
			}else if(cellType == CELL_TYPE_BEGIN_CONVERSATION){
				if(convertView == null || convertView.getId() != R.id.cell_row_begin_conversation){
					convertView = null;
				}
				if(convertView == null)
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_begin_conversation, null);
				((TextView)convertView.findViewById(R.id.tvDateBegin)).setText(message.getMessageStr());
			}else if(cellType == CELL_TYPE_STATUS_OF_USER){
				if(convertView == null || convertView.getId() != R.id.cell_row_userstatus){
					convertView = null;
				}
				if(convertView == null){
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_status2, null);
				}
				
				// When the chat is not available, the row instead builds an HTML sentence that
				// puts the user's name in bold twice around fixed strings, all in grey.
				if(chatObject.isChatAvailable()){
					String userOnlinePart1,userOnlinePart2;
					// status 3: user online
					if(message.status == Message.STATUS_USER_ONLINE){
						userOnlinePart1 = convertView.getContext().getString(R.string.chat_user_status0_online);
						userOnlinePart2 = convertView.getContext().getString(R.string.chat_user_status1_online);
					}else{
						userOnlinePart1 = convertView.getContext().getString(R.string.chat_user_status0_offline);
						userOnlinePart2 = convertView.getContext().getString(R.string.chat_user_status1_offline);
					}

					TextView tvUser = (TextView)convertView.findViewById(R.id.tv_user_name);
					tvUser.setText(message.getMessageStr() + " ");
					// The colours are ARGB: 0xA00000FF is a translucent blue for online, and
					// 0xFF808080 is an opaque grey for offline.
					tvUser.setTextColor(message.status == Message.STATUS_USER_ONLINE ? 0xA00000FF: 0xFF808080);
					((TextView)convertView.findViewById(R.id.tvOffline)).setText(userOnlinePart1);
					((TextView)convertView.findViewById(R.id.tvOffline)).setTextColor(message.status == Message.STATUS_USER_ONLINE ?  0xA00000FF: 0xFF808080);
					((TextView)convertView.findViewById(R.id.tvOffline2)).setText(userOnlinePart2);
					((TextView)convertView.findViewById(R.id.tvOffline2)).setTextColor(message.status == Message.STATUS_USER_ONLINE ? 0xA00000FF: 0xFF808080);

				}else{
					String userOnlinePart1,userOnlinePart2,userOnlinePart3;
					userOnlinePart1 = convertView.getContext().getString(R.string.chat_user_old_version1);
					userOnlinePart2 = convertView.getContext().getString(R.string.chat_user_old_version2);
					userOnlinePart3 = convertView.getContext().getString(R.string.chat_user_old_version3);
					// Html.fromHtml renders the bold tags, and the &nbsp entities keep the spaces
					// around each bold name.
					String top = "<b>" + message.getMessageStr() + "&nbsp</b>" + userOnlinePart1 + "&nbsp<b>" + message.getMessageStr() + "&nbsp</b>" + userOnlinePart2;
					((TextView)convertView.findViewById(R.id.tv_user_name)).setText("");
					((TextView)convertView.findViewById(R.id.tvOffline)).setText(Html.fromHtml(top));
					((TextView)convertView.findViewById(R.id.tvOffline)).setTextColor(0xFF808080);
					((TextView)convertView.findViewById(R.id.tvOffline2)).setText(userOnlinePart3);
					((TextView) convertView.findViewById(R.id.tvOffline2)).setTextColor(0xFF808080);
				}
			}else if(cellType == CELL_TYPE_PHOTO_0 || cellType == CELL_TYPE_PHOTO_1){
				if(convertView == null || ((cellType == CELL_TYPE_PHOTO_0) && convertView.getId() != R.id.cell_row_photo_toright) || (convertView.getId() != R.id.cell_row_photo_toleft)){
					convertView = null;
				}
				if(convertView == null){
					if(cellType == CELL_TYPE_PHOTO_0)
						convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_photo_toright, null);
					else
						convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_photo_toleft, null);
				}
				// A new holder is built on every bind, even for reused views. Its action 1 reloads
				// the whole list through notifyDataSetChanged.
				ChatPhotoViewHolder holder = new ChatPhotoViewHolder(convertView, parent.getContext(), new IActionListener() {
					
					@Override
					public void onAction(Object sender, int action, Object param) {
						if(action == 1)
							notifyDataSetChanged();
					}
				});
				convertView.setTag(holder);
				VTAccount account;
				if(message.isMe()){
					account = Global.getMe().Account;
				}else{
					account = VTAccountManager.getAccountById(message.getSenderIDLong());
				}
				// As with text rows, a missing account leaves the photo row without data, avatar
				// or listeners.
				if(account == null)	return convertView;

				holder.setData(message);
				
				setAvatarAndUsertitle(message, convertView);
				
				hideUsernameIfMe(message, convertView);

				(convertView.findViewById(R.id.thumb_frame)).setTag(message);
				
				(convertView.findViewById(R.id.thumb_frame)).setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						showBubbleMenu(v);
						return true;
					}
				});
				(convertView.findViewById(R.id.thumb_frame)).setOnClickListener(new View.OnClickListener() {
					
					// Tapping a single photo asks the delegate to open the viewer at index 0 for
					// that message.
					@Override
					public void onClick(View v) {
						Message message = (Message)v.getTag();
						VTDictionary params = new VTDictionary();
						params.setValue(message, "message");
						params.setValueInt(0, "index");
						delegate.onAction(AdapterChatConversation.this, ViewChatScreen.EVT_VIEW_PHOTO, params);
					}
				});
				// Only the current user's own photos show a sending, error or seen line.
				if(cellType == CELL_TYPE_PHOTO_0)
					renderMessageStatus(message, convertView);
					
			}else if(cellType == CELL_TYPE_PHOTOs_0 || cellType == CELL_TYPE_PHOTOs_1){
				
				if(convertView == null || ((cellType == CELL_TYPE_PHOTOs_0) && convertView.getId() != R.id.cell_row_photos_toright) || (convertView.getId() != R.id.cell_row_photos_toleft)){
					convertView = null;
				}
				if(convertView == null){
					if(cellType == CELL_TYPE_PHOTOs_0)
						convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_photos_toright, null);
					else
						convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row_photos_toleft, null);
				}
				
				// A new multi-photo holder is built on each bind with the current message. Clicks
				// forward the holder's param to the photo viewer, and holds open the bubble menu
				// on the view the holder passes.
				convertView.setTag(new CellMultiPhotosViewHolder(message, (FrameLayout)convertView.findViewById(R.id.framePhotos), new IActionListener() {
					
					@Override
					public void onAction(Object sender, int action, Object param) {
						// 1: item clicked, 2: item long-clicked
						if(action == CellMultiPhotosViewHolder.EVT_CLICK_PHOTO){
							delegate.onAction(AdapterChatConversation.this, ViewChatScreen.EVT_VIEW_PHOTO, param);
						}else if(action == CellMultiPhotosViewHolder.EVT_HOLD_PHOTO){
							showBubbleMenu((View)param);
						}
						
					}
				}));
				//If No Author Account. Don't render anything
				VTAccount account;
				if(message.isMe()){
					account = Global.getMe().Account;
				}else{
					account = VTAccountManager.getAccountById(message.getSenderIDLong());
				}
				if(account == null)	return convertView;
				setAvatarAndUsertitle(message, convertView);
				hideUsernameIfMe(message, convertView);
				if(cellType == CELL_TYPE_PHOTOs_0)
					renderMessageStatus(message, convertView);
			}else if(convertView == null || (cellType != CELL_TYPE_RECORD_0 && cellType != CELL_TYPE_RECORD_1)){
				convertView = new View(parent.getContext());
				xUtils.trace("Could not find cell's type");
			}
		}
		return convertView;
	}

	/**
	 * Picks a format string by subtype. haveSender decides whether the string takes the sender
	 * name plus the message or only the message. Example: JoinGroup formats chat_notify_user_added
	 * with senderName() and getMessage(), then bolds both. An unknown subtype leaves resString at
	 * 0, so the TextView keeps its inflated text and visibility.
	 */
	void renderNotice(Message message, TextView textView){
		int type = message.getSubtype();
		int resString = 0;
		boolean haveSender = false;
		switch (type) {
		case VTFirebaseService.VTChatMessageSubType_Rename:
			resString = R.string.chat_group_rename;
			break;
		case VTFirebaseService.VTChatMessageSubType_JoinGroup:
			haveSender = true;
			resString = R.string.chat_notify_user_added;
			break;
		case VTFirebaseService.VTChatMessageSubType_LeaveGroup:
			// Leaving the group is announced with the message text only, with no sender name.
			haveSender = false;
			resString = R.string.chat_notify_user_leaved;
			break;
		case VTFirebaseService.VTChatMessageSubType_AddUsers:
			haveSender = true;
			resString = R.string.chat_notify_user_added;
			break;
		case VTFirebaseService.VTChatMessageSubType_RemoveUser:
			haveSender = true;
			resString = R.string.chat_notify_user_kicked;
			break;
		case VTFirebaseService.VTChatMessageSubType_AssignMod:
			haveSender = true;
			resString = R.string.chat_notify_add_mod;
			break;
		case VTFirebaseService.VTChatMessageSubType_RemoveMod:
			haveSender = true;
			resString = R.string.chat_notify_resigned_mod;
			break;
		default:
			break;
		}

		Context context = textView.getContext();
		String string = null;
		if(resString != 0){
			if(haveSender)
				string = String.format(context.getString(resString), message.senderName(), message.getMessage());
			else
				string = String.format(context.getString(resString), message.getMessage());
			TextViewDecor textDecor = TextViewDecor.create(string);
			if(haveSender){
				textDecor.setStyle(Typeface.BOLD, message.senderName());
				textDecor.setStyle(Typeface.BOLD, message.getMessage());
			}else{
				textDecor.setStyle(Typeface.BOLD, message.getMessage());
			}
			textDecor.apply(textView);
			textView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets name visibility from the sequence check, then loads the avatar and wires the avatar tap
	 * to the delegate. The final setText overrides the earlier username: own messages read the
	 * "you" string, and others show the account username.
	 */
	void setAvatarAndUsertitle(Message message, View convertView){
		TextView tvUserName = (TextView)convertView.findViewById(R.id.tv_user_name);
		try {
			if(tvUserName != null){
				if(messageManager.isFirstOfSequence(message)){
					tvUserName.setVisibility(View.VISIBLE);
				}else{
					tvUserName.setVisibility(View.GONE);
				}
			}else{
				xUtils.trace("----------???");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		VTAccount account;
		if(message.isMe()){
			account = Global.getMe().Account;
		}else{
			account = VTAccountManager.getAccountById(message.getSenderIDLong());
		}
		
		// The name text is filled only when the name is visible. If the account is missing, the
		// name is hidden instead.
		if(tvUserName.getVisibility() == View.VISIBLE){
			if(account != null){
				tvUserName.setText(account.Username);
			}else{
				tvUserName.setVisibility(View.GONE);
			}
		}
		String avatarUrl = account.Avatar;
		int	avatarVersion = account.getAvatarVersion();
		
		ImageView imgAvatar = (ImageView)convertView.findViewById(R.id.avatar);
		if(messageManager.isFirstOfSequence(message)){//First of sequence
			if(xUtils.isNullString(avatarUrl) == false){
				// The ObjectKey signature makes Glide treat a new avatar version as a separate
				// cache entry, so an updated avatar at the same URL reloads. The placeholder shows
				// while the image loads.
				Glide.with(MainApplication.getInstance()).load(avatarUrl).apply((RequestOptions.circleCropTransform().signature(new ObjectKey(avatarVersion))).placeholder(R.drawable.avatar_default_red)).into(imgAvatar);

				imgAvatar.setVisibility(View.VISIBLE);
			}else{
				// An empty URL shows the default image and leaves the avatar's visibility as the
				// caller set it.
				imgAvatar.setImageResource(R.drawable.avatar_default_red);
			}
		}else{
			imgAvatar.setVisibility(View.INVISIBLE);
		}
			
		// The account is copied to a final local so the anonymous listener can capture it.
		final VTAccount acc = account;
		imgAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.onAction(AdapterChatConversation.this, ViewChatScreen.EVT_ONCLICK_AVATAR, acc);
			}
		});

		if(message.isMe()){
			tvUserName.setText(R.string.you);
		}else
			tvUserName.setText(account.Username);
	}

	/**
	 * Passes the message and the pressed view so the screen can place its menu. The message is
	 * read from the view's tag, which callers set beforehand.
	 */
	void showBubbleMenu(View v){
		Message message = (Message)v.getTag();
		VTDictionary params = new VTDictionary();
		params.setValue(message, "message");
		params.setValue(v, "view");
		delegate.onAction(this, ViewChatScreen.EVT_ONCLICK_MESSAGE, params);
		selectedMessage = message;
	}
	void applyVipColor(TextView tvUsername, VTAccount account){}

	void hideUsernameIfMe(Message message, View convertView){
		// Both the lookup and the null check are needed because some row layouts may have no
		// tv_user_name view.
		if(message.isMe() && convertView.findViewById(R.id.tv_user_name) != null){
			convertView.findViewById(R.id.tv_user_name).setVisibility(View.GONE);
		}

	}


	/**
	 * Scans from the newest entry, skipping types at or above TYPE_NOTICE, and compares ids with
	 * the first remaining message. Example: for [a, b, notice] and message b, the notice is
	 * skipped and b matches, so the result is true. A notice argument always gives false.
	 */
	boolean isLast(Message message){
		if(message.getType() >= Message.TYPE_NOTICE) return false;
		for(int i = messages.size() - 1; i >= 0;i--){
			Message m = messages.get(i);
			if(m.getType() >= Message.TYPE_NOTICE) continue;
			if(m.getMsgID().compareTo(message.getMsgID()) == 0){
				return true;
			}else
				return false;
		}
		return false;
	}

	/**
	 * Same scan restricted to messages from senderID. The newest qualifying message from that
	 * sender alone decides the result.
	 */
	boolean isLast(Message message, long senderID){
		if(message.getType() >= Message.TYPE_NOTICE) return false;
		for(int i = messages.size() - 1; i >= 0;i--){
			Message m = messages.get(i);
			if(m.getSenderIDLong() != senderID) continue;
			if(m.getType() >= Message.TYPE_NOTICE) continue;
			if(m.getMsgID().compareTo(message.getMsgID()) == 0){
				return true;
			}
			else
				return false;
		}
		return false;
	}
	void renderMessageStatus(Message message, View convertView){
		// Returns early once the user has left the chat, so the status view keeps whatever a
		// recycled row last showed.
		if(chatObject.IsLeaved()) return;
		String status = null;
		int color = 0xFF808080;
		// status 0: sending, 3: send error
		if(message.status == Message.STATUS_SENDING){
			status = convertView.getContext().getString(R.string.chat_msg_sending);
		}else if(message.status == Message.STATUS_SEND_ERROR){
			status = convertView.getContext().getString(R.string.chat_msg_send_error);
			// Send errors are drawn in translucent red; every other status uses grey.
			color = 0x80FF0000;
		}else{
			// A delivered message shows "seen" only in private chats, and only for the message
			// chatObject reports as last seen. Otherwise status stays null and the line is hidden.
			if(chatObject.isPrivateChat()){
				if(chatObject.isLastSeen(message)){
					status = convertView.getContext().getString(R.string.chat_msg_seen);
				}
			}
		}
		TextView tvStatus = (TextView)convertView.findViewById(R.id.chat_status);
		// Both branches check tvStatus, so layouts without a chat_status view are tolerated.
		if(status != null && tvStatus != null){
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(status);
			tvStatus.setTextColor(color);
		}else if(tvStatus != null){
			tvStatus.setVisibility(View.GONE);
		}
	}
}
