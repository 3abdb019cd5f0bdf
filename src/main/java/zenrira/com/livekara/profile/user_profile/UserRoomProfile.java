/*
 * Shows the rooms tied to one user: the room the user is currently in and the user's own room,
 * each in its own frame that is hidden when the room is null. Each room is bound through
 * RoomViewHolder with callbacks that join the room, open an action sheet, push another user's
 * profile or show the newsboard. The account comes from newInstance, or after the system recreates
 * the fragment, from the JSON saved in the arguments.
 */
package zenrira.com.livekara.profile.user_profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.feed_room.RoomAdapter;
import zenrira.com.livekara.feed_room.RoomViewHolder;
import zenrira.com.livekara.feed_room.actionsheet.ActionSheetRoomFragment;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTRoom;

public class UserRoomProfile extends BaseFragment {
    /**
     * Set by newInstance, or rebuilt from the arguments in onViewCreated when the field is null.
     */
    VTAccount user;

    /**
     * The account is stored in a field, and as JSON in the arguments for a fragment recreated by the
     * system. onViewCreated reads user.Username, so a non-null account must be passed.
     */
    public static UserRoomProfile newInstance(VTAccount acc) {
        UserRoomProfile fragment = new UserRoomProfile();
        fragment.user = acc;
        Bundle args = new Bundle();
        args.putString("account", acc.toJSON());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment recreated by the system loses the field, so the account is parsed back from
        // its JSON and cloned into a VTAccount.
        if (user == null && getArguments() != null) {
            VTBaseModel saved = new VTBaseModel();
            saved.setInfo(getArguments().getString("account"));
            user = saved.clone(VTAccount.class);
        }
        adjustActionbarY(R.id.action_bar_container, getView());
        ((TextView) getView().findViewById(R.id.tv_title)).setText(user.Username);
        getView().findViewById(R.id.btn_back).setOnClickListener(v -> {
            popCurrentFragment(true);
        });
        initView();
    }

    /**
     * Each frame's visibility is set in both branches, so the view state always matches the
     * current account.
     */
    void initView() {
        if (user.JoiningRoom != null) {
            getView().findViewById(R.id.frameJoining).setVisibility(View.VISIBLE);
            fillRoomInfo(user.JoiningRoom, getView().findViewById(R.id.roomJoining));
        } else {
            getView().findViewById(R.id.frameJoining).setVisibility(View.GONE);
        }
        if (user.MyRoom != null) {
            getView().findViewById(R.id.frameUserRoom).setVisibility(View.VISIBLE);
            // The room_of_user string is a format filled with the username.
            String text = String.format(getString(R.string.room_of_user), user.Username);
            ((TextView) getView().findViewById(R.id.tvRoomOfUser)).setText(text);
            fillRoomInfo(user.MyRoom, getView().findViewById(R.id.roomOfUser));
        } else {
            getView().findViewById(R.id.frameUserRoom).setVisibility(View.GONE);
        }
    }

    void fillRoomInfo(VTRoom room, View view) {
        // The holder wraps an already inflated view in the layout rather than a RecyclerView row,
        // so the room card reuses the room list's binding and click handling.
        RoomViewHolder roomViewHolder = new RoomViewHolder(view);
        roomViewHolder.bind(room, requireActivity(), new RoomAdapter.IRoomAction() {
            @Override
            public void onRoomSelect(VTRoom room) {
                onJoinRoom(room);
            }

            @Override
            public void onRightBtnClick(VTRoom room) {
                // The action sheet's result callback does nothing and returns null.
                ActionSheetRoomFragment.Companion.newInstance(room, UserRoomProfile.this, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {

                        return null;
                    }
                }).show(getFragmentManager(), "roominfo");
            }

            @Override
            public void onAvatarClick(VTAccount user) {
                // Opens the profile of the account whose avatar was tapped, pushed from this
                // fragment.
                UserProfileFragment.Companion.pushFragmentUserProfile(user, UserRoomProfile.this);
            }

            @Override
            public void onNewsboardClick(VTRoom room) {
                showNewsboard(room);
            }
        });
    }


}
