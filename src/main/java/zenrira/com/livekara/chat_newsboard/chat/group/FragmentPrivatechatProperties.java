/*
 * Shows the properties screen for a one-to-one chat: a grid of the conversation's media, a
 * notification switch and a delete button. newInstance passes in the account and conversation
 * through fields. onViewCreated sets up the action bar and back handling, and initViews wires up
 * the grid and controls. A back listener registered on the hosting BaseActivity shares overlayView
 * with showPhoto, so the back key first closes an open photo viewer before leaving the screen.
 * Deleting sends a notice message, and its callback clears local conversation data and finishes
 * the activity.
 */
package zenrira.com.livekara.chat_newsboard.chat.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatUser;
import zenrira.com.livekara.chat_newsboard.chat.firebase.Message;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.chat_newsboard.chat.views.AdapterPhotoGrid;
import zenrira.com.livekara.chat_newsboard.chat.views.SimplePhotoViewHolder;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.utils.IActionListener;

public class FragmentPrivatechatProperties extends BaseFragment {

    View rootView;

    ChatUser chatGroupObject;
    ListView listView;
    LinearLayout listSelected;
    /**
     * Holds the full-screen photo viewer while it is open and is GONE otherwise; the back listener
     * decides what to close by its visibility.
     */
    ViewGroup overlayView;

    VTAccount account;

    /**
     * Returns true in both branches, so the activity never handles back itself while this listener
     * is registered: a visible overlay is emptied and hidden, and otherwise the screen closes.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            if (overlayView.getVisibility() == View.VISIBLE) {
                overlayView.removeAllViews();
                overlayView.setVisibility(View.GONE);
                return true;
            }

            destroyFragment();
            return true;
        }
    };

    /**
     * The values are set on fields rather than fragment arguments, so they exist only on this
     * instance and are lost if the system recreates the fragment.
     */
    public static FragmentPrivatechatProperties newInstance(VTAccount account, ChatUser object) {
        FragmentPrivatechatProperties fragmentPrivatechatProperties = new FragmentPrivatechatProperties();

        fragmentPrivatechatProperties.account = account;
        fragmentPrivatechatProperties.chatGroupObject = object;

        return fragmentPrivatechatProperties;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container plays no part in the root's layout
        // parameters.
        rootView = inflater.inflate(R.layout.fragment_properties_private_chat, null);

        listSelected = (LinearLayout) rootView.findViewById(R.id.listSelected);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-created by the system, the screen has no account or conversation: it closes.
        if (chatGroupObject == null) {
            popCurrentFragment(true);
            return;
        }


        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.actionbar_frame);
        adjustActionbar(frameLayout);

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

        initViews();
    }

    /**
     * Unregisters the back listener before popping, so a later back press is not routed into this
     * detached fragment.
     */
    void destroyFragment() {
        ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);

        popCurrentFragment(false);
    }



    void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listview);

        // The grid's media messages come from the conversation's message manager with argument 0;
        // an empty result swaps the list for the no-data text below.
        ArrayList<Message> allMessages = chatGroupObject.getMessageManager().getMediaMessages(0);
        AdapterPhotoGrid adapterPhotoGrid = new AdapterPhotoGrid();
        adapterPhotoGrid.setData(allMessages);
        // Cells report taps with a CellItem: a photo cell opens the viewer with that cell's URL,
        // and any other type goes to playRecord.
        adapterPhotoGrid.setDelegate(new IActionListener() {
            @Override
            public void onAction(Object sender, int evt, Object data) {
                AdapterPhotoGrid.CellItem cellItem = (AdapterPhotoGrid.CellItem) data;
                if (cellItem.message.getType() == Message.TYPE_PHOTO) {
                    showPhoto(cellItem.url);
                } else {
                    playRecord(cellItem.message);
                }
            }
        });
        listView.setAdapter(adapterPhotoGrid);

        if (allMessages.size() == 0) {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.tvNodata).setVisibility(View.VISIBLE);
        }

        // Hidden here so the first back press closes the screen rather than an empty overlay.
        overlayView = (ViewGroup) rootView.findViewById(R.id.overlay);
        overlayView.setVisibility(View.GONE);

        rootView.findViewById(R.id.removeGroupFrame).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.removeGroupFrame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRemoveConversation();
            }
        });

        CheckBox cbTurnOnNoti = (CheckBox) rootView.findViewById(R.id.cbTurnOnNoti);
        cbTurnOnNoti.setChecked(chatGroupObject.isNotificationOn);
        cbTurnOnNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                boolean isNotifyOn = !compoundButton.isChecked();
                chatGroupObject.turnNotification(isNotifyOn);
            }
        });
        // The box first shows the locally held flag, then this asynchronous check refreshes it
        // from the same field when it returns; the box is looked up again from rootView.
        chatGroupObject.checkNotificationOn(new IActionListener() {
            @Override
            public void onAction(Object sender, int event, Object data) {
                CheckBox cbTurnOnNoti = (CheckBox) rootView.findViewById(R.id.cbTurnOnNoti);
                cbTurnOnNoti.setChecked(chatGroupObject.isNotificationOn);
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button starts the deletion, and cancel just
     * closes the dialog.
     */
    void onClickRemoveConversation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.gc_remove_a_conversation);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                doDeleteConversation();
            }
        });
        builder.show();
    }

    void doDeleteConversation() {
        showProgress();
        // The notice is sent under the current user's username with the delete-all subtype, and
        // all local cleanup runs inside its callback whatever event it reports.
        chatGroupObject.sendNoticeMessage(Global.getMe().Account.Username, VTFirebaseService.VTChatMessageSubType_DeleteAll, new IActionListener() {
            @Override
            public void onAction(Object sender, final int event, Object data) {
                try {

                    // The callback may arrive off the main thread, so hiding the progress is
                    // posted to the UI thread while the cleanup below continues here.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });

                    // Removes the conversation locally, then its last-message and recent entries
                    // in the Firebase service, then the group from the user's list, and finally
                    // closes the activity; an exception in any step skips the rest and lands in
                    // the catch.
                    chatGroupObject.deleteConversation();
                    VTFirebaseService.getInstance().clearLastMessage(chatGroupObject.participantID());
                    VTFirebaseService.getInstance().deleteRecentByPeer(chatGroupObject.peer);


                    Global.getMe().removeChatGroup(chatGroupObject.peer.userId);
                    // Saved right after the removal so the deleted group is not restored from the
                    // stored list.
                    Global.getMe().saveChatGroups();

                    getActivity().finish();

                } catch (Throwable e) {
                    dismissProgress();
                    e.printStackTrace();
                }
            }
        });
    }


    void playRecord(Message m) {
    }

    void showPhoto(String url) {
        chatGroupObject.getMessageManager().getMediaMessages(1);

        // The viewer gets a one-item list holding just the tapped URL, so it opens at position 0.
        ArrayList<String> arrImages = new ArrayList<>();
        arrImages.add(url);

        int startPos = 0;

        SimplePhotoViewHolder photoViewHolder = new SimplePhotoViewHolder(startPos, arrImages, getActivity());
        // The viewer's own back button does what the back key does: it empties the overlay and
        // hides it.
        photoViewHolder.onBackClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayView.removeAllViews();
                overlayView.setVisibility(View.GONE);
            }
        };
        // Any earlier viewer is removed before the new one is added, so only one is shown at a
        // time.
        overlayView.removeAllViews();
        overlayView.setVisibility(View.VISIBLE);
        overlayView.addView(photoViewHolder.getView());

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_view_bottom_top);
        // Replaces the animation resource's own duration with 300 ms.
        animation.setDuration(300);
        photoViewHolder.getView().startAnimation(animation);
    }
}
