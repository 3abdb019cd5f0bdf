/*
 * Backs a friend-picking list that has an optional header row at position 0 and keeps a selection
 * set of accounts. setData replaces the friend list and clears the selection. getView binds each
 * row and toggles the tapped account in or out of the checked vector, which getSelectedAccounts
 * hands out directly. An empty list gets a single placeholder account with ID -1, which is
 * rendered as the no-friends message.
 */
package zenrira.com.livekara.recorder.player.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.utils.AvatarImage;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.xlib.xUtils;

public class InviteFriendsForDuetAdapter extends BaseAdapter
{
    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public InviteFriendsForDuetAdapter(Context ctx)
    {
        this.activity = (Activity)ctx;

        checked = new Vector<>();
        friends = new Vector<>(1);

        textViewUtil = new TextViewUtil();
    }

    public void setData(Vector<VTAccount> data)
    {
        this.friends = data;
        // The placeholder is added to the caller's own vector, since friends now refers to it.
        if(data.size()==0){
            // placeholder entry that shows the "no friends" message
            VTAccount account =new VTAccount();
            account.setID(-1);
            this.friends.add(account);
        }
        this.checked.removeAllElements();
        this.notifyDataSetChanged();
    }

    public void setHeaderView(View headerView)
    {
        this.headerView = headerView;
    }

    public Vector<VTAccount> getSelectedAccounts()
    {
        return checked;
    }

    /**
     * With a header the count is one larger: three friends give a count of 4, with the header at 0
     * and the friends at 1 to 3.
     */
    @Override
    public int getCount() {
        if (headerView!=null)
            return friends.size()+1;
        else
            return friends.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Shifts by one to skip the header, so position 1 maps to friends index 0; positions
        // outside the list, including the header's 0, return null.
        if (headerView!=null)
            position--;
        if (position>=0 && position< friends.size()) {
            return friends.get(position);
        }
        return null;

    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 1 marks the header row and type 0 a friend row; getViewTypeCount keeps the two kinds
     * from sharing recycled views.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (headerView!=null) {
            if (position == 0)
                return 1;
            else
                return 0;
        }
        else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount()
    {
        if (headerView!=null)
            return 2;
        else
            return 1;
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent)
    {
        int itemType = getItemViewType(position);

        if (itemType == 1)
        {
            // The header wrapper is built once and returned on every later call, so headerView is
            // added to it only once.
            if (headerViewWrapper!=null)
                return headerViewWrapper;

            headerViewWrapper = new FrameLayout(parent.getContext());
            headerViewWrapper.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            headerViewWrapper.addView(headerView);
            return  headerViewWrapper;
        }


        if (convertView == null)
        {
            final LayoutInflater li = LayoutInflater.from(activity);
            convertView = li.inflate(R.layout.item_choose_friend, null);
        }

        VTAccount account = (VTAccount) getItem(position);

        if(account.getID() == -1){
            convertView.findViewById(R.id.lnBg).setVisibility(View.GONE);
            convertView.findViewById(R.id.textViewNoFriend).setVisibility(View.VISIBLE);

            return convertView;
        }

        convertView.findViewById(R.id.lnBg).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.textViewNoFriend).setVisibility(View.GONE);

        //show avatar
        final AvatarImage frameAvatar = (AvatarImage) convertView.findViewById(R.id.frameAvatar);

        final ImageView cbCheck = (ImageView) convertView.findViewById(R.id.chSelector);
        final TextView followersText = (TextView)convertView.findViewById(R.id.tvFNumberFollow);

        if(cbCheck==null) {
            xUtils.trace("why null?");
        }

        // The mark is hidden first and then shown again by showCheckMark if the account is already
        // in the checked vector, since a recycled row may still show an earlier row's mark.
        cbCheck.setVisibility(View.INVISIBLE);

        final VTAccount tag = account;
        // The tag lets the click handler find the account bound to this row now, even after the
        // view has been recycled for another position.
        convertView.setTag(account);

        int iCheckId = checked.indexOf(tag);
        showCheckMark(cbCheck, iCheckId>=0);

        // A new listener replaces the old one on each bind, so the captured cbCheck always belongs
        // to this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //toggle selection of the tagged account
                VTAccount tag = (VTAccount) v.getTag();
                // indexOf and remove compare with the account's equals, so a tap toggles the
                // stored entry only when the tagged object matches it under that test.
                int iCheckId = checked.indexOf(tag);
                boolean isCheck = iCheckId < 0;
                if (isCheck) {
                    checked.addElement(tag);
                }
                else {
                    checked.remove(tag);
                }

                showCheckMark(cbCheck, isCheck);
            }
        });


        UserLabelViewHolder.bindWithSubtractW(account, convertView, 150, activity);

        followersText.setText(account.CountFollowers + " "
                + activity.getResources().getString(R.string.followers));

        frameAvatar.setMsAccount(account, false);
        frameAvatar.renderAvatar();

        return convertView;
    }

    void showCheckMark(View bgCheckMark, boolean bShow)
    {
        bgCheckMark.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
    }

    FrameLayout headerViewWrapper;
    View headerView;

    Activity activity;
    Vector<VTAccount> checked;
    Vector<VTAccount> friends;

    private TextViewUtil textViewUtil;
}
