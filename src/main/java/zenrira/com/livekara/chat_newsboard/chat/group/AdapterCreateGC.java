/*
 * Feeds a ListView with a mixed list of rows: an optional group-title row and add-member/search
 * row, then either a no-result placeholder or one row per account. Special rows are placeholder
 * accounts whose ID equals a cell-type constant, and getItemViewType maps that ID back to a type.
 * Selection, the "already added" state and searching all live behind IAccountSelector. A click on
 * a user asks the selector to select, and the whole list is redrawn only when it reports a change.
 * setChatGroup and setIAccountSelector must be called before rows are drawn, since getView
 * dereferences both.
 */
package zenrira.com.livekara.chat_newsboard.chat.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.xlib.xUtils;

public class AdapterCreateGC extends BaseAdapter  {

    /**
     * The adapter keeps no selection of its own and asks the selector about every user row each
     * time it is drawn. selectAccount returns true when the list must be redrawn. doSearch
     * receives the typed query, or null when the search is cancelled.
     */
    public interface IAccountSelector {
        int  getSelectedCount();
        boolean hasBeenAdded(VTAccount account);
        boolean isSelected(VTAccount account);
        boolean selectAccount(VTAccount account);
        void doSearch(String s);
    }

    MSChatGroup chatGroup;
    IAccountSelector iAccountSelector;
    ArrayList<VTAccount> users;
    /**
     * The cell constants double as the IDs stored in placeholder accounts, so a real account whose
     * ID is 1, 2 or 3 would be drawn as that special cell. Types 1 to 4 stay below CELL_MAX, which
     * getViewTypeCount returns.
     */
    static final int CELL_TITLE = 1;
    static final int CELL_ADD_MEMBER = 2;
    static final int CELL_NORESULT = 3;
    static final int CELL_USER = 4;
    static final int CELL_MAX =5;
    /**
     * Set on a keyboard search and cleared on cancel. It outlives rebuilds of the add-member row,
     * so the cancel button stays visible after a redraw.
     */
    boolean isSearching = false;

    public AdapterCreateGC(){
        super();
        users = new ArrayList<>();
    }
    public void setIAccountSelector(IAccountSelector iAccountSelector) {
        this.iAccountSelector = iAccountSelector;
    }

    public void setChatGroup(MSChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    /**
     * The given accounts are copied into the adapter's own list, not kept by reference. With
     * IncludeCreateGroupInfo true and 3 accounts, the list holds 5 rows: title, add-member and the
     * three users. With an empty input it holds 3 rows: title, add-member and no-result. The flag
     * is read here, so it must be set before this call.
     */
    public void setUsers(ArrayList<VTAccount> users) {
        this.users.clear();
        if (IncludeCreateGroupInfo) {
            VTAccount account = new VTAccount();
            account.setValueInt(CELL_TITLE, "ID");
            this.users.add(account);
            account = new VTAccount();
            account.setValueInt(CELL_ADD_MEMBER, "ID");
            this.users.add(account);
        }
        if (users.size() == 0) {
            VTAccount account = new VTAccount();
            account.setValueInt(CELL_NORESULT, "ID");
            this.users.add(account);
        } else {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the ID, so IDs do not stay with an account across setUsers calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return CELL_MAX;
    }

    public boolean IncludeCreateGroupInfo = false;

    @Override
    public int getItemViewType(int position) {
        VTAccount account = (VTAccount) getItem(position);
        if (account.getID() == CELL_TITLE)
            return CELL_TITLE;
        if (account.getID() == CELL_ADD_MEMBER)
            return CELL_ADD_MEMBER;
        if (account.getID() == CELL_NORESULT)
            return CELL_NORESULT;
        return CELL_USER;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // The title, no-result and add-member rows ignore convertView and are inflated anew on
        // every call. The search field therefore starts empty on each rebuild, and only
        // isSearching carries over.
        int t = getItemViewType(position);
        if (t == CELL_TITLE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gc_cell_create_title, null);
            EditText et = v.findViewById(R.id.edtTitle);
            // Every edit is written straight into the shared chatGroup, so the group object holds
            // the current title without a separate save step.
            et.setText(chatGroup.Name());
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    chatGroup.setName(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key release of Enter is handled. It hides the keyboard and returns
                    // true to consume the event, so the field does not get its own Enter handling.
                    if ((event.getAction() == KeyEvent.ACTION_UP) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        xUtils.hideVirtualKeyboard(null, v);

                        return true;
                    }
                    return false;
                }
            });
            CheckBox cb = v.findViewById(R.id.cbFreelyAddMember);
            // The initial state is set before the listener is attached, so loading the value does
            // not write it back into chatGroup.
            cb.setChecked(chatGroup.IsFreeInvite());
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chatGroup.setIsFreeInvite(buttonView.isChecked());
                }
            });
            return v;

        } else if (t == CELL_NORESULT) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.gc_cell_nofriend, null);
        } else if (t == CELL_ADD_MEMBER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gc_cell_add_member, null);
            TextView tvSelectedCnt = v.findViewById(R.id.tvSelectedCnt);
            // The count is read only while the row is built, so it changes after onClickUser
            // triggers notifyDataSetChanged.
            tvSelectedCnt.setText(String.format(parent.getContext().getString(R.string.gc_selected_cnt), iAccountSelector.getSelectedCount()) );
            EditText edtSearch = v.findViewById(R.id.edtSearch);
            ImageView imgClearText = v.findViewById(R.id.imgCleartext);
            TextView cancelButton = v.findViewById(R.id.tvCancelSearch);
            // Only makes the button visible; otherwise it keeps whatever visibility the layout
            // gives it.
            if (isSearching) {
                cancelButton.setVisibility(View.VISIBLE);
            }
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    cancelButton.getVisibility();
                    // The clear icon and the cancel button both follow whether the field has text.
                    // Typing "a" shows both, and deleting back to empty hides both.
                    if (s.length() == 0) {
                        imgClearText.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                    } else{

                        imgClearText.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The event is only inspected when actionId is IME_NULL, the action reported
                    // for a plain Enter key, and only its key-down triggers the search. Returning
                    // false leaves the default editor handling in place.
                    if (actionId == EditorInfo.IME_NULL
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        xUtils.hideVirtualKeyboard(null, v);
                        isSearching = true;
                        iAccountSelector.doSearch(edtSearch.getText().toString());
                    }
                    return false;
                }
            }
            );
            // Clearing the text fires onTextChanged with an empty string, which hides both icons.
            // It does not call doSearch.
            imgClearText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edtSearch.setText("");
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null query tells the selector that the search was cancelled.
                    iAccountSelector.doSearch(null);
                    cancelButton.setVisibility(View.GONE);
                    imgClearText.setVisibility(View.GONE);
                    isSearching = false;
                    xUtils.hideVirtualKeyboard(null, edtSearch);
                }
            });
            return v;
        } else {
            // ListView only hands back a convertView of the same view type, so a recycled member
            // row can be refilled. The holder is built anew on every call rather than stored on
            // the view.
            View itemView= convertView;
            if (itemView == null) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gc_cell_member_register, null);
            }
            FindFriendsViewHolder holder = new FindFriendsViewHolder(itemView);
            final VTAccount account = (VTAccount) getItem(position);
            holder.bind(account);

            TextView choose = itemView.findViewById(R.id.btn_choose);


            View chooseView0 = itemView.findViewById(R.id.btn_choose0);
            // Each branch sets text, color and background explicitly because a recycled view may
            // still carry another row's styling. Already-added accounts get a gray, non-clickable
            // label. Other rows are clickable and styled as selected or not selected.
            if (iAccountSelector.hasBeenAdded(account)) {
                choose.setBackgroundResource(0);
                choose.setText(R.string.gc_already_added);
                choose.setTextColor(xUtils.getResourceColor(itemView.getContext(),R.color.textGray));
                choose.setClickable(false);
                chooseView0.setBackgroundResource(R.drawable.button_bg_common_selector15);
                itemView.setClickable(false);
            } else {
                choose.setClickable(true);
                choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickUser(account);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickUser(account);
                    }
                });
                if (iAccountSelector.isSelected(account)) {
                    choose.setText(R.string.gc_choosen);
                    choose.setTextColor(ResourcesCompat.getColor(parent.getResources(), R.color.white, null));
                    chooseView0.setBackgroundResource(R.drawable.button_bg_common_gradien15);
                } else {
                    choose.setText(R.string.gc_choose);
                    choose.setTextColor(xUtils.getResourceColor(parent.getContext(), R.color.colorPrimary));
                    chooseView0.setBackgroundResource(R.drawable.button_bg_common_selector15);
                }
            }
            return itemView;
        }

    }

    /**
     * A redraw also rebuilds the add-member row, which refreshes its selected count.
     */
    void onClickUser(VTAccount account) {
        if (iAccountSelector.selectAccount(account)) {
            notifyDataSetChanged();
        }
    }


    /**
     * Extends RecyclerView.ViewHolder only to hold itemView. bind fills in the name, follower
     * count and avatar.
     */
    class FindFriendsViewHolder extends RecyclerView.ViewHolder {
        public FindFriendsViewHolder(View itemView) {
            super(itemView);
        }

        VTAccount account;


        void bind(VTAccount account) {
            this.account = account;
            TextView tvName = itemView.findViewById(R.id.tv_user_name);
            tvName.setText(this.account.Username);

            TextView tvFNumberFollow = itemView.findViewById(R.id.tvFNumberFollow);
            // Concatenating with "" turns the number into a String, so setText shows the digits
            // and does not treat the int as a resource ID.
            tvFNumberFollow.setText("" +this.account.CountFollowers);

            // set image
            View frameAvatar = itemView.findViewById(R.id.frameAvatar);
            AvatarViewRenderer.renderAvatarAndEffect(itemView.getContext(), this.account, frameAvatar );
        }
    }
}
