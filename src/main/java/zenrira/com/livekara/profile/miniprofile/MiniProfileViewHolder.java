/*
 * Builds a mini profile card for a VTAccount from R.layout.miniprofile, all inside the
 * constructor: labels, fame, an avatar sized from the device width, level and ID, follower counts,
 * and follow and chat buttons themed by hvLevel. Callers take getContentView() and set delegate.
 * The delegate gets code 1 after the ID is copied and code 2 when chat is tapped for another user.
 * Follow and unfollow share onClickFollow, which posts an activity through VTDBService behind a
 * progress dialog and, on success, refreshes the buttons from Global.getMe().isFollowing.
 */
package zenrira.com.livekara.profile.miniprofile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.FameRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.utils.ProgressDialogUtil;
import zenrira.com.livekara.utils.ViewUtils;

public class MiniProfileViewHolder {
    Context context;
    VTAccount account;
    View contentView;

    public MiniProfileViewHolder(Context ctx, final VTAccount acc) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with no parent, so the caller is responsible for attaching the returned view.
        contentView = inflater.inflate(R.layout.miniprofile, null);
        context = ctx;
        account = acc;

        // The cast requires ctx to be a BaseActivity; any other Context throws ClassCastException
        // here.
        UserLabelViewHolder.bind(acc, (LinearLayout) contentView.findViewById(R.id.userLabelView), (BaseActivity) ctx);

        FameRenderer.renderFame(acc.getFame(), contentView.findViewById(R.id.fameFrame));

        float avatarW;
        // Worked example for w = 1080: avatarW ≈ 370.29, width 370, x = (1080 − 370.29) / 2 → 354,
        // avatar_Y = 1218.375, and y = 1218.375 × 35/108 − (185.14 + 56.97) ≈ 152.7 → 152.
        float w = DeviceInfo.getDeviceWidth();
        int width = (int) (avatarW = 0.34285715f * w);
        float avatar_Y = w * 1083.0f / 960.0f;
        float y_percent = 35.0f / 108.0f;
        int x = (int) ((w - avatarW) / 2.0f);
        int y = (int) (avatar_Y * y_percent - (avatarW / 2.0f + avatarW / 6.5f));
        final ViewGroup miniAvatar = contentView.findViewById(R.id.avatar_frame);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(width, width);
        l.setMargins(x, y, 0, 0);
        miniAvatar.setLayoutParams(l);
        // The inner frame takes the same square size, but without the margins of the outer frame.
        FrameLayout.LayoutParams l2 = new FrameLayout.LayoutParams(width, width);
        RelativeLayout rlAvtFrame = miniAvatar.findViewById(R.id.avatar_frame2);
        rlAvtFrame.setLayoutParams(l2);

        // The Handler is tied to the constructing thread's looper. Avatar rendering runs 10 ms
        // later, after the constructor has returned, and reads the context and account fields.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AvatarViewRenderer.renderAvatarAndEffect(context, account, false, miniAvatar);
            }
        }, 10);

        TextView tvLevel = contentView.findViewById(R.id.tvLevel);
        // With level 12 and ID 345 this produces the level_title string followed by " 12 - ID:
        // 345".
        tvLevel.setText(String.format("%s %d - ID: %d", tvLevel.getContext().getString(R.string.level_title), acc.Level(), acc.getID()));

        contentView.findViewById(R.id.level_userid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the numeric ID as plain text, then notifies delegate with code 1.
                // delegate must already be set before this view can be tapped.
                ClipData clip = ClipData.newPlainText("User ID", "" + acc.getID());
                clipboard.setPrimaryClip(clip);

                delegate.onActionCompleted(1, null);
            }
        });

        TextView tvNumFollowers = contentView.findViewById(R.id.tvNumFollowers);
        tvNumFollowers.setText("" + acc.CountFollowers);

        TextView tvNumFollowing = contentView.findViewById(R.id.tvNumFollowings);
        tvNumFollowing.setText("" + acc.CountFollowing);

        contentView.findViewById(R.id.buttonFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFollow();
            }
        });

        contentView.findViewById(R.id.buttonUnfollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFollow();
            }
        });

        contentView.findViewById(R.id.buttonChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chatting with yourself is ignored before the delegate is reached.
                if (account.isMe())
                    return;

                delegate.onActionCompleted(2, null);
            }
        });

        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        if (acc.isMe())
            contentView.findViewById(R.id.button_frame).setVisibility(View.INVISIBLE);

        // Sets the initial follow or unfollow visibility before any tap.
        updateFollowButton();

        // These four parallel arrays are indexed by the same idx, so their entries must stay in
        // the same tier order.
        int[] btnBgRes = {
                R.drawable.button_bg_common_gradien15,
                R.drawable.button_bg_profile_silver,
                R.drawable.button_bg_profile_gold,
                R.drawable.button_bg_profile_platinum,
                R.drawable.button_bg_profile_diamond};

        int[] btnBgNoFill = {
                R.drawable.button_bg_common_gradien15_nofill,
                R.drawable.button_bg_profile_silver_nofill,
                R.drawable.button_bg_profile_gold_nofill,
                R.drawable.button_bg_profile_platinum_nofill,
                R.drawable.button_bg_profile_diamond_nofill};

        int[] btnTextRes = {
                R.drawable.hv_miniprofile_user,
                R.drawable.hv_miniprofile_silver,
                R.drawable.hv_miniprofile_gold,
                R.drawable.hv_miniprofile_platinum,
                R.drawable.hv_miniprofile_diamond};

        int[] btnTextColor = {
                R.color.colorPrimary,
                R.color.color_silver_text,
                R.color.color_golden_text,
                R.color.color_platinum_text,
                R.color.color_diamond_text};

        // An idx outside 0..4 matches none of the five array slots and leaves every button and the
        // background at their layout defaults.
        int idx = VTAccount.hvLevelToIdx(acc.hvLevel());
        if (idx >= 0 && idx < 5) {
            ViewUtils.setBackgroundDrawable(context, btnBgRes[idx], contentView.findViewById(R.id.buttonFollow));
            ViewUtils.setBackgroundDrawable(context, btnBgNoFill[idx], contentView.findViewById(R.id.buttonChat));

            ImageView bg = contentView.findViewById(R.id.background);
            // Only a positive resource id is applied; otherwise the background image is hidden.
            if (btnTextRes[idx] > 0)
                bg.setImageResource(btnTextRes[idx]);
            else
                bg.setVisibility(View.INVISIBLE);

            TextView tvChatTo = contentView.findViewById(R.id.tvChatTo);
            tvChatTo.setTextColor(ContextCompat.getColor(context, btnTextColor[idx]));
            // Only tier index 1 also recolors the follow label.
            if (idx == 1) {
                TextView tvFollow = contentView.findViewById(R.id.tvFollow);
                tvFollow.setTextColor(ContextCompat.getColor(context, btnTextColor[idx]));
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * A public listener that the constructor's click handlers call directly, so it must be
     * assigned before the card is shown.
     */
    public VTDBService.IActionListener delegate;

    /**
     * Holds the latest dialog from showProgress; hideProgress dismisses whichever dialog is stored
     * when its delayed task runs.
     */
    ProgressDialogUtil progress = null;

    void onClickFollow() {
        if (account.isMe())
            return;
        showProgress();

        // The choice is made from the follow state at tap time: activity code 6 if already
        // following, 2 otherwise. Both are passed as given to VTDBService.postActivity.
        if (Global.getMe().isFollowing(account)) {
            VTDBService.postActivity(context, Global.getMe(), 6, account, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int status, Object data) {
                    hideProgress();
                    updateFollowButton();
                }

                @Override
                public void onActionCompletedWithError(int status, String error) {
                    // On failure only the dialog closes; the buttons keep their previous state.
                    hideProgress();
                }
            });
        } else {
            VTDBService.postActivity(context, Global.getMe(), 2, account, new VTDBService.IActionWithDataListener() {
                @Override
                public void onActionCompleted(int status, Object data) {
                    updateFollowButton();
                    hideProgress();
                }

                @Override
                public void onActionCompletedWithError(int status, String error) {
                    hideProgress();
                }
            });
        }
    }

    void showProgress() {
        progress = ProgressDialogUtil.show(context, false);
    }

    /**
     * Dismissal waits 500 ms, and any Throwable from dismiss is printed instead of propagated.
     */
    void hideProgress() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progress != null)
                        progress.dismiss();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Re-reads Global.getMe() on every call, so the buttons reflect whatever follow state that
     * object holds after the server call.
     */
    void updateFollowButton() {
        if (Global.getMe().isFollowing(account)) {
            contentView.findViewById(R.id.buttonUnfollow).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.buttonFollow).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.buttonUnfollow).setVisibility(View.GONE);
            contentView.findViewById(R.id.buttonFollow).setVisibility(View.VISIBLE);
        }
    }
}
