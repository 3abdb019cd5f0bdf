/*
 * A screen that picks accounts from the signed-in user's following list, or from a user search,
 * and invites them into an existing group chat. Followed accounts are paged through VTDBService
 * into `friends` and shown by an AdapterCreateGC in a PullAndLoadListview. The adapter calls back
 * into `accountSelector` to check and toggle selection, which applies the mod and member limits
 * and redraws the strip of selected avatars. Pressing add sends `selectedAccount` to the server.
 * On success each account is added to `msChatgroup` and announced in `chatGroup`, the member list
 * is saved and pushed to Firebase, and the screen closes.
 */
package zenrira.com.livekara.chat_newsboard.chat.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.chat_newsboard.chat.firebase.ChatGroup;
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTFollow;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.view.PullAndLoadListview;
import zenrira.com.livekara.xlib.xUtils;

public class FragmentAddMemberToGroup extends BaseFragment {
  /**
   * The group objects and mode are kept only in fields, not in an arguments Bundle, so a fragment
   * the system rebuilds has them unset.
   */
  public static FragmentAddMemberToGroup newInstance(MSChatGroup _msGroup, ChatGroup _chatGroup, boolean _addingModMember){
    FragmentAddMemberToGroup fragment = new FragmentAddMemberToGroup();
    fragment.addingModMember = _addingModMember;
    fragment.msChatgroup = _msGroup;
    fragment.chatGroup = _chatGroup;
    return fragment;
  }
  PullAndLoadListview listView;
  boolean addingModMember = false;
  AdapterCreateGC adapter;

  /**
   * Paging state: `hasNext` is the server's more-pages flag from the last load, and `lastFollow`
   * is the last follow received, used as the cursor for the next page.
   */
  boolean hasNext = false;
  VTFollow lastFollow = null;
  /**
   * `friends` keeps every loaded page in order and is cleared only on reload, while
   * `searchFriends` holds just the latest search results.
   */
  ArrayList<VTAccount> friends = new ArrayList<VTAccount>();
  ArrayList<VTAccount> searchFriends = new ArrayList<VTAccount>();
  ArrayList<VTAccount> selectedAccount = new ArrayList<>();
  MSChatGroup msChatgroup;
  LinearLayout listSelected;
  ChatGroup chatGroup;

  AdapterCreateGC.IAccountSelector accountSelector = new AdapterCreateGC.IAccountSelector() {
    @Override
    public boolean hasBeenAdded(VTAccount account) {
      // An account already in the group is reported to the adapter through this check.
      return msChatgroup.IsMember(account.getID());
    }

    @Override
    public boolean selectAccount(VTAccount account) {
      VTAccount _acc = null;
      for(VTAccount acc : selectedAccount){
        if(acc.getID() == account.getID()){_acc =  acc; break;}
      }
      if(_acc != null) {
        selectedAccount.remove(_acc);
      }
      else {
        if(addingModMember){
          // In mod mode, the current selection plus existing mods must stay below the maximum.
          // Example: with a maximum of 5 and 3 mods, 1 selected gives 4 and the add passes, while
          // 2 selected gives 5 and it is refused.
          int cnt = getSelectedCount();
          cnt += msChatgroup.ModIds().size();
          if(cnt >= Global.groupChatMaxMod()) {
            String msg = String.format(getString(R.string.gc_mod_member_exceed), Global.groupChatMaxMod());
            NotificationUtil.showFail(getActivity(), msg);
            return false;
          }
        }
        else{
          if(getSelectedCount() >= Global.chatgroupMaxSelected()){
            String msg = String.format(getString(R.string.gc_max_selected_members), Global.chatgroupMaxSelected());
            NotificationUtil.showFail(getActivity(), msg);
            return false;
          }
        }
        // This total-member check runs in both modes after the mode check. With a maximum of 50
        // and 48 current members, 1 selected gives 49 and the add passes, while 2 selected gives
        // 50 and it is refused.
        int cnt = msChatgroup.CurrentMembers();
        cnt += getSelectedCount();
        if(cnt >= Global.groupChatMaxMembers()) {
          String msg = String.format(getString(R.string.gc_member_exceed), Global.groupChatMaxMembers());
          NotificationUtil.showFail(getActivity(), msg);
          return false;
        }

        selectedAccount.add(account);
      }
      // Runs after both a removal and an add, so the avatar strip and count always match
      // `selectedAccount`.
      onSelectedUserChanged(account);

      return true;
    }

    @Override
    public boolean isSelected(VTAccount account) {
      for(VTAccount acc : selectedAccount){
        if(acc.getID() == account.getID()){return true;}
      }
      return false;
    }

    @Override
    public int getSelectedCount() {
      return selectedAccount.size();
    }

    @Override
    public void doSearch(String query) {
      _doSearch(query);
    }
  };

  /**
   * Registered with the activity in onViewCreated and removed in destroyFragment. It consumes the
   * back key so that back closes this screen through the same path as the back image.
   */
  BaseActivity.IBackListener backListener = new BaseActivity.IBackListener() {
    @Override
    public boolean onBackPressed() {
      destroyFragment();
      return true;
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the layout's root layout params are not applied from a
    // container.
    rootView = inflater.inflate(R.layout.fragment_addmember_group_chat, null);

    FrameLayout frameLayout = rootView.findViewById(R.id.actionbar_frame);
    adjustActionbar(frameLayout);

    listSelected = rootView.findViewById(R.id.listSelected);

    View btn = rootView.findViewById(R.id.btnAddMember);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onClickAddMember();
      }
    });

    // Emptying the field fires the TextWatcher, which hides both the clear image and the cancel
    // text.
    btn = rootView.findViewById(R.id.imgCleartext);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        EditText edt = rootView.findViewById(R.id.edtSearch);
        edt.setText("");
      }
    });
    return rootView;
  }

  View rootView;
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Re-created by the system, the screen has no group or conversation: it closes.
    if (chatGroup == null) {
      popCurrentFragment(true);
      return;
    }
    imgBack = rootView.findViewById(R.id.imgBackFrame);
    imgBack.setVisibility(View.VISIBLE);
    imgBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        destroyFragment();
      }
    });
    ((BaseActivity)getActivity()).addOnBackKeyListener(backListener);

    String title = getResources().getString(R.string.gc_add_member);
    title = title.toUpperCase();
    setTitle(title);

    initViews();
  }

  /**
   * The back listener is removed before popping so the activity does not keep calling into a
   * closed fragment.
   */
  void destroyFragment(){
    ((BaseActivity)getActivity()).removeOnBackKeyListener(backListener);
    popCurrentFragment(false);
  }

  /**
   * Fills the count text from the `gc_selected_cnt` format string with the current selection size.
   */
  void updateSelectedCount(){
    int cnt = selectedAccount.size();
    TextView textView = rootView.findViewById(R.id.tvSelectedCnt);
    String str = getContext().getString(R.string.gc_selected_cnt);
    str = String.format(str, cnt);
    textView.setText(str);
  }

  boolean isSearching = false;
  void initViews(){
    updateSelectedCount();

    final EditText edtSearch = rootView.findViewById(R.id.edtSearch);
    final ImageView imgClear = rootView.findViewById(R.id.imgCleartext);
    final TextView tvCancelSearch = rootView.findViewById(R.id.tvCancelSearch);

    // If the view is rebuilt while a search is active, the cancel text is shown again.
    if(isSearching){
      tvCancelSearch.setVisibility(View.VISIBLE);
    }

    edtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(rootView.findViewById(R.id.tvCancelSearch).getVisibility() == View.VISIBLE){

        }
        // Both the clear image and the cancel text follow the field: hidden when it is empty,
        // shown as soon as it holds any text.
        if(s.length() == 0){
          rootView.findViewById(R.id.imgCleartext).setVisibility(View.GONE);
          rootView.findViewById(R.id.tvCancelSearch).setVisibility(View.GONE);
        }
        else{
          rootView.findViewById(R.id.imgCleartext).setVisibility(View.VISIBLE);
          rootView.findViewById(R.id.tvCancelSearch).setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches only on IME_NULL with a key-down event. Returning false leaves the editor's own
        // handling in place.
        if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
          xUtils.hideVirtualKeyboard(null, v);
          isSearching = true;
          EditText edt = rootView.findViewById(R.id.edtSearch);
          _doSearch(edt.getText().toString());
        }

        return false;
      }
    });

    tvCancelSearch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View tv) {
        edtSearch.setText("");
        // Passing null makes _doSearch put the following list and its paging back.
        _doSearch(null);
        rootView.findViewById(R.id.tvCancelSearch).setVisibility(View.GONE);
        rootView.findViewById(R.id.imgCleartext).setVisibility(View.GONE);
        isSearching = false;
        xUtils.hideVirtualKeyboard(getActivity(), rootView.findViewById(R.id.edtSearch));
      }
    });

    listView = (PullAndLoadListview) rootView.findViewById(R.id.list_members);
    adapter = new AdapterCreateGC();
    adapter.IncludeCreateGroupInfo = false;
    adapter.setChatGroup(msChatgroup);
    adapter.setIAccountSelector(accountSelector);
    listView.setAdapter(adapter);

    // Pull-to-refresh restarts from the first page, and load-more asks for the next page only when
    // the last response reported one.
    listView.setListViewListener(new PullAndLoadListview.ListViewListener() {
      @Override
      public void onRefresh() {
        reloadFollowData();
      }

      @Override
      public void onLoadMore() {
        if (hasNext) {
          loadMoreFriends(lastFollow);
        }
      }
    });

    reloadFollowData();
  }

  /**
   * Converts a server list into accounts: a VTFollow gives its `Follow` account, a VTAccount is
   * taken as is, and any other type is dropped. For example, [follow(A), account B, other] yields
   * [A, B].
   */
  ArrayList<VTAccount> followsToAccounts(ArrayList<VTBaseModel> _followres){
    ArrayList<VTAccount> list = new ArrayList<>();
    for(VTBaseModel model : _followres ){
      if(model instanceof VTFollow) {
        VTFollow f = (VTFollow) model;
        list.add(f.Follow);
      }
      else if(model instanceof VTAccount) {
        list.add((VTAccount) model);
      }
    }
    return list;
  }

  /**
   * Clears the list and cursor before loading, so a refresh replaces the list instead of appending
   * to it.
   */
  void reloadFollowData(){
    hasNext = false;
    friends.clear();
    lastFollow = null;
    loadMoreFriends(null);
  }

  void loadMoreFriends(VTFollow follow){
    // With no cursor, a fresh VTFollow is used, and its getID is sent as the starting point for
    // the first page.
    if(follow == null)
      follow = new VTFollow();
    VTDBService.getFollowing(getActivity(), Global.getMe().Account, follow.getID(), new VTDBService.IQueryList() {
      @Override
      public void onActionCompleted(int accountID, boolean _hasNext, ArrayList responses) {
        dismissProgress();
        listView.stopLoadMore();
        listView.stopRefresh();
        hasNext = _hasNext;
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(_hasNext);
        listView.setPullRefreshEnable(_hasNext);
        if ( responses != null && responses.size() > 0) {
          // Every item is cast to VTFollow here for the cursor, so the following query is expected
          // to return follows. The last item becomes the cursor for the next page.
          lastFollow  = (VTFollow) responses.get(responses.size() -1);
          friends.addAll(followsToAccounts(responses));
        }
        // Set even when the page is empty, so a reload that returned nothing still shows the
        // cleared list.
        adapter.setUsers(friends);
      }

      @Override
      public void onActionCompleted(int responseCode, String responseMessage) {
        dismissProgress();
        NotificationUtil.showFail(getActivity(), responseMessage);
      }
    });
  }

  /**
   * With a null query the full following list and its paging come back. A query that is blank
   * after trimming does nothing. Otherwise results replace `searchFriends` from the first page
   * (offset 0).
   */
  void _doSearch(String query){
    hideKeyboard();
    if(query == null){
      adapter.setUsers(friends);
      listView.setPullLoadEnable(hasNext);
      listView.setPullRefreshEnable(true);
      return;
    }
    query = query.trim();
    if(query.length() == 0)
      return ;
    searchFriends.clear();
    VTDBService.searchUser(getActivity(), query, 0, new VTDBService.IQueryList() {
      @Override
      public void onActionCompleted(int i, boolean b, ArrayList arrayList) {
        // With no results, the previous list stays on screen and only a no-data message is shown.
        if(arrayList == null || arrayList.size() == 0) {
          NotificationUtil.showFail(getActivity(), getString(R.string.no_data));
          return ;
        }
        searchFriends.addAll(followsToAccounts(arrayList));
        adapter.setUsers(searchFriends);
        // Paging and refresh are disabled while search results are shown, because they work on the
        // following list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
      }

      @Override
      public void onActionCompleted(int i, String s) {

      }
    });
  }

  /**
   * Rebuilds the whole strip from `selectedAccount` each time instead of patching it, so the
   * argument does not affect the result.
   */
  void onSelectedUserChanged(VTAccount acc){
    listSelected.removeAllViews();
    for(VTAccount _acc : selectedAccount) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.gc_acc_selected, null);

      ImageView imgAvatar = (ImageView) view.findViewById(R.id.avatar);
      // The Glide signature is the account's `AvatarVersion`, so a changed version bypasses the
      // cached image.
      RequestOptions options = RequestOptions.circleCropTransform()
              .placeholder(R.drawable.avatar_default_red)
              .signature(new ObjectKey(_acc.AvatarVersion));
      Glide.with(getContext()).load(_acc.Avatar)
              .apply(options)
              .into(imgAvatar);

      // The account is stored as the remove button's tag so the click handler knows which entry to
      // drop.
      view.findViewById(R.id.remove).setTag(_acc);
      view.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          VTAccount acc = (VTAccount) view.getTag();
          onClickRemoveAcc(acc);
        }
      });
      listSelected.addView(view);
    }
    updateSelectedCount();
  }

  /**
   * Removes by object, then redraws the strip and tells the adapter so the row's selected state
   * updates.
   */
  void onClickRemoveAcc(VTAccount acc){
    selectedAccount.remove(acc);
    onSelectedUserChanged(null);
    adapter.notifyDataSetChanged();;
  }

  /**
   * The empty check runs second, so with no selection its message wins. For example, size 0 shows
   * the select-first message, not the limit message.
   */
  void onClickAddMember(){
    String msg = null;
    if(selectedAccount.size() > Global.groupChatMaxMembers()) {
      msg = String.format(getString(R.string.gc_member_exceed), Global.groupChatMaxMembers());
    }
    if(selectedAccount.size() == 0){
      msg = String.format(getString(R.string.gc_select_user_first));
    }
    if(msg != null){
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setTitle(R.string.error);
      builder.setMessage(msg);
      builder.setNegativeButton(R.string.close, null);
      builder.show();
      return;
    }

    showProgress();
    VTDBService.chatGroupInvite(getActivity(), msChatgroup, selectedAccount, new VTDBService.IActionListener() {
      @Override
      public void onActionCompleted(int i, String s) {
        dismissProgress();
        if(i == ENUM.VTResponseCodeSuccess){
          // After a successful invite, each selected account is added to the local group and a
          // notice with its username is sent to the conversation.
          for(VTAccount account : selectedAccount){
            msChatgroup.addAMember(account);
            chatGroup.sendNoticeMessage(account.Username, VTFirebaseService.VTChatMessageSubType_AddUsers, null);
          }
          // Members are saved locally before the Firebase update, which also closes the screen.
          msChatgroup.saveAllMembers();
          updateMembersToFirebase();
          EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_GROUPCHAT_ADDED_MEMBER, null));
        }
        else{
          NotificationUtil.showFail(getActivity(), s);
        }
      }
    });
  }

  /**
   * Writes the group's participant IDs to Firebase for `chatGroup`, posts the added-member event,
   * shows success and closes the screen.
   */
  void updateMembersToFirebase(){
    VTFirebaseService.getInstance().updateAllMembersToGroup(
            msChatgroup.participantID(),
            chatGroup);
    EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_GROUPCHAT_ADDED_MEMBER, null));
    NotificationUtil.showSuccess(getActivity(), getString(R.string.success));
    destroyFragment();
  }

  /**
   * Sends the same invite as onClickAddMember, but on success it only closes the screen and shows
   * success. It does not add members to `msChatgroup`, send notices or update Firebase.
   */
  void doInviteMember(){
    VTDBService.chatGroupInvite(getActivity(), msChatgroup, selectedAccount, new VTDBService.IActionListener() {
      @Override
      public void onActionCompleted(int i, String s) {
        dismissProgress();
        if(i == ENUM.VTResponseCodeSuccess){
          destroyFragment();
          NotificationUtil.showSuccess(getActivity(), getActivity().getString(R.string.success));
        }
        else{
          NotificationUtil.showFail(getActivity(), s);
        }
      }
    });
  }
}
