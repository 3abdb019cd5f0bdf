/*
 * Drives a follow/unfollow control for one account in one of two modes fixed at construction: a
 * checkbox with a progress bar, or a follow text view with a processing text view. setData binds
 * the account and draws its state from Global.getMe().isFollowing. A click starts a TaskFollow,
 * which shows progress and then, on the UI thread, posts a follow (type 2) or unfollow (type 6)
 * activity through VTDBService. A completed response broadcasts EVT_FOLLOW_UPDATE on success,
 * restores and redraws the button, and notifies the optional listener. setData must run before any
 * click, since the task reads the account's ID.
 */
package zenrira.com.livekara.users.followuser;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.utils.NetworkUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

public class FollowUserViewHolder {
    boolean isChecked = false;
    VTAccount account;
    View followViews;
    /**
     * True selects the checkbox and progress bar views; false selects the two text views.
     */
    boolean useIconButton;
    /**
     * Set only in text mode; they stay null in icon mode.
     */
    TextView tvFollow, tvProcessing;
    Context context;
    /**
     * Optional; called only after a completed server response, not after an error or while
     * offline.
     */
    public IFollowListener listener;
    //checkbox
    CheckBox cb;
    ProgressBar pb;

    public static FollowUserViewHolder createNew(View ll, boolean useIcon){
        return new FollowUserViewHolder(ll, useIcon);
    }

    /**
     * The two frame views are null-checked and may be absent, but the controls of the chosen mode
     * are used without checks and must exist in the layout.
     */
    public FollowUserViewHolder(final View ll, boolean _useTextView){
        this.useIconButton = _useTextView;
        this.followViews = ll;
        context = followViews.getContext();
        if(useIconButton){
            if(ll.findViewById(R.id.frameFollowButtonText)!=null){
                ll.findViewById(R.id.frameFollowButtonText).setVisibility(View.GONE);
            }
            if(ll.findViewById(R.id.followUserIconsViews)!=null) {
                ll.findViewById(R.id.followUserIconsViews).setVisibility(View.VISIBLE);
            }
            cb = (CheckBox) ll.findViewById(R.id.cbFFollow);
            pb = (ProgressBar)ll.findViewById(R.id.pbFLoading);
            pb.setVisibility(View.GONE);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox toggles itself before this listener runs, so when email
                    // verification blocks the click, the check is reset to the real follow state.
                    BaseActivity activity = (BaseActivity)Global.vars().getObject("activity");
                    if(activity!=null && Global.needVerifyEmail(activity)){
                        cb.setChecked(Global.getMe().isFollowing(account));
                        return;
                    }
                    // A new task is created per click because an AsyncTask can execute only once.
                    TaskFollow task = new TaskFollow();
                    task.execute();
                }
            });
            isChecked = cb.isChecked();

        }else{
            if(ll.findViewById(R.id.frameFollowButtonText)!=null){
                ll.findViewById(R.id.frameFollowButtonText).setVisibility(View.VISIBLE);
            }
            if(ll.findViewById(R.id.followUserIconsViews)!=null) {
                ll.findViewById(R.id.followUserIconsViews).setVisibility(View.GONE);
            }
            tvFollow = (TextView)ll.findViewById(R.id.btn_follow);
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = (BaseActivity)Global.vars().getObject("activity");
                    // Text mode has no toggled state to undo, so it just returns.
                    if(activity!=null && Global.needVerifyEmail(activity)){
                        return;
                    }
                    TaskFollow task = new TaskFollow();
                    task.execute();
                }
            });
            tvProcessing = (TextView)ll.findViewById(R.id.btn_processing);
        }
    }
    public void setData(VTAccount a){
        account = a;
        updateFollowTextButton();
    }
    void updateFollowTextButton(){
        // The control is hidden when no account is bound or the account is the current user.
        if (account != null && account.getID() != Global.getMe().Account.getID()) {
            followViews.setVisibility(View.VISIBLE);
            if(useIconButton){
                cb.setVisibility(View.VISIBLE);
                cb.setChecked(Global.getMe().isFollowing(account));
            }else{
                if (Global.getMe().isFollowing(account)) {
                    tvFollow.setText(R.string.cell_user_followed);
                    tvFollow.setSelected(true);
                } else {
                    tvFollow.setText(R.string.cell_user_notfollow);
                    tvFollow.setSelected(false);
                }
            }
        } else {
            followViews.setVisibility(View.GONE);
        }
    }
    /**
     * In icon mode the checkbox becomes INVISIBLE rather than GONE, so it keeps its space in the
     * layout while the progress bar shows.
     */
    void showProgressButton(boolean showProgress){
        if(showProgress){
            if(useIconButton){
                pb.setVisibility(View.VISIBLE);
                cb.setVisibility(View.INVISIBLE);
            }else{
                tvFollow.setVisibility(View.GONE);
                tvProcessing.setVisibility(View.VISIBLE);
            }
        }else{
            if(useIconButton){
                cb.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
            }else{
                tvFollow.setVisibility(View.VISIBLE);
                tvProcessing.setVisibility(View.GONE);
            }
        }
    }

    public interface IFollowListener{
        public void onFollowStateChanged();
    }
    /**
     * doInBackground does nothing; the task only shows progress before it runs and makes the
     * follow decision on the UI thread afterwards.
     */
    class TaskFollow extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressButton(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The choice comes from the shared user's follow state, not from the checkbox: not
            // following leads to a follow request, following leads to an unfollow request.
            if (!Global.getMe().isFollowing(account)) {
                doFollowUser(String.valueOf(account.getID()));
            } else {
                doUnFollowUser(String.valueOf(account.getID()));
            }
        }
        /**
         * The ID arrives as a string and is turned back into an int, so account ID 42 becomes "42"
         * and then 42 again on the VTAccount sent to the server.
         */
        private void doFollowUser(String pid) {
            if (NetworkUtil.isOnline(context)) {
                showProgressButton(true);
                VTAccount received = new VTAccount();
                received.setID(xUtils.stringToInt(pid));
                // activity type 2: follow
                VTDBService.postActivity(context, Global.getMe(), 2, received, new VTDBService.IActionWithDataListener() {
                    @Override
                    public void onActionCompleted(int response, Object result) {
                        // For any non-success code, the result object is cast to a String and
                        // shown as the failure message.
                        if (response == ENUM.VTResponseCodeSuccess) {
                            EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_FOLLOW_UPDATE, null));
                        } else {
                            NotificationUtil.showFail((Activity) context, (String) result);
                        }
                        showProgressButton(false);
                        // This redraws from Global.getMe().isFollowing, so the button shows
                        // whatever follow state the shared user object holds at this point.
                        updateFollowTextButton();
                        if(listener!=null){
                            listener.onFollowStateChanged();
                        }
                    }

                    @Override
                    public void onActionCompletedWithError(int code, String des) {
                        try
                        {
                            // Failures here, such as a context that is not an Activity, are
                            // printed and swallowed. The button is not redrawn and the listener is
                            // not called, so in icon mode the checkbox keeps its toggled state.
                            NotificationUtil.showFail((Activity) context, des);
                            showProgressButton(false);
                        }catch (Throwable t){
                            t.printStackTrace();
                        }
                    }
                });
            } else {
                // When offline, no request is sent; a message is shown and the buttons are
                // restored.
                NotificationUtil.showFail((Activity)context, context.getResources().getString(R.string.internet_offline));
                showProgressButton(false);
            }
        }
        /**
         * Mirrors doFollowUser but posts activity type 6 for unfollow.
         */
        private void doUnFollowUser(String receiverId) {
            if (NetworkUtil.isOnline(context)) {
                showProgressButton(true);
                VTAccount received = new VTAccount();
                received.setID(xUtils.stringToInt(receiverId));
                // activity type 6: unfollow
                VTDBService.postActivity(context, Global.getMe(), 6, received, new VTDBService.IActionWithDataListener() {
                    @Override
                    public void onActionCompleted(int response, Object result) {
                        if (response == ENUM.VTResponseCodeSuccess) {
                            EventBus.getDefault().post(new BusEventObject(BusEventObject.EVT_FOLLOW_UPDATE, null));
                        } else {
                            NotificationUtil.showFail((Activity) context, (String) result);
                        }
                        showProgressButton(false);
                        updateFollowTextButton();
                        if(listener!=null){
                            listener.onFollowStateChanged();
                        }
                    }
                    @Override
                    public void onActionCompletedWithError(int statusCode, String desCode) {
                        try
                        {
                            // As with follow, an error only shows the message and hides progress;
                            // the checkbox and listener are left untouched.
                            NotificationUtil.showFail((Activity) context, desCode);
                            showProgressButton(false);
                        }catch (Throwable t){
                            t.printStackTrace();
                        }

                    }
                });
            } else {
                // When offline, no request is made; the progress indicator is swapped back for the
                // button.
                NotificationUtil.showFail((Activity) context, context.getResources().getString(R.string.internet_offline));
                showProgressButton(false);
            }
        }
    }
}
