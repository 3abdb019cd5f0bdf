/*
 * Shows and edits the settings of one group chat: its name, member count, shared media, the
 * notification and free-invite switches, and the leave or delete actions. newInstance hands in the
 * group record and its live conversation object. onViewCreated builds the views from local data,
 * then asks the server for fresh group info and redraws through onGroupInfoUpdated. Edits go to
 * the server first, and only on success are notice messages sent to the conversation and the local
 * group list and recents updated. The fragment listens on EventBus for member changes while shown,
 * and closes through the back key, the back button, or by finishing the host activity after a
 * leave or delete.
 */
package zenrira.com.livekara.chat_newsboard.chat.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatGroup;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.MessageManager;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation;
import zenrira.com.livekara.chat_newsboard.chat.views.AdapterPhotoGrid;
import zenrira.com.livekara.chat_newsboard.chat.views.SimplePhotoViewHolder;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

/**
 * Nearly every method reads chatGroup and chatGroupObject, so the fragment must be made through
 * newInstance before its view is created.
 */
public class FragmentGroupchatProperties extends BaseFragment {
    /**
     * Full-screen container for the photo viewer; it is hidden when empty and cleared before each
     * new photo.
     */
    FrameLayout overlayView;
    View rootView;
    MSChatGroup  chatGroup;
    ChatGroup chatGroupObject;
    LinearLayout listSelected;

    ListView listView;

    /**
     * Inflated anew each time the leave dialog opens; the Leave handler reads the prevent-adding
     * box from it.
     */
    View dialogLeaveGroupView;

    /**
     * Sets the two fields directly rather than through an arguments Bundle, so they are not kept
     * when the system rebuilds the fragment.
     */
    public static FragmentGroupchatProperties newInstance(MSChatGroup chatGroup, ChatGroup chatGroupObject) {
        FragmentGroupchatProperties fragment= new FragmentGroupchatProperties();
        fragment.chatGroup = chatGroup;
        fragment.chatGroupObject = chatGroupObject;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not applied against the
        // container.
        rootView = inflater.inflate( R.layout.fragment_properties_group_chat, null);
        listSelected = rootView.findViewById(R.id.listSelected);
        return rootView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-created by the system, the screen has no group or conversation: it closes.
        if (chatGroupObject == null) {
            popCurrentFragment(true);
            return;
        }
        adjustActionbar((FrameLayout) rootView.findViewById(R.id.actionbar_frame));
        imgBack = rootView.findViewById(R.id.imgBackFrame);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyFragment();
            }
        });
        ((BaseActivity)getActivity()).addOnBackKeyListener(backListener);

        setTitle(getResources().getString(R.string.information).toUpperCase());

        // Registered here and unregistered in destroyFragment, or in onDestroyView when the
        // fragment goes away by another path.
        EventBus.getDefault().register(this);

        initViews();

        // The progress is dismissed on both outcomes; on success onGroupInfoUpdated redraws
        // everything from chatGroup.
        showProgress();
        VTDBService.chatGroupGetInfo(getActivity(), chatGroup, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int resultCode, Object data) {
                dismissProgress();
                onGroupInfoUpdated();
            }

            @Override
            public void onActionCompletedWithError(int errorCode, String msgError) {
                dismissProgress();
            }
        });
    }

    /**
     * Handles the back key the same way as the back button in the action bar.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            destroyFragment();
            return true;
        }
    };

    /**
     * Closes the screen in a fixed order: the back listener goes first so a later back press no
     * longer reaches this fragment, then the fragment is popped, then the EventBus subscription
     * ends.
     */
    void destroyFragment() {
        ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);
        popCurrentFragment(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Checked because destroyFragment may already have unregistered; this covers exits by
        // other paths, such as the activity finishing after a leave or delete.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }


    void initViews() {
        listView = rootView.findViewById(R.id.listview);
        // Media messages are read once, from what the conversation already holds; the grid is not
        // refreshed later in this fragment.
        ArrayList<Message> messages = chatGroupObject.getMessageManager().getMediaMessages(0);

        AdapterPhotoGrid adapter = new AdapterPhotoGrid();
        adapter.setData(messages);
        adapter.setDelegate(new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object data) {
                AdapterPhotoGrid.CellItem item = (AdapterPhotoGrid.CellItem)data;
                // type 1 is shown as a photo, anything else is played as a record
                if (item.message.getType() == Message.TYPE_PHOTO) {
                    showPhoto(item.url);
                } else {
                    playRecord(item.message);
                }
            }
        });
        listView.setAdapter(adapter);

        // With no media the grid is hidden and the no-data label is shown instead; no later step
        // shows the grid again.
        if (messages.size() == 0) {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.tvNodata).setVisibility(View.VISIBLE);
        }

        overlayView = rootView.findViewById(R.id.overlay);
        overlayView.setVisibility(View.GONE);

        // Called here with local data so the screen fills at once, and called again after the
        // server reply.
        onGroupInfoUpdated();
    }

    /**
     * Redraws every part that depends on the group and rebinds its listeners. It runs from
     * initViews and again after the info request, so each click listener set here replaces the
     * earlier one.
     */
    void onGroupInfoUpdated() {
        TextView tvGroupTitle = rootView.findViewById(R.id.tvGroupTitle);
        EditText tvGroupTitleEdit = rootView.findViewById(R.id.tvGroupTitleEdit);
        tvGroupTitle.setText(chatGroup.Name());
        TextView tvMembers = rootView.findViewById(R.id.tvMembers);
        int numberOfMembers = chatGroup.CurrentMembers();
        // Uses the plural string for more than one member and the singular one otherwise. With 3
        // members gc_members_count is formatted with 3; with 1 or 0, gc_members_count1 is used.
        String displayMembers = numberOfMembers > 1 ? String.format(getString(R.string.gc_members_count), numberOfMembers) :  String.format(getString(R.string.gc_members_count1), numberOfMembers);
        tvMembers.setText(displayMembers);

        View vAddMembers = rootView.findViewById(R.id.vViewAddMember);
        vAddMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickViewAddMembers();
            }
        });

        // The owner gets an editable title, the modify button, remove-group and the free-invite
        // switch. Others get a plain title and leave-group, plus the free-invite switch only when
        // isMod holds for the current account.
        if(chatGroup.IsMyChatGroup()) {
            rootView.findViewById(R.id.titleAdmin).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.titleNonAdmin).setVisibility(View.GONE);

            tvGroupTitleEdit.setText(chatGroup.Name());
            // Run once with the unchanged name so the modify buttons start in their unchanged
            // state.
            onGroupTitleChanged(chatGroup.Name());
            View vModify = rootView.findViewById(R.id.buttonModify);
            vModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickChangeGroupName();
                }
            });
            tvGroupTitleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Each keystroke compares the text with the saved name to toggle the modify
                    // buttons.
                    onGroupTitleChanged(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            rootView.findViewById(R.id.removeGroupFrame).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.leaveGroupFrame).setVisibility(View.GONE);
            rootView.findViewById(R.id.removeGroupFrame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRemoveGroup();
                }
            });

            rootView.findViewById(R.id.vFreelyAddingMember).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(R.id.titleAdmin).setVisibility(View.GONE);
            rootView.findViewById(R.id.titleNonAdmin).setVisibility(View.VISIBLE);


            rootView.findViewById(R.id.buttonModify).setVisibility(View.GONE);
            rootView.findViewById(R.id.removeGroupFrame).setVisibility(View.GONE);

            rootView.findViewById(R.id.leaveGroupFrame).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.leaveGroupFrame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLeaveGroup();
                }
            });

            boolean canFreeAdding = chatGroup.isMod(Global.getMe().Account);
            if (canFreeAdding) {
                rootView.findViewById(R.id.vFreelyAddingMember).setVisibility(View.VISIBLE);
            }else {
                rootView.findViewById(R.id.vFreelyAddingMember).setVisibility(View.GONE);
            }
        }

        // Loads the free-invite box from chatGroup before its click listener is set.
        updateFreelyAddingMember();

        CheckBox vFreelyAddMember = rootView.findViewById(R.id.cbFreelyAddMember);
        // A click listener rather than a check listener, so setting the box in code does not start
        // a server edit.
        vFreelyAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFreelyAddingMember();
            }
        });

        CheckBox cbTurnOn = rootView.findViewById(R.id.cbTurnOnNoti);
        // The box is set from the cached flag before its listener exists, so this first setChecked
        // does not reach turnNotification.
        cbTurnOn.setChecked(chatGroupObject.isNotificationOn);
        cbTurnOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onClickTurnOffNotification();
            }
        });

        // Asks the conversation for its current notification state and sets the box again when it
        // answers.
        chatGroupObject.checkNotificationOn(new IActionListener() {
            @Override
            public void onAction(Object sender, int action, Object data) {
                CheckBox cbTurnOn = rootView.findViewById(R.id.cbTurnOnNoti);
                cbTurnOn.setChecked(chatGroupObject.isNotificationOn);
            }
        });

    }
    void onClickViewAddMembers() {
        // Opens the member list on top of this screen with the same group and conversation.
        pushFragment(FragmentGroupMembers.newInstance(chatGroup, chatGroupObject), true);
    }

    /**
     * Asks for confirmation, then deletes through doDeleteGroup. Action 1 means success and
     * finishes the whole chat activity; any other value only drops the progress.
     */
    void onClickRemoveGroup() {
        {
            final AlertDialog.Builder  builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.warning);
            builder.setMessage(R.string.gc_remove_group_confirm);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.gc_remove_group_confirm_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showProgress();
                    doDeleteGroup(chatGroupObject, getActivity(), new IActionListener() {
                        @Override
                        public void onAction(Object sender, int action, Object data) {
                            dismissProgress();
                            if (action == 1) {
                                getActivity().finish();
                            }
                        }
                    });
                }
            });
            builder.show();
        }
    }

    /**
     * Builds a custom dialog whose Leave and Cancel buttons come from the layout, not from the
     * builder, so each handler dismisses the dialog by hand through dialogLeaveGroup.
     */
    void onClickLeaveGroup() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        dialogLeaveGroupView = inflater.inflate(R.layout.chat_dialog_leavegroup, null);
        builder.setView(dialogLeaveGroupView);

        dialogLeaveGroupView.findViewById(R.id.buttonLeave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = dialogLeaveGroupView.findViewById(R.id.cbPreventAdding);

                boolean preventAdding = cb.isChecked();

                // The prevent-adding box is read at the moment Leave is pressed and passed on to
                // the server.
                doLeaveGroup(preventAdding);

                dialogLeaveGroup.dismiss();
                dialogLeaveGroup = null;
            }
        });
        dialogLeaveGroupView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLeaveGroup.dismiss();
                dialogLeaveGroup = null;
            }
        });

        // show returns the dialog, which is kept so the button handlers above can dismiss it.
        dialogLeaveGroup = builder.show();
    }
    /**
     * Set while the leave dialog is open and set back to null by either of its buttons.
     */
    AlertDialog dialogLeaveGroup;

    /**
     * Leaves on the server first; only on success is a leave notice sent under the user's name and
     * local state cleared. On success the progress stays up until onLeaveGroupSuccess finishes the
     * activity; on failure it is dismissed and the server message shown.
     */
    void doLeaveGroup(boolean prevenAdding) {
        showProgress();
        VTDBService.chatGroupLeave(getActivity(), chatGroup, prevenAdding, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int errorCode, String msgError) {
                if (errorCode == ENUM.VTResponseCodeSuccess) {

                    IActionListener sendNoticeDelegate = new IActionListener() {
                        @Override
                        public void onAction(Object sender, int action, Object data) {
                            // The finish runs on the UI thread, whatever thread the notice
                            // callback arrives on.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onLeaveGroupSuccess();
                                }
                            });
                        }
                    };

                    chatGroupObject.sendNoticeMessage(Global.getMe().Account.Username ,VTFirebaseService.VTChatMessageSubType_LeaveGroup, sendNoticeDelegate);

                    // Last message, recent entry and stored messages are keyed by participantID or
                    // conversationID, and they are cleared right away without waiting for the
                    // notice to be sent.
                    VTFirebaseService.getInstance().clearLastMessage(chatGroup.participantID());
                    VTFirebaseService.getInstance().getChatRecents().removeRecent(chatGroup.participantID());
                    MessageManager.removeMessage(chatGroup.conversationID());

                    // Removes the group from the user's saved list and writes the list out.
                    Global.getMe().removeChatGroup(chatGroup.getID());
                    Global.getMe().saveChatGroups();
                }else {
                    dismissProgress();
                    NotificationUtil.showFail(getActivity(), msgError);
                }
            }
        });
    }

    /**
     * Runs after the leave notice is sent: drops the user from the group record, saves the group
     * list again, releases the conversation and closes the chat activity.
     */
    void onLeaveGroupSuccess() {
        chatGroup.removeMember(Global.getMe().Account);
        Global.getMe().saveChatGroups();

        chatGroupObject.cleanup();
        getActivity().finish();
    }

    /**
     * Reads only from chatGroup, so after an edit the box shows whatever chatGroup holds by then.
     */
    void updateFreelyAddingMember() {
        View viewFreelyAddingMember = rootView.findViewById(R.id.vFreelyAddingMember);
        CheckBox cb = viewFreelyAddingMember.findViewById(R.id.cbFreelyAddMember);

        cb.setChecked(chatGroup.IsFreeInvite());
    }
    /**
     * Passes the opposite of the box's current checked state to turnNotification.
     */
    void onClickTurnOffNotification() {
        AppCompatCheckBox cb = rootView.findViewById(R.id.cbTurnOnNoti);
        chatGroupObject.turnNotification(!cb.isChecked());
    }
    /**
     * Sends a copy of the group with the free-invite flag flipped; chatGroup itself is not changed
     * here, and on success the box is reloaded from chatGroup. Example: with the flag false, the
     * copy carries true, and the box shows true only if chatGroup reads true after the call.
     */
    void onClickFreelyAddingMember() {
       boolean canFreeAdding = chatGroup.IsFreeInvite();
       MSChatGroup info = new MSChatGroup();
       info.setInfo(chatGroup);
       info.setIsFreeInvite(!canFreeAdding);

       showProgress();
       VTDBService.chatGroupEditWithInfo(getActivity(), chatGroup, info, new VTDBService.IActionWithDataListener() {
           @Override
           public void onActionCompleted(int errorCode, Object data) {
               dismissProgress();
               if (errorCode == ENUM.VTResponseCodeSuccess) {
                   updateFreelyAddingMember();
               }else {
                   NotificationUtil.showFail(getActivity(), data.toString() );
               }
           }

           @Override
           public void onActionCompletedWithError(int errorCode, String msgError) {
               dismissProgress();
               NotificationUtil.showFail(getActivity(), msgError );
           }
       });

       chatGroup.IsFreeInvite();
    }

    /**
     * Static, working only from the given conversation and activity. The owner deletes the group
     * on the server, then removes the conversation, last message, recent entry and saved group.
     * Others send a delete-all notice and clear the same local data without a server delete. cb
     * gets action 1 on success and 0 on any failure.
     */
    public static void doDeleteGroup(final ChatGroup chatGroupObject, Activity activity, final IActionListener cb) {
        final MSChatGroup chatGroup = chatGroupObject.getMsChatGroup();
        if (chatGroup.Admin().isMe()) {
            VTDBService.chatGroupDelete(activity, chatGroup, new VTDBService.IActionListener() {
                @Override
                public void onActionCompleted(int errorCode, String msgError) {
                    if (errorCode == ENUM.VTResponseCodeSuccess) {
                        try {
                            chatGroupObject.deleteConversation();

                            VTFirebaseService.getInstance().clearLastMessage(chatGroupObject.participantID());
                            VTFirebaseService.getInstance().deleteRecentByPeer(chatGroupObject.peer);

                            Global.getMe().removeChatGroup(chatGroup.getID());
                            Global.getMe().saveChatGroups();

                            // The caller hears of success before the remove event is posted on
                            // EventBus.
                            cb.onAction(null, 1, null);

                            EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_GROUPCHAT_REMOVE, null));
                        } catch (Throwable t) {
                            t.getMessage();
                            cb.onAction(null, 0, null);
                        }
                    } else {
                        NotificationUtil.showFail(activity, msgError);
                        cb.onAction(null, 0, null);
                    }
                }
            });
        }else {
            IActionListener cbSendNotice = new IActionListener() {
                @Override
                public void onAction(Object sender, int action, Object message) {
                    if (action == 1) {
                        VTFirebaseService.getInstance().clearLastMessage(chatGroupObject.participantID());
                        VTFirebaseService.getInstance().deleteRecentByPeer(chatGroupObject.peer);

                        Global.getMe().removeChatGroup(chatGroup.getID());
                        Global.getMe().saveChatGroups();

                        cb.onAction(null, 1, null);
                    }else {
                        // On failure, the notice callback's third argument is shown as the error
                        // text.
                        NotificationUtil.showFail(activity, (String)message);
                        cb.onAction(null, 0, null);
                    }

                }
            };

            chatGroupObject.sendNoticeMessage(Global.getMe().Account.Username ,VTFirebaseService.VTChatMessageSubType_DeleteAll, cbSendNotice);

        }

    }
    /**
     * Validates the trimmed name and saves it on the server. It then sends a rename notice, and
     * once that answers it updates the titles on the UI thread.
     */
    void onClickChangeGroupName() {
        EditText tvGroupTitleEdit = rootView.findViewById(R.id.tvGroupTitleEdit);

        final String groupName = tvGroupTitleEdit.getText().toString().trim();
        // An unchanged name, including one that differs only by outer spaces, ends the click with
        // no request.
        if (groupName.compareTo(chatGroup.Name()) == 0) {
            return;
        }
        // Allows 5 to 50 characters after trimming. A 4-letter name and a 51-letter name both get
        // the same error, formatted with the limit 50.
        if(groupName.length() < 5 || groupName.length() > 50) {
            final String msg = String.format(getString(R.string.gc_name_too_long), 50);
            final AlertDialog.Builder  builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.error);
            builder.setMessage(msg);
            builder.setNegativeButton(R.string.close, null);
            builder.show();
            return;
        }

        showProgress();
        MSChatGroup info = new MSChatGroup();
        info.setInfo(chatGroup);
        info.setName(groupName);
        VTDBService.chatGroupEditWithInfo(getActivity(), chatGroup, info, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int errorCode, Object data) {
                if (errorCode == ENUM.VTResponseCodeSuccess) {
                    IActionListener cb = new IActionListener() {
                        @Override
                        public void onAction(Object sender, int action, Object message) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    NotificationUtil.showSuccess(getActivity(), getString(R.string.success));
                                    // Passing the saved name itself makes onGroupTitleChanged see
                                    // no change, so the modify button returns to its unchanged
                                    // state.
                                    onGroupTitleChanged(chatGroup.Name());
                                    // the new name shows at once here and in the open chat's title
                                    ((TextView) rootView.findViewById(R.id.tvGroupTitle)).setText(chatGroup.Name());
                                    ((ActivityChatConversation) getActivity()).setTitle(chatGroup.Name());
                                }
                            });

                        }
                    };
                    // The notice carries the new name, not the user's name as in the leave and
                    // delete notices.
                    chatGroupObject.sendNoticeMessage(groupName ,VTFirebaseService.VTChatMessageSubType_Rename, cb);
                }else {
                    dismissProgress();
                    NotificationUtil.showFail(getActivity(), data.toString() );
                }
            }

            @Override
            public void onActionCompletedWithError(int errorCode, String msgError) {
                dismissProgress();
                NotificationUtil.showFail(getActivity(), msgError );
            }
        });

    }

    /**
     * Shows buttonModify when the text differs from the saved name and buttonModify0 when it
     * matches. The comparison is exact and untrimmed, so a trailing space shows buttonModify even
     * though onClickChangeGroupName treats that name as unchanged.
     */
    void onGroupTitleChanged(String text) {
        boolean groupTitleChanged = true;
        if (text.compareTo(chatGroup.Name()) == 0) {
            groupTitleChanged = false;
        }

        if (groupTitleChanged) {
            rootView.findViewById(R.id.buttonModify).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.buttonModify0).setVisibility(View.GONE);
        }else {
            rootView.findViewById(R.id.buttonModify).setVisibility(View.GONE);
            rootView.findViewById(R.id.buttonModify0).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVisibility(boolean visibility) {
        xUtils.trace("onVisibility");
    }

    /**
     * Runs on the main thread and refreshes only the member count, with the same singular and
     * plural rule as onGroupInfoUpdated; any error while doing so is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BusEventObject busEventObject) {
        switch(busEventObject.type) {
            case BusEventObject.EVT_GROUP_CHAT_USERS_CHANGED:
            case BusEventObject.EVT_GROUPCHAT_ADDED_MEMBER:
                try {
                    TextView tvMembers = rootView.findViewById(R.id.tvMembers);
                    int numberOfMembers = chatGroup.CurrentMembers();
                    String displayMembers = numberOfMembers > 1 ? String.format(getString(R.string.gc_members_count), numberOfMembers) :  String.format(getString(R.string.gc_members_count1), numberOfMembers);
                    tvMembers.setText(displayMembers);
                } catch (Throwable t) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens one photo in the overlay from a single-item list at index 0, so the viewer holds only
     * the tapped photo.
     */
    void showPhoto(final String url) {
        chatGroupObject.getMessageManager().getMediaMessages(1);
        ArrayList<String> mediaUrls = new ArrayList<>();

        int index = 0;
        mediaUrls.add(url);

        SimplePhotoViewHolder holder = new SimplePhotoViewHolder(index, mediaUrls, getActivity());
        // Back in the viewer empties and hides the overlay, which leaves the settings screen
        // showing.
        holder.onBackClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayView.removeAllViews();
                overlayView.setVisibility(View.GONE);
            }
        };

        // Cleared first so a second photo replaces the first instead of stacking on it.
        overlayView.removeAllViews();;
        overlayView.setVisibility(View.VISIBLE);
        overlayView.addView(holder.getView());

        // Slides the viewer up from the bottom over 300 ms.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_view_bottom_top);
        anim.setDuration(300);
        holder.getView().startAnimation(anim);
    }

    void playRecord(Message message) {

    }
}
