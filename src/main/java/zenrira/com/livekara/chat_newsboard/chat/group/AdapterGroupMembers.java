/*
 * Lists a chat group's members in a ListView, with the group admin moved to the top and a
 * placeholder row when the list is empty. Each row shows the name with a decoration string and the
 * avatar, and either a creator label, an "invited by" line or nothing. A "more" button appears on
 * a row depending on the viewer's role and the row's account. Row and button clicks are forwarded
 * to IMemberDelegate. setChatGroup must be called before setUsers and getView, since both read the
 * group admin.
 */
package zenrira.com.livekara.chat_newsboard.chat.group;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.utils.TextViewUtil;

public class AdapterGroupMembers extends BaseAdapter  {

    public interface IMemberDelegate {
        void onClickAvatar(VTAccount account);
        void onClickMore(VTAccount account);
    }

    MSChatGroup chatGroup;
    IMemberDelegate iMemberDelegate;
    ArrayList<VTAccount> users;
    /**
     * The placeholder account carries ID 0, so any account whose ID is 0 is drawn as the no-result
     * row.
     */
    static final int CELL_NORESULT = 0;
    static final int CELL_USER = 1;
    static final int CELL_MAX =2;
    boolean isSearching = false;
    Activity activity;

    public AdapterGroupMembers(){
        super();
        users = new ArrayList<>();
    }



    public void setIAccountSelector(IMemberDelegate iMemberDelegate) {
        this.iMemberDelegate = iMemberDelegate;
    }

    public void setChatGroup(MSChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    /**
     * Example: with input [B, A, C] and A as admin, the list becomes [A, B, C]. If no account
     * matches the admin ID, the input order is kept.
     */
    public void setUsers(ArrayList<VTAccount> users) {
        this.users.clear();
        if (users.size() == 0) {
            VTAccount account = new VTAccount();
            account.setValueInt(CELL_NORESULT, "ID");
            this.users.add(account);
        } else {
            // the group admin is listed first
            VTAccount admin = null;
            for (VTAccount account: users) {
                if (account.getID() == this.chatGroup.Admin().getID()) {
                    admin = account;
                    break;
                }
            }
            if (admin != null) {
                this.users.add(admin);
            }
            for (VTAccount account : users) {
                 // Skips by reference, so only the one instance moved to the top is left out;
                 // another entry with the admin's ID is still added.
                 if (account == admin) {
                     continue;
                 }
                 this.users.add(account);
            }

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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return CELL_MAX;
    }


    @Override
    public int getItemViewType(int position) {
        VTAccount account = (VTAccount) getItem(position);
        if (account.getID() == CELL_NORESULT)
            return CELL_NORESULT;
        return CELL_USER;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        int t = getItemViewType(position);
        if (t == CELL_NORESULT) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.gc_cell_nofriend, null);
        } else {
            View v= convertView;
            if (v == null) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gc_cell_member, null);
            }
            VTAccount account = (VTAccount) getItem(position);
            renderUser(account, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on the viewer's own row are ignored.
                    if (!account.isMe()) {
                        iMemberDelegate.onClickAvatar(account);
                    }
                }
            });
            // If the group is not the viewer's and the viewer is not a mod, the button is hidden.
            // If the admin is the viewer, it shows on every row except the viewer's own. Otherwise
            // it shows only on rows of non-mods. Visibility is set on every path because rows are
            // recycled.
            if (!chatGroup.IsMyChatGroup() && ! chatGroup.isMod(Global.getMe().Account)) {
                v.findViewById(R.id.imgMore).setVisibility(View.GONE);
            } else if (chatGroup.Admin().isMe()) {
                if (!account.isMe()) {
                    v.findViewById(R.id.imgMore).setVisibility(View.VISIBLE);
                    // The account is kept as the button's tag, so the click hands over whichever
                    // account the recycled row currently shows.
                    v.findViewById(R.id.imgMore).setTag(account);
                    v.findViewById(R.id.imgMore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iMemberDelegate.onClickMore((VTAccount)v.getTag());
                        }
                    });
                } else {
                    v.findViewById(R.id.imgMore).setVisibility(View.GONE);
                }
            } else if (!chatGroup.isMod(account)) {
                v.findViewById(R.id.imgMore).setVisibility(View.VISIBLE);
                v.findViewById(R.id.imgMore).setTag(account);
                v.findViewById(R.id.imgMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iMemberDelegate.onClickMore((VTAccount)v.getTag());
                    }
                });
            } else {
                v.findViewById(R.id.imgMore).setVisibility(View.GONE);
            }

            return v;
        }

    }

    void renderUser(VTAccount account, View container) {
        View frameAvatar = container.findViewById(R.id.frameAvatar);

        TextView tvUserName = container.findViewById(R.id.tv_user_name);
        TextView tvNumberFollow = container.findViewById(R.id.tvFNumberFollow);
        String s = null;
        if (account == null) {
            s = "N/A";
        } else {
            s = account.Username;
        }
        if (account != null) {
            s += " " + TextViewUtil.getAccountDecorString(account);
        }
        tvUserName.setText(s);

        // Display avatar
        AvatarViewRenderer.renderAvatarAndEffect(activity,
                account,
                frameAvatar);

        // The row is reset to visible first, since a recycled row may have been left invisible.
        // The admin gets the creator label, an account with an "Inviter" entry gets "invited by"
        // with that inviter's username, and any other account hides the line while keeping its
        // space.
        tvNumberFollow.setVisibility(View.VISIBLE);
        if (chatGroup.Admin().getID() == account.getID()) {
            tvNumberFollow.setText(container.getContext().getString(R.string.gc_creator ));
        } else if (account.hasObject("Inviter")) {
            String s1 = account.objectForKeyAsDictionary("Inviter").objectForKeyAsString("Username");
            Object[] args = {s1};
            tvNumberFollow.setText(String.format(container.getContext().getString(R.string.gc_invited_by), args));
        } else {
            tvNumberFollow.setVisibility(View.INVISIBLE);
        }
    }



}
