/*
 * Shows a live room's queue of PK challenge turns and song-request (MC) turns in a RecyclerView.
 * Each turn gets one of five cell layouts, picked from its turn type, pairing, owner and approval
 * state. setData copies the turns and, on its first call, starts a 500 ms loop that redraws the
 * countdown buttons of the cells currently visible; destroy ends that loop. Cells change no data
 * themselves. Every button, avatar tap, menu choice and MC request action is passed to the one
 * IActionListener as an event code with the turn or account. That listener must be set before any
 * tap, because the handlers call it without a null check.
 */
package zenrira.com.livekara.liveroom.pk;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.liveroom.songs.order.RequestSongAdapter;
import zenrira.com.livekara.liveroom.songs.request.RequestTurnViewHolder;
import zenrira.com.livekara.model.data.entity.LKPKPains;
import zenrira.com.livekara.model.data.entity.MSSong;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.utils.HandlerEx;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.utils.view.CustomRelativeLayout;
import zenrira.com.livekara.utils.view.CustomVisibilityListener;
import zenrira.com.livekara.xlib.xUtils;

public class ChallengesAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewTypeOfTurn and switched on in onCreateViewHolder. The
     * value 0, used for a missing turn, matches none of them.
     */
    static final int CELL_PK_PAIRED = 1;
    static final int CELL_PK_REQUEST = 2;
    static final int CELL_PK_AWAITING_APPROVAL = 3;
    static final int CELL_PK_MINE = 4;
    static final int CELL_MC = 5;

    /**
     * Event codes passed as the second argument of IActionListener.onAction. The payload is the
     * VTRoomTurn involved, except for EVT_CLICK_USER, which carries the tapped VTAccount.
     */
    public static final int EVT_USER2_ACCEPT_CHALLENGE = 2;
    public static final int EVT_CLICK_USER = 4;

    public static final int EVT_MOD_APPROVE_PK_CREATION = 5;
    public static final int EVT_MOD_REMOVE_REQUEST_PK = 6;
    public static final int EVT_MOD_REJECT_REQUESTING_PK = 7;



    public static final int EVT_MOD_APPROVE_REQUESTING_MC = 8;
    public static final int EVT_MOD_REJECT_REQUESTING_MC = 9;

    public static final int EVT_USER1_REJECT_RESPONSE = 10;
    public static final int EVT_USER1_APPROVE_RESPONSE = 11;
    public static final int EVT_MOD_MOVE_TURN_UP = 12;
    public static final int EVT_MOD_MOVE_TURN_DOWN = 13;

    /**
     * Sent with the cell holder, not the adapter, as the source argument, unlike the other events.
     */
    public static final int EVT_SHOW_PK_RESPONSES = 20;

    IActionListener actionListener;
    /**
     * Non-null only while the tick loop should run. setData creates it, and destroy clears it so
     * that the next tick does not reschedule itself.
     */
    HandlerEx handlerEx;

    public void setActionlistener(IActionListener listener){
        actionListener = listener;
    }

    VTLiveRoom liveRoom;
    /**
     * The incoming list is copied into turns, so later changes to the caller's list do not reach
     * the adapter. The tick loop is started only when no handler exists yet, which is the first
     * call or the first call after destroy, so repeated calls do not stack extra loops.
     */
    public void setData(ArrayList<VTRoomTurn> data, VTLiveRoom room){
        turns.clear();
        turns.addAll(data);
        liveRoom = room;

        if (handlerEx == null){
            handlerEx = new HandlerEx();
            onTick();
        }
    }

    public void destroy(){
        // A tick that is already posted still runs once. It then sees the null handler, clears
        // viewHolders and stops.
        handlerEx = null;
    }

    public boolean usingInPopup = false;

    // Refreshes the countdown texts of visible cells every 500 ms until destroy() is called.
    void onTick(){
        try {
            for (int i = 0; i < viewHolders.size(); i++){
                RecyclerView.ViewHolder holder = viewHolders.get(i);
                if (holder instanceof ChallengeCellHolder) {
                    ChallengeCellHolder cellHolder = (ChallengeCellHolder) holder;
                    cellHolder.refreshButtonAndText();
                }
            }
        }catch (Throwable ex){}

        if (handlerEx != null){
            handlerEx.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTick();
                }
            }, 500);
        }else {
            viewHolders.clear();
        }
    }

    /**
     * Challenge cells whose root view is currently VISIBLE, kept up to date by visibilityListener.
     * MC cells never register, so the tick never touches them.
     */
    ArrayList<RecyclerView.ViewHolder> viewHolders = new ArrayList<RecyclerView.ViewHolder>();
    ArrayList<VTRoomTurn> turns = new ArrayList<VTRoomTurn>();


    /**
     * Receives the holder that was registered together with each root view. A visible cell is
     * added at most once, thanks to the contains check, and is dropped when its view becomes
     * invisible or gone.
     */
    CustomVisibilityListener visibilityListener = new CustomVisibilityListener() {
        @Override
        public void onVisibilityChanged(View view, Object o) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder)o;
            if (view.getVisibility() == View.VISIBLE){
                if (!viewHolders.contains(viewHolder))
                    viewHolders.add(viewHolder);
            }else{
                viewHolders.remove(viewHolder);
            }
        }
    };


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int cellType) {
        RecyclerView.ViewHolder holder = null;

        if (cellType == CELL_PK_MINE) {
            View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pk_cell_penalty_challenge_mine, null);
            this.initViewSize(root);
            holder = new ChallengesAdapter.ChallengeCellHolder(root);

            ((CustomRelativeLayout) root).setVisibilityListener(holder, visibilityListener);
        }else if (cellType == CELL_PK_AWAITING_APPROVAL) {
            View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pk_cell_waiting_mod_approval, null);
            this.initViewSize(root);
            holder = new ChallengesAdapter.ChallengeCellHolder(root);

            ((CustomRelativeLayout) root).setVisibilityListener(holder, visibilityListener);

        }else if (cellType == CELL_PK_REQUEST) {
            View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pk_cell_penalty_challenge, null);
            this.initViewSize(root);
            holder = new ChallengesAdapter.ChallengeCellHolder(root);

            ((CustomRelativeLayout) root).setVisibilityListener(holder, visibilityListener);

        }else if (cellType == CELL_PK_PAIRED) {
            View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pk_cell_paired, null);
            this.initViewSize(root);
            holder = new ChallengesAdapter.ChallengeCellHolder(root);

            ((CustomRelativeLayout) root).setVisibilityListener(holder, visibilityListener);

        }else if (cellType == CELL_MC) {
            View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_request_songmc, null);
            holder = new RequestTurnViewHolder(root);

        }

        return holder;
    }


    /**
     * Only in popup mode, the cell is given a fixed width of the device width minus the pixel
     * value that ViewUtils.dpToPx returns for 40 dp. For example, a width of 1080 and a result of
     * 120 give a cell 960 wide, with its height wrapping its content.
     */
    void initViewSize(View view){
        if (usingInPopup){
            int deviceWidth = (int)DeviceInfo.getDeviceWidth();
            int paddingW = ViewUtils.dpToPx(40.0F);
            int w = deviceWidth - paddingW;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VTRoomTurn turn = this.getTurnAt(i);
        if (viewHolder instanceof RequestTurnViewHolder){
            RequestTurnViewHolder turnViewHolder = (RequestTurnViewHolder) viewHolder;
            turnViewHolder.bind(turn, i, requestSongAction);
        }else {
            ChallengeCellHolder holder = (ChallengeCellHolder) viewHolder;
            holder.bind(turn);
        }
    }

    @Override
    public int getItemViewType(int position) {
        VTRoomTurn turn = this.getTurnAt(position);
        return this.getItemViewTypeOfTurn(turn);
    }

    /**
     * The checks run in order, and the first match wins. A turn of type 1 is always an MC cell. A
     * paired PK shows as paired even when it belongs to the current user. The user's own unpaired
     * turn shows as mine even when it is unapproved. Only other users' turns reach the approval
     * check. For example, another user's unapproved, unpaired PK gives CELL_PK_AWAITING_APPROVAL.
     */
    int getItemViewTypeOfTurn(VTRoomTurn turn){
        if (turn != null){
            if (turn.turnType == 1)
                return CELL_MC;

            if (turn.isPKPaired())
                return CELL_PK_PAIRED;

            if (turn.User.isMe()){
                return CELL_PK_MINE;
            }
            if (!turn.isTurnApproved()){
                return CELL_PK_AWAITING_APPROVAL;
            }

            return CELL_PK_REQUEST;
        }

        return 0;
    }

    /**
     * An out-of-range index gives null, which getItemViewTypeOfTurn maps to type 0.
     */
    VTRoomTurn getTurnAt(int index){
        if (index >= 0 && index < turns.size()){
            return turns.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return turns.size();
    }

    class ChallengeCellHolder  extends  RecyclerView.ViewHolder{
        VTRoomTurn turn;

        public ChallengeCellHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The layout is chosen again from the turn's current state, so the method assumes the
         * holder was created for that same type.
         */
        public void bind(VTRoomTurn t){
            turn = t;
            int cellType = getItemViewTypeOfTurn(turn);
            if (cellType == ChallengesAdapter.CELL_PK_PAIRED){
                bindPairedPK();
            }else {
                bindRequestPK();
            }
        }

        void bindPairedPK(){
            // When there are no accepted responses, nothing is rendered. Otherwise the first
            // accepted response is shown as the opponent against the challenger.
            if (turn.acceptedPKs.size() == 0) return;
            ((TextView)itemView.findViewById(R.id.tv_order)).setText(String.format("%02d", turns.indexOf(turn) + 1));

            VTAccount u1 = turn.User;
            MSSong song1 = turn.Song;
            View pk_user_1 = itemView.findViewById(R.id.pk_challenger);
            renderUserSong(pk_user_1, u1, song1);


            VTRoomTurn pkTurn = turn.acceptedPKs.get(0);
            VTAccount u2 = pkTurn.User;
            MSSong song2 = pkTurn.Song;
            View pk_user_2 = itemView.findViewById(R.id.pk_acceptor);
            renderUserSong(pk_user_2, u2, song2);

            // Only moderators see the remove button, and it opens the more-menu instead of sending
            // an event directly.
            if (liveRoom.isModerator()) {
                itemView.findViewById(R.id.btnRemove).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickMoreMenu(turn, view);
                    }
                });
            }else {
                itemView.findViewById(R.id.btnRemove).setVisibility(View.GONE);
            }

            renderPain(itemView);
        }

        void bindRequestPK(){
            ((TextView)itemView.findViewById(R.id.tv_order)).setText(String.format("%02d", turns.indexOf(turn) + 1));

            VTAccount u = turn.User;
            MSSong song = turn.Song;
            renderUserSong(itemView, u, song);
            renderPain(itemView);

            // The button state is drawn straight away so the cell is correct before the next tick.
            this.refreshButtonAndText();
        }

        /**
         * This runs on bind and on every tick, so it reassigns click listeners each time and
         * always reads the holder's current turn.
         */
        void refreshButtonAndText(){
            int cellType = getItemViewTypeOfTurn(turn);
            // A cell awaiting approval has only the approve and reject buttons, which send the
            // moderator approve and reject events.
            if (cellType == CELL_PK_AWAITING_APPROVAL){
                itemView.findViewById(R.id.btnApprove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction(ChallengesAdapter.this, EVT_MOD_APPROVE_PK_CREATION, turn);
                    }
                });
                itemView.findViewById(R.id.btnReject).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction(ChallengesAdapter.this, EVT_MOD_REJECT_REQUESTING_PK, turn);
                    }
                });
            }else if (cellType == CELL_PK_MINE){
                TextView btn = itemView.findViewById(R.id.btnAcceptChallenge);
                itemView.findViewById(R.id.btnReject).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.btnReject).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionListener.onAction(ChallengesAdapter.this, EVT_MOD_REMOVE_REQUEST_PK, turn);
                    }
                });

                if (turn.acceptedPKs != null && turn.acceptedPKs.size() > 0) {
                    String title = itemView.getContext().getString(R.string.pk_approve_pk_response);
                    String text = String.format("%s (%ds)", title,
                            turn.remainsInSeconds());
                    btn.setText(text);
                    btn.setEnabled(true);
                    btn.setBackground(ContextCompat.getDrawable(btn.getContext(), R.drawable.button_bg_common_gradien15_pk));

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialogPKResponses(turn);
                        }
                    });

                    title = itemView.getContext().getString(R.string.pk_waiting_acceptors) + " " + turn.acceptedPKs.size();
                    ((TextView) itemView.findViewById(R.id.waiting_user_cnt)).setText(title);

                }else {
                    String title = itemView.getContext().getString(R.string.pk_waiting);
                    String text = String.format("%s (%ds)", title,
                            turn.remainsInSeconds());
                    btn.setText(text);
                    btn.setEnabled(false);
                    btn.setBackground(ContextCompat.getDrawable(btn.getContext(), R.drawable.button_bg_common_gradien15_disable));

                    title = itemView.getContext().getString(R.string.pk_waiting_acceptors) + " " + 0;
                    ((TextView) itemView.findViewById(R.id.waiting_user_cnt)).setText(title);
                }
            }else if (cellType == CELL_PK_REQUEST){
                TextView btn = itemView.findViewById(R.id.btnAcceptChallenge);
                // If any accepted response belongs to the current user, the button is disabled and
                // shows the waiting title. Its earlier click listener stays attached but cannot
                // fire while the button is disabled.
                boolean isWaiting = false;
                if (turn.acceptedPKs != null) {
                    for (int i = 0; i < turn.acceptedPKs.size(); i++) {
                        if (turn.acceptedPKs.get(i).User.isMe()) {
                            String title = itemView.getContext().getString(R.string.pk_waiting);
                            String text = String.format("%s (%ds)", title,
                                    turn.remainsInSeconds());
                            btn.setText(text);
                            btn.setEnabled(false);
                            btn.setBackground(ContextCompat.getDrawable(btn.getContext(), R.drawable.button_bg_common_gradien15_disable));
                            isWaiting = true;
                            break;
                        }
                    }
                }
                // Otherwise the user may accept the challenge, which sends
                // EVT_USER2_ACCEPT_CHALLENGE with this turn.
                if (!isWaiting){
                    String title = itemView.getContext().getString(R.string.pk_button_accept);
                    String text = String.format("%s (%ds)", title,
                            turn.remainsInSeconds());
                    btn.setText(text);
                    btn.setEnabled(true);
                    btn.setBackground(ContextCompat.getDrawable(btn.getContext(), R.drawable.button_bg_common_gradien15_pk));

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            actionListener.onAction(ChallengesAdapter.this, EVT_USER2_ACCEPT_CHALLENGE, turn);
                        }
                    });
                }
                // The detail link is shown only when there are responses. With none, it is made
                // INVISIBLE rather than GONE, so the row layout keeps its space.
                if (turn.acceptedPKs != null && turn.acceptedPKs.size() > 0) {
                    String title = itemView.getContext().getString(R.string.pk_waiting_acceptors) + " " + turn.acceptedPKs.size();
                    TextView tvCnt = itemView.findViewById(R.id.waiting_user_cnt);
                    tvCnt.setText(title);

                    TextView btnDetail = itemView.findViewById(R.id.waiting_user_detail);
                    btnDetail.setVisibility(View.VISIBLE);
                    btnDetail.setEnabled(true);
                    btnDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialogPKResponses(turn);
                        }
                    });

                }else {
                    String title = itemView.getContext().getString(R.string.pk_waiting_acceptors) + " " + 0;
                    ((TextView) itemView.findViewById(R.id.waiting_user_cnt)).setText(title);

                    TextView btnDetail = itemView.findViewById(R.id.waiting_user_detail);
                    btnDetail.setVisibility(View.INVISIBLE);
                }


                // For moderators, the reject button removes the PK request. Other users have the
                // button hidden.
                if (liveRoom.isModerator()) {
                    itemView.findViewById(R.id.btnReject).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            actionListener.onAction(ChallengesAdapter.this, EVT_MOD_REMOVE_REQUEST_PK, turn);
                        }
                    });
                }else {
                    itemView.findViewById(R.id.btnReject).setVisibility(View.GONE);
                }


            }
        }

        /**
         * The avatar, song name and user name are looked up under the given root. This lets a
         * paired cell render two sub-views with one method. Tapping the avatar reports the account
         * through EVT_CLICK_USER.
         */
        void renderUserSong(View root, VTAccount acc, MSSong song){
            View imgAvatar = root.findViewById(R.id.img_user_avatar);
            TextView tvSongName = (TextView) root.findViewById(R.id.tv_song_name);
            TextView tvUserName = (TextView) root.findViewById(R.id.tv_user_name);

            AvatarViewRenderer.renderAvatarAndLevelEffect(root.getContext(), acc, imgAvatar);
            tvSongName.setText(song.Name);
            tvUserName.setText(acc.Username);

            imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onAction(ChallengesAdapter.this, EVT_CLICK_USER, acc);
                }
            });
        }

        /**
         * With no pains object, nothing is changed. The description text is set only when it is
         * non-empty, so an empty value leaves the text view as it was. The video icon follows
         * IsSelfie.
         */
        void renderPain(View root){
            LKPKPains pains = this.turn.pains;
            if (pains != null){
                if (!xUtils.isNullString(turn.pains.Pains())){
                    TextView tvDes = root.findViewById(R.id.tvPainDes);
                    tvDes.setText(this.turn.pains.Pains());
                }

                if (pains.IsSelfie()){
                    root.findViewById(R.id.imgVideo).setVisibility(View.VISIBLE);
                }else {
                    root.findViewById(R.id.imgVideo).setVisibility(View.GONE);
                }
            }
        }

        void showDialogPKResponses(VTRoomTurn turn){
            actionListener.onAction(this, EVT_SHOW_PK_RESPONSES, turn);
        }

        /**
         * The menu always contains remove. Moderators also get move options when the turn is not
         * the room's playing turn, matched by turnID. The options depend on the turn's index in
         * approvedTurns: up needs an index of at least 2, and down needs an index from 1 up to
         * size minus 2. For example, with 4 approved turns, index 1 offers only down, index 3 only
         * up, and index 0 or a turn not in the list offers neither.
         */
        void onClickMoreMenu(final VTRoomTurn turn, View source){
            ContextThemeWrapper ctw = new ContextThemeWrapper( source.getContext(), R.style.popupMenuStyle );
            PopupMenu popup = new PopupMenu(ctw, source);

            String itemRemoveTurn = MSLocalizedString.getInstance().getLocalized("Remove turn");
            String itemMoveItemUp = MSLocalizedString.getInstance().getLocalized("Move turn up");
            String itemMoveItemDown = MSLocalizedString.getInstance().getLocalized("Move turn down");

            if (liveRoom.isModerator()){
                if (liveRoom.getPlayingTurn() == null || liveRoom.getPlayingTurn().turnID.compareTo(turn.turnID) != 0) {
                    int index = liveRoom.approvedTurns.indexOf(turn);
                    if (index > 1) {
                        popup.getMenu().add(itemMoveItemUp);
                    }

                    if (index > 0 && index < liveRoom.approvedTurns.size() - 1) {
                        popup.getMenu().add(itemMoveItemDown);
                    }
                }
            }

            popup.getMenu().add(itemRemoveTurn);

            // The chosen item is identified by comparing its title with the localized strings.
            // This relies on the three localized titles being different from each other.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem)
                {
                    String title = menuItem.getTitle().toString();
                    if (title.compareTo(itemRemoveTurn) == 0){
                        actionListener.onAction(ChallengesAdapter.this, EVT_MOD_REMOVE_REQUEST_PK, turn);
                    }else  if (title.compareTo(itemMoveItemUp) == 0){
                        actionListener.onAction(ChallengesAdapter.this, EVT_MOD_MOVE_TURN_UP, turn);
                    }else  if (title.compareTo(itemMoveItemDown) == 0){
                        actionListener.onAction(ChallengesAdapter.this, EVT_MOD_MOVE_TURN_DOWN, turn);
                    }
                    return true;
                }
            });

            popup.show();
        }
    }

    /**
     * The index argument is ignored, and only the turn is sent with the MC reject or approve
     * event.
     */
    RequestSongAdapter.IRequestSongAction requestSongAction = new RequestSongAdapter.IRequestSongAction() {
        @Override
        public void onRoomTurnRemove(VTRoomTurn turn, int index) {
            actionListener.onAction(ChallengesAdapter.this, EVT_MOD_REJECT_REQUESTING_MC, turn);
        }

        @Override
        public void onRoomTurnApprove(VTRoomTurn turn, int index) {
            actionListener.onAction(ChallengesAdapter.this, EVT_MOD_APPROVE_REQUESTING_MC, turn);
        }
    };
}
