/*
 * Base class for the app's fragments that bundles navigation, dialogs, layout fixes and gift and
 * playback flows. Fragment pushes and pops go through the host activity's support fragment
 * manager, picking a container and naming each back-stack entry so popFragment can unwind to it.
 * Gift sending runs showSendgiftDialog, then _doSendGift for the balance check, then _sendGift for
 * the server call and the caller's listener. Opening a newsboard runs showNewsboard for the
 * password, then _showNewsboard for the block check, then _showNewsboard2 for the transaction. The
 * progress dialog exists only after onAttach, and the view helpers work only while getView() is
 * non-null.
 */
package zenrira.com.livekara.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Vector;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import org.greenrobot.eventbus.EventBus;

import zenrira.com.livekara.R;
import zenrira.com.livekara.actionsheet_sendgift.ActionSheetDialogBase;
import zenrira.com.livekara.actionsheet_sendgift.ActionSheetSendGift;
import zenrira.com.livekara.actionsheet_sendgift.ActionSheetSendGift2;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.liveroom.newsboard.FragmentNewsBoard;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.profile.asset.AssetActivity;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.recorder.player.PlayerActivity;
import zenrira.com.livekara.room_creation.create.CreateRoomActivity;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.KeyboardUtil;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.utils.ProgressDialogUtil;
import zenrira.com.livekara.utils.ViewUtils;

public class BaseFragment extends Fragment {
    protected ImageView imgShare;
    protected ImageView btRefresh;
    protected View imgBack;

    /**
     * Created in onAttach from the attaching context, so it is null before attach; showProgress
     * and dismissProgress check for null and do nothing in that case.
     */
    protected ProgressDialogUtil progress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        progress = new ProgressDialogUtil(context);
    }

    public void setTitle(String title) {
        // Any failure, such as getView() being null before onCreateView or after onDestroyView, is
        // caught and ignored, so the title is simply not set.
        try {
            TextView tvTitle = getView().findViewById(R.id.tvTitle);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }catch (Throwable e) {}
    }

    // Strips a leading "Karaoke" marker from the title before showing it
    public void setTitle(String title, String defaultTitle) {
        // A null or empty title falls back to defaultTitle; if both are empty, nothing is set at
        // all.
        if (title == null || title.length() <= 0) {
            title = defaultTitle;
        }

        // Only the exact spellings shown match, and at most one marker from each group is removed,
        // first group before second. For example, "[Karaoke]Karaoke - Song" loses 9 characters to
        // become "Karaoke - Song", then 10 more to become "Song". "[Karaoke] Karaoke - Song" keeps
        // its second marker, because the leading space left after the first cut means it no longer
        // starts at index 0.
        if (title != null && title.length() > 0) {
            title = title.trim();
            if (title.indexOf("[Karaoke]") == 0) {
                // 9 is the length of "[Karaoke]" and "(Karaoke)"; 10 is the length of "Karaoke - "
                // including the trailing space.
                title = title.substring(9);
            } else if (title.indexOf("[karaoke]") == 0) {
                title = title.substring(9);
            }

            if (title.indexOf("(Karaoke)") == 0) {
                title = title.substring(9);
            } else if (title.indexOf("(karaoke)") == 0) {
                title = title.substring(9);
            } else if (title.indexOf("Karaoke - ") == 0) {
                title = title.substring(10);
            } else if (title.indexOf("karaoke - ") == 0) {
                title = title.substring(10);
            }

            setTitle(title.trim());
        }
    }

    /**
     * A fragment that is already added is only shown again; a new one is added to a container
     * chosen below. The back-stack entry is named with the fragment's simple class name, so
     * popFragment can later pop back to it by that name.
     */
    public void pushFragment(final BaseFragment f, boolean animateTransition) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (animateTransition) {
            // The first two animations play when the fragment is pushed, the last two when the
            // back stack is popped.
            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
        }
        if (f.isAdded()) {
            transaction.show(f);
        } else {
            boolean added = false;
            try {
                // Reuses the container this fragment itself sits in, but only when that is the web
                // overlay or the activity's content root. A null view here throws and is caught,
                // falling through to the default container below.
                View v = (View)getView().getParent();
                int rootId = v.getId();
                if (rootId == R.id.overlay_web) {
                    transaction.add(rootId, f);
                    added = true;
                } else if (rootId == android.R.id.content) {
                    transaction.add(rootId, f);
                    added = true;
                }
            }catch (Throwable e) {
                e.printStackTrace();
            }

            // Fall back to the activity's current root container
            if (!added) {
                if (requireActivity() instanceof MainHomeActivity) {
                    MainHomeActivity activity = (MainHomeActivity) requireActivity();
                    transaction.add(activity.rootViewIdOfCurrentFragment(), f);
                } else {
                    transaction.add(android.R.id.content, f);
                }
            }
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(f.getClass().getSimpleName());
        // Allows the commit even after the activity has saved its state, in which case the change
        // can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Always adds to the activity's content root, ignoring the container this fragment sits in, so
     * the new fragment covers the whole window.
     */
    public void pushFragmentFullscreen(final BaseFragment f, boolean animateTransition) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (animateTransition) {
            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
        }
        if (f.isAdded()) {
            transaction.show(f);
        } else {
            transaction.add(android.R.id.content, f);
            transaction.addToBackStack(null);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(f.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same container choice as pushFragment(f, animateTransition), but the back-stack entry uses
     * the caller's tag, so popFragment(tag) can unwind to this exact push.
     */
    public void pushFragment(final BaseFragment f, String tag, boolean animateTransition) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (animateTransition) {
            transaction.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter, R.animator.fragment_slide_right_exit);
        }
        if (f.isAdded()) {
            transaction.show(f);
        } else {
            boolean added = false;
            try {
                View v = (View)getView().getParent();
                int rootId = v.getId();
                if (rootId == R.id.overlay_web || rootId == android.R.id.content) {
                    transaction.add(rootId, f);
                    added = true;
                }
            }catch (Throwable e) {}

            // Fall back to the activity's current root container
            if (!added) {
                if (requireActivity() instanceof MainHomeActivity) {
                    MainHomeActivity activity = (MainHomeActivity) requireActivity();
                    transaction.add(activity.rootViewIdOfCurrentFragment(), f);
                    transaction.addToBackStack(null);
                } else {
                    transaction.add(android.R.id.content, f);
                    transaction.addToBackStack(null);
                }
            }
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    public void popCurrentFragment(boolean immediate) {
        // Hides the soft keyboard before popping, so it does not stay open over the fragment being
        // revealed.
        hideKeyboard();

        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (immediate) {
            fm.popBackStack();
        } else {
            fm.popBackStackImmediate();
        }
    }

    public void popFragment(String tag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // POP_BACK_STACK_INCLUSIVE removes the named entry together with every entry added after
        // it. If no entry has that name, nothing is popped.
        fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void hideKeyboard() {
        // The keyboard is tied to the focused view's window token, so nothing is done when no view
        // has focus.
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) MainApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Uses slide-down/slide-up animations instead of the sideways ones. It never looks at this
     * fragment's own container; it uses MainHomeActivity's current root, or the content root in
     * any other activity.
     */
    public void pushFragmentUp(final BaseFragment f, boolean animateTransition) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (animateTransition) {
            transaction.setCustomAnimations(R.animator.fragment_slide_down_enter, R.animator.fragment_slide_down_exit,
                    R.animator.fragment_slide_up_enter, R.animator.fragment_slide_up_exit);

        }
        if (f.isAdded()) {
            transaction.show(f);
        } else {
            int rootId = android.R.id.content;
            if (getActivity() instanceof MainHomeActivity) {
                MainHomeActivity activity = (MainHomeActivity)getActivity();
                rootId = activity.rootViewIdOfCurrentFragment();
                transaction.add(rootId, f);
            } else {
                transaction.add(rootId, f);
            }
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(f.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    public void dismissProgress() {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }catch (Throwable e) {}
    }

    public void showProgress() {
        try {
            if (progress != null && !progress.isShowing()) {
                // show returns the dialog instance to keep, and later isShowing and dismiss checks
                // act on that instance.
                progress = progress.show(false);
            }
        }catch (Throwable e) {}
    }

    protected void showSuccess(String message){
        NotificationUtil.showSuccess(requireActivity(), message);
    }

    public void showFail(String message) {
        NotificationUtil.showFail(requireActivity(), message);
    }

    /**
     * A plain error alert with a single cancel button, built from getContext(), so it needs the
     * fragment to be attached.
     */
    protected void showFailDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.error));
        builder.setMessage(message);
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * Hook for subclasses to override; this base class always reports false.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Empty hook that subclasses can override; nothing in this class calls it.
     */
    public void onVisibility(boolean visible) {}

    public void onJoinRoom(VTRoom room) {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity ba = (BaseActivity)getActivity();
        ba.onJoinRoom(room);
    }

    public void createNewRoom() {
        requireActivity().startActivity(new Intent(requireActivity(), CreateRoomActivity.class));
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.hold);
    }

    public void onJoinMyRoom() {
        // Does nothing when the signed-in account has no room of its own.
        VTRoom myRoom = Global.getMe().Account.MyRoom;
        if (myRoom == null) {
            return;
        }

        BaseActivity ba = (BaseActivity)getActivity();
        ba.onJoinRoom(myRoom);
    }

    /**
     * Looks up the bar inside the given view and pushes it below the status bar by setting its top
     * margin to the status-bar height. setMargins also sets left, right and bottom to 0. Only the
     * four LayoutParams types checked are handled; any other type leaves the bar unchanged.
     */
    public void adjustActionbarY(int actionViewId, View view) {
        View myTitleBar = view.findViewById(actionViewId);

        ViewGroup.LayoutParams params = myTitleBar.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams titleLayout = (FrameLayout.LayoutParams)params;

            titleLayout.setMargins(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

            myTitleBar.setLayoutParams(titleLayout);
        } else if(params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams titleLayout = (LinearLayout.LayoutParams)params;

            titleLayout.setMargins(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

            myTitleBar.setLayoutParams(titleLayout);
        } else if(params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams)params;

            titleLayout.setMargins(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

            myTitleBar.setLayoutParams(titleLayout);
        } else if(params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams titleLayout = (ConstraintLayout.LayoutParams)params;

            titleLayout.setMargins(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

            myTitleBar.setLayoutParams(titleLayout);
        }
    }

    /**
     * Same status-bar top margin as the overload above, applied to a view the caller already
     * holds.
     */
    public void adjustActionbarY(View myTitleBar) {
        ViewGroup.LayoutParams params = myTitleBar.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams titleLayout = (FrameLayout.LayoutParams)params;

            titleLayout.setMargins(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

            myTitleBar.setLayoutParams(titleLayout);
        } else if(params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams titleLayout = (LinearLayout.LayoutParams)params;

            titleLayout.setMargins(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

            myTitleBar.setLayoutParams(titleLayout);
        } else if(params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams)params;

            titleLayout.setMargins(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

            myTitleBar.setLayoutParams(titleLayout);
        } else if(params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams titleLayout = (ConstraintLayout.LayoutParams)params;

            titleLayout.setMargins(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

            myTitleBar.setLayoutParams(titleLayout);
        }
    }

    /**
     * Makes the bar tall enough to cover both the status bar and the action bar. For example, a 72
     * status-bar height plus a 168 dimension gives 240; the int cast drops any fraction. Failures
     * such as missing layout params are printed and otherwise ignored.
     */
    public void adjustActionbar(FrameLayout rlActionbar) {
        float sbh = ViewUtils.getStatusBarHeight(getContext());
        float abh = getResources().getDimension(R.dimen.height_actionbar);

        try {
            ViewGroup.LayoutParams layoutParams = rlActionbar.getLayoutParams();
            layoutParams.height = (int) (sbh + abh);
            rlActionbar.setLayoutParams(layoutParams);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void callToHotline() {
        Global.supportCallnowNumber(getActivity());
    }

    /**
     * Calls at once when CALL_PHONE is already granted. Otherwise it asks for the permission, and
     * the call is placed from onRequestPermissionsResult.
     */
    public void callClick() {
        int perm = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE);
        if (perm == PackageManager.PERMISSION_GRANTED) {
            callToHotline();
        } else {
            requestPermissionCall();
        }
    }

    /**
     * Request code that matches the permission result back to requestPermissionCall.
     */
    static final int REQUEST_PERMISSION_PHONE_CALL = 2005;
    String[] permissionsCall = {
            Manifest.permission.CALL_PHONE
    };
    void requestPermissionCall() {
        ActivityCompat.requestPermissions(requireActivity(), permissionsCall, REQUEST_PERMISSION_PHONE_CALL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_PHONE_CALL) {
            // Calls only when exactly one result came back and it is a grant; a denial, or an
            // empty array from a cancelled request, does nothing.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callToHotline();
            }
        }
    }

    /**
     * Asks the server whether the room owner's user ID is blocked before opening the room's
     * newsboard. Only a success code carrying true stops the flow with a warning. Any other
     * response code proceeds, and only onActionCompletedWithError shows the message.
     */
    void _showNewsboard(VTRoom room) {
        VTDBService.blockCheckWithUserID(getActivity(), room.getUser().getID(), new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int success, Object object) {
                if (success == ENUM.VTResponseCodeSuccess) {
                    // On success the result object is expected to be a Boolean; anything else
                    // would throw ClassCastException here.
                    boolean blocked = ((Boolean) object).booleanValue();
                    if (blocked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.warning);
                        builder.setMessage(R.string.cannot_join_newsboard_blocked);
                        builder.setNegativeButton(R.string.close, null);
                        builder.show();
                        return;
                    } else {
                        _showNewsboard2(room);
                    }
                } else {
                    _showNewsboard2(room);
                }
            }

            @Override
            public void onActionCompletedWithError(int error, String message) {
                NotificationUtil.showFail(getActivity(), message);
            }
        });
    }

    void _showNewsboard2(VTRoom room) {
        // newInstance may return null, and then nothing is shown.
        FragmentNewsBoard frag = FragmentNewsBoard.newInstance(room, null, getActivity());
        if (frag == null) {
            return;
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.fragment_slide_down_enter, R.animator.fragment_slide_down_exit,
                R.animator.fragment_slide_up_enter, R.animator.fragment_slide_up_exit);

        if (frag.isAdded()) {
            transaction.show(frag);
        } else {
            // Always placed over the whole window in the content root, with slide-up/down
            // animations.
            transaction.add(android.R.id.content, frag);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(frag.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    public void showNewsboard(VTRoom room) {
        // A password is asked for only when the room has a non-empty one and the owner is someone
        // other than the signed-in user; an owner or an open room goes straight to the block
        // check.
        if (room.Password != null && room.Password.length() > 0 && room.getUser().getID() != Global.getMe().Account.getID()) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_room_password_view, null);
            final EditText edtPassWord = view.findViewById(R.id.edt_password);
            new AlertDialog.Builder(requireContext()).
                    setView(view).setTitle(getString(R.string.dialog_room_password_title)).setMessage(getString(R.string.dialog_room_password_mess)).setPositiveButton(R.string.join_room, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String pass = edtPassWord.getText().toString();
                            // Compares the typed text with the room's password exactly,
                            // case-sensitively, and runs the block check only on a match.
                            if (room.Password.equals(pass)) {
                                _showNewsboard(room);
                            } else {
                                NotificationUtil.showFail(getActivity(), getString(R.string.password_not_correct));
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null).create().show();
            // The 200 ms delay gives the dialog time to appear before the field takes focus, so
            // the keyboard opens over the dialog.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    edtPassWord.requestFocus();
                    KeyboardUtil.showKeyboard(edtPassWord);
                }
            }, 200);
        } else {
            _showNewsboard(room);
        }
    }

    /**
     * True only while the fragment is attached, not being removed and has a view; code about to
     * touch getView() or getActivity() can check this first.
     */
    public static boolean isSafeFragment(Fragment fragment) {
        return !fragment.isRemoving()
                && fragment.getActivity() != null
                && !fragment.isDetached()
                && fragment.isAdded()
                && fragment.getView() != null;
    }

    public void registerEventBus() {
        try {
            // Errors from EventBus, for example from registering the same object twice, are
            // swallowed, so calling this more than once does no harm.
            EventBus.getDefault().register(this);
        }catch (Throwable e) {}
    }

    public void unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        }catch (Throwable e) {}
    }

    public void pushProfileFragment(VTAccount user) {
        // Tapping the user's own account opens no profile.
        if (user.isMe()) {
            return;
        } else {
            UserProfileFragment frag = UserProfileFragment.Companion.newInstance(user);
            this.pushFragment(frag, true);
        }
    }

    /**
     * Time of the last playback launch, shared by both onClickPlayRecord overloads so that either
     * one blocks the other.
     */
    long timeLastPlaybackLaunching = 0;
    public void onClickPlayRecord(MSRecord rec, Vector<MSRecord> plist) {
        // Ignores taps within 1200 ms of the last launch. With a launch at t=5000, a tap at 6000
        // is dropped (1000 ≤ 1200), while one at 6300 launches and moves the mark to 6300. The
        // starting value 0 lets the first tap through.
        if (System.currentTimeMillis() - timeLastPlaybackLaunching > 1200) {
            timeLastPlaybackLaunching = System.currentTimeMillis();
            PlayerActivity.playRecord(getActivity(), rec, plist);
        }
    }

    public void onClickPlayRecord(MSRecord rec, ArrayList<MSRecord> plist) {
        if (System.currentTimeMillis() - timeLastPlaybackLaunching > 1200) {
            timeLastPlaybackLaunching = System.currentTimeMillis();
            // PlayerActivity.playRecord takes a Vector, so the list is copied into one.
            Vector<MSRecord> v = new Vector<>();
            v.addAll(plist);
            PlayerActivity.playRecord(getActivity(), rec, v);
        }
    }

    public ActionSheetDialogBase showSendgiftDialog(MSRecord rec, IActionListener actionListener) {
        ActionSheetDialogBase dlg = null;
        // A couple record opens the sheet offering both the recorder and the featured user, and
        // the sheet's callback passes the chosen account on. A solo record always sends to
        // rec.Recorder.
        if (rec.isCoupleRecord()) {
            dlg = ActionSheetSendGift2.Companion.newInstance(rec.Recorder, rec.FeatUser, rec, true, new Function4<VTAccount, VTBaseModel, VTPresent, Integer, Unit>() {
                @Override
                public Unit invoke(VTAccount account, VTBaseModel model, VTPresent present, Integer quantity) {
                    _doSendGift(account, (MSRecord) model, present, quantity, actionListener);
                    // Returns null for the Kotlin Unit result; the sheet's callback result is not
                    // used here.
                    return null;
                }
            });
            dlg.show(getFragmentManager(), "sendgift");
        } else {
            dlg = ActionSheetSendGift.Companion.newInstance(rec, this, new Function3<MSRecord, VTPresent, Integer, Unit>() {
                @Override
                public Unit invoke(MSRecord model, VTPresent present, Integer quantity) {
                    _doSendGift(model.Recorder, rec, present, quantity, actionListener);
                    return null;
                }
            });

            dlg.show(getFragmentManager(), "sendgift");
        }
        // Returned so the caller can keep the sheet and dismiss it later.
        return dlg;
    }

    void _doSendGift(VTAccount account, MSRecord record, VTPresent present, int quantity, IActionListener actionListener) {
        VTMe me = Global.getMe();
        // The price is taken from Diamonds() when it is non-zero, otherwise from Beans, and then
        // multiplied by the quantity. For example, Diamonds() = 5 and quantity 3 gives a cost of
        // 15.
        float cost = present.Diamonds() == 0 ? present.Beans : present.Diamonds();
        cost = cost * quantity;
        // Which balance is checked depends on DiamondsOrigin(), not on which price field was used
        // above. A value above 0 checks the diamond balance; otherwise the bean balance is
        // checked.
        if (present.DiamondsOrigin() > 0) {
            if (me.Account.Diamonds < cost) {
                showNotEnoughDiamondDialog();
            } else {
                _sendGift(record, present, quantity, account, actionListener);
            }
        } else {
            if (me.Account.Beans < cost) {
                showNotEnoughBeanDialog();
            } else {
                _sendGift(record, present, quantity, account, actionListener);
            }
        }
    }

    void _sendGift(MSRecord record, VTPresent present, int quantity, VTAccount fearturing,IActionListener actionListener) {
        // Stops before any progress dialog or server call when the recipient is the signed-in
        // user.
        if (fearturing.isMe()) {
            NotificationUtil.showFail(getActivity(), getString(R.string.cannot_send_gift_yourself));
            return;
        }

        showProgress();
        VTDBService.donatePresent(getActivity(), present, quantity, record, fearturing, new VTDBService.IActionListener() {
            @Override
            public void onActionCompleted(int success, String message) {
                // The progress dialog opened before the request is closed here, whatever the
                // result.
                dismissProgress();
                if (success == ENUM.VTResponseCodeSuccess) {
                    NotificationUtil.showSuccess(getActivity(), getString(R.string.success));
                    // The listener gets 1 on success and 0 on a failure that carries a message; a
                    // failure with a null message shows nothing and does not call it.
                    actionListener.onAction(null, 1, null);
                } else if (message != null){
                    NotificationUtil.showFail(getActivity(), message);
                    actionListener.onAction(null, 0, null);
                }
            }
        });
    }

    public void earnDiamonds() {
        Intent intent = new Intent(requireActivity(), AssetActivity.class);
        // Opens AssetActivity with the extra "type" = 2; earnBeans passes 1 instead.
        intent.putExtra("type", 2);
        requireActivity().startActivity(intent);
    }

    public void earnBeans() {
        Intent intent = new Intent(requireActivity(), AssetActivity.class);
        intent.putExtra("type", 1);
        requireActivity().startActivity(intent);
    }

    public void showNotEnoughDiamondDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dlg_not_enough_diamond_title)
                .setMessage(R.string.dlg_not_enough_diamond_msg)
                .setPositiveButton(R.string.earn_diamond, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button hands off to the host's earnDiamonds, so the host must be a
                        // BaseActivity.
                        BaseActivity activity = (BaseActivity) getActivity();
                        activity.earnDiamonds();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    public void showNotEnoughBeanDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dlg_not_enough_bean_title)
                .setMessage(R.string.dlg_not_enough_diamond_msg)
                .setPositiveButton(R.string.earn_beans, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity activity = (BaseActivity) getActivity();
                        activity.earnBeans();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }


    /**
     * Every lookup helper below needs getView() to be non-null, so only between onCreateView and
     * onDestroyView. They return null for an ID that is not in the layout.
     */
    public View view(int id) {
        return getView().findViewById(id);
    }

    /**
     * The same lookup with the type the caller names, as Kotlin's view<T>(id); view(id) stays for
     * callers that name none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(Integer id) {
        // A null id throws NullPointerException when unboxed. A wrong T fails only later, with
        // ClassCastException at the caller's assignment.
        return (T) view(id.intValue());
    }

    public View viewNullable(int id) {
        return getView().findViewById(id);
    }

    public TextView textView(int id) {
        // The typed helpers cast directly, so an ID that belongs to another kind of view throws
        // ClassCastException.
        return (TextView)getView().findViewById(id);
    }

    public ViewGroup viewGroup(int id) {
        return (ViewGroup)getView().findViewById(id);
    }

    public RecyclerView recyclerView(int id) {
        return (RecyclerView)getView().findViewById(id);
    }
    public SwipeRefreshLayout swipeRefreshLayout(int id) {
        return (SwipeRefreshLayout)getView().findViewById(id);
    }
    public ImageView imageView(int id) {
        return (ImageView)getView().findViewById(id);
    }
    public EditText editText(int id) {
        return (EditText)getView().findViewById(id);
    }
    public AppCompatTextView appCompatTextView(int id) {
        return (AppCompatTextView) getView().findViewById(id);
    }
    public AutoCompleteTextView autoCompleteTextView(int id) {
        return (AutoCompleteTextView) getView().findViewById(id);
    }
    public ViewPager viewPager(int id) {
        return (ViewPager) getView().findViewById(id);
    }
    public ViewPager2 viewPager2(int id) {
        return (ViewPager2) getView().findViewById(id);
    }
    public CheckBox checkBox(int id) {
        return (CheckBox)getView().findViewById(id);
    }
}
