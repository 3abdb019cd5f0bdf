/*
 * Shows the signed-in user's own live room, or a create-room prompt when there is none, above a
 * list of rooms the user recently joined. initViews, run from onViewCreated, reads
 * Global.getMe().Account.MyRoom once to fill the header and wire its buttons, then loads the
 * recent-rooms list through VTDBService into a RoomAdapter. Later changes reach the screen by two
 * routes: onResume compares the current room with the snapshot taken on the previous resume, and
 * an EventBus subscription, live between onViewCreated and onDestroyView, refreshes the expired
 * badge. Back navigation, whether from the back listener or the back icon, finishes the hosting
 * activity.
 */
package zenrira.com.livekara.liveroom.room_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_room.RoomAdapter;
import zenrira.com.livekara.feed_room.actionsheet.ActionSheetRoomFragment;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.room_creation.create.CreateRoomActivity;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.glide.GlideOptions;
import zenrira.com.livekara.xlib.xUtils;

public class RoomActivitiesFragment extends BaseFragment {
    View rootView;
    /**
     * Finishes the hosting activity and returns true, so the back press counts as handled here.
     */
    BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
        @Override
        public boolean onBackPressed() {
            destroyFragment();
            return true;
        }
    };
    /**
     * Snapshot of MyRoom taken at the end of each onResume; it is null before the first resume, so
     * the no-room switch in onResume cannot fire on that first pass.
     */
    VTRoom previewMyRoom = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated root's XML layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_room_activities, null);
        FrameLayout actionBar = rootView.findViewById(R.id.actionbar_frame);
        adjustActionbar(actionBar);
        return rootView;
    }

    /**
     * Closes the whole activity rather than popping this fragment, so it only makes sense while
     * this fragment is the activity's main content; getActivity() is non-null only while attached.
     */
    void destroyFragment() {
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgBack = rootView.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyFragment();
            }
        });

        imgShare = rootView.findViewById(R.id.imgMore);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMore();
            }
        });

        // The header and list are built before registering, so an early event finds the views in
        // place.
        initViews();
        // event 35: my room changed (created or renewed)
        registerEventBus();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, paired with registration in onViewCreated, stops events from
        // reaching a fragment whose views are gone.
        unregisterEventBus();
        super.onDestroyView();
    }

    /**
     * Runs on the main thread and only toggles the expired badge for the new-room event; name,
     * thumbnail and counters set by initViews are not refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject event) {
        VTRoom room = Global.getMe().Account.MyRoom;
        if (event.type == BusEventObject.EVT_ON_CREATE_NEW_LIVE_ROOM && room != null)
            rootView.findViewById(R.id.view_room_expired).setVisibility(room.isExpired() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        VTRoom currentRoom = Global.getMe().Account.MyRoom;

        //Show the create-room UI when my room is gone
        if (currentRoom != null || previewMyRoom == null) {
        } else {
            rootView.findViewById(R.id.frameNoRoom).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.frameMyRoom).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnCreateRoom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMyRoom();
                }
            });
        }

        previewMyRoom = currentRoom;
    }

    void initViews() {
        // Declared final so the click listeners below can capture it; they keep the room instance
        // read at this moment.
        final VTRoom MY_ROOM = Global.getMe().Account.MyRoom;

        adjustActionbarY(R.id.actionbar, rootView);

        if (MY_ROOM == null) {
            rootView.findViewById(R.id.frameNoRoom).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.frameMyRoom).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnCreateRoom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMyRoom();
                }
            });
        } else {
            /*
             init my room
             */

            String thumb = MY_ROOM.Thumbnail;
            // The same thumbnail is loaded twice, blurred with radius 50 for the cover and
            // center-cropped for the small thumb; a null or empty thumbnail leaves both views as
            // laid out.
            if (!xUtils.isNullString(thumb)) {
                ImageView imgCover = rootView.findViewById(R.id.imgRoomCover);
                Glide.with(getContext()).load(thumb).apply(GlideOptions.bitmapTransform(new BlurTransformation(50))).into(imgCover);

                ImageView imgThumb = rootView.findViewById(R.id.imgRoomThumb);
                Glide.with(getContext()).load(thumb).apply(GlideOptions.centerCropTransform()).into(imgThumb);
            }

            ((TextView)rootView.findViewById(R.id.tvRoomName)).setText(MY_ROOM.Name);

            ((TextView)rootView.findViewById(R.id.tvRoomStatus)).setText(MY_ROOM.Description);
            ((TextView)rootView.findViewById(R.id.tvRoomPoint)).setText(Global.formatDoubleShort(MY_ROOM.ExPoint));
            ((TextView)rootView.findViewById(R.id.tvCountJoining)).setText("" + MY_ROOM.CountJoining);

            rootView.findViewById(R.id.tvJoinRoom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onJoinMyRoom();
                }
            });

            // A view holds a single click listener, so when a room exists this replaces the
            // onClickMore listener set in onViewCreated.
            rootView.findViewById(R.id.imgMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //more for my room.
                    ActionSheetMyRoomActivitiesFragment.Companion
                            .newInstance(MY_ROOM,RoomActivitiesFragment.this)
                            .show(getFragmentManager(), "room_more");
                }
            });

            rootView.findViewById(R.id.view_room_expired).setVisibility(MY_ROOM.isExpired() ? View.VISIBLE : View.GONE);
        }

        RecyclerView rv = rootView.findViewById(R.id.listView);
        // Row taps join the room, the right button opens a room action sheet, and avatars open
        // profiles.
        roomAdapter = new RoomAdapter(new RoomAdapter.IRoomAction() {
            @Override
            public void onRoomSelect(VTRoom room) {
                onJoinRoom(room);
            }

            @Override
            public void onRightBtnClick(VTRoom room) {
                ActionSheetRoomFragment.Companion.newInstance(room, RoomActivitiesFragment.this, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {

                        return null;
                    }
                }).show(getFragmentManager(), "actionSheet");
            }

            @Override
            public void onAvatarClick(VTAccount user) {
                // Tapping one's own avatar does nothing.
                if (user.getID() != Global.getMe().Account.getID()) {
                    UserProfileFragment.Companion.pushFragmentUserProfile(user, RoomActivitiesFragment.this);
                }
            }

            @Override
            public void onNewsboardClick(VTRoom room) {
                showNewsboard(room);
            }
        });
        roomAdapter.setFragment(this);
        // Drops any scroll listeners left from an earlier call before the adapter is attached
        // again.
        rv.clearOnScrollListeners();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(roomAdapter);
        roomAdapter.setHasBanner(false);
        loadRecentRooms();
    }

    RoomAdapter roomAdapter;

    /**
     * Copies the untyped result into a VTRoom list by casting each element. A null or empty result
     * leaves the adapter unchanged, so the list keeps whatever it showed before; failures only
     * show a notification.
     */
    void loadRecentRooms() {
        VTDBService.roomRecentlyJoined(getActivity(), new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int actionID, boolean hasNext, ArrayList result) {
                if (result != null && result.size() > 0) {
                    ArrayList<VTRoom> list = new ArrayList<>();
                    for (Object obj : result) {
                        VTRoom room = (VTRoom) obj;
                        list.add(room);
                    }
                    roomAdapter.setData(list);
                }
            }

            @Override
            public void onActionCompleted(int actionID, String errorMsg) {
                NotificationUtil.showFail(getActivity(), errorMsg);
            }
        });
    }

    /**
     * Joins the room if one now exists; otherwise opens room creation unless
     * Global.needVerifyEmail returns true, in which case nothing opens.
     */
    private void showMyRoom() {
        if (Global.getMe().Account.MyRoom != null) {
            onJoinMyRoom();
        } else {
            if (Global.needVerifyEmail(getActivity()))
                return;
            startActivity(new Intent(getActivity(), CreateRoomActivity.class));
            // Must follow startActivity for the slide-up animation to apply to that transition.
            getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
        }
    }

    void onClickMore() {

    }
}
