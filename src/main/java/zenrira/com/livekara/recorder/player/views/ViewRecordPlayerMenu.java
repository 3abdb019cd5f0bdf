/*
 * A FrameLayout that inflates a menu layout and adds one button view per action id in menuButtons.
 * Each button keeps its id as a tag, and a click passes that id unchanged to the OnMenuItemClicked
 * listener. The title and icon are picked from the id, so the array order is the button order.
 */
package zenrira.com.livekara.recorder.player.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenrira.com.livekara.R;

public class ViewRecordPlayerMenu  extends FrameLayout {
    /**
     * These ids reach the listener unchanged. The value 0 marks the end of menuButtons, so no
     * action can use it.
     */
    public static final int ACTION_BUTTON_PREVIEW = 4;
    public static final int ACTION_BUTTON_SAVE = 1;
    public static final int ACTION_BUTTON_RESTART = 2;
    public static final int ACTION_BUTTON_DISCARD = 6;
    public static final int ACTION_BUTTON_KEEP_SINGING = 7;
    public static final int ACTION_BUTTON_RESUME = 8;
    public static final int ACTION_BUTTON_RESTART_NO_ASKING = 10;
    public static final int ACTION_BUTTON_DISCARD_NO_ASKING = 11;

    public ViewRecordPlayerMenu(Activity activity, int[] menuButtons, final OnMenuItemClicked listener){
        super(activity);

        activity.getLayoutInflater().inflate(R.layout.view_player_recorder_menu, this);
        LinearLayout frame = (LinearLayout) this.findViewById(R.id.record_menu_frame);

        // A zero-padded array works: {SAVE, RESTART, 0, 0} yields two buttons, and any ids after
        // the first 0 are ignored.
        for(int i = 0; i < menuButtons.length; i++){
            int menuItem = menuButtons[i];
            if (menuItem == 0){
                break;
            }

            String btnTitle = null;
            int iconRes = 0;

            // The button is inflated with a null root and then added, so it gets the frame's
            // default LinearLayout params rather than the layout params of its XML root.
            ViewGroup menuItemView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_player_recorder_menu_button, null);
            frame.addView(menuItemView);

            // The id is boxed into the tag so the shared click code can recover which button
            // fired; the cast in onClick unboxes it again.
            menuItemView.setTag(menuItem);
            menuItemView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int _menuId = (int)v.getTag();
                        listener.onMenuItemClicked(_menuId);
                    }
                }
            );

            // RESTART_NO_ASKING, DISCARD_NO_ASKING and any unknown id match no branch, which
            // leaves a clickable button with a null title and icon resource 0.
            if (menuItem == ACTION_BUTTON_KEEP_SINGING){
                btnTitle = getContext().getResources().getString(R.string.action_continue);
                iconRes = R.drawable.record_menu_play;
            }else if (menuItem == ACTION_BUTTON_DISCARD){
                btnTitle = getContext().getResources().getString(R.string.action_discard);
                iconRes = R.drawable.record_menu_delete;
            }else if (menuItem == ACTION_BUTTON_PREVIEW){
                // Only the preview title is a literal string; all other titles come from string
                // resources.
                btnTitle = "Preview";
                iconRes = R.drawable.record_menu_listen;
            }else if (menuItem == ACTION_BUTTON_RESTART){
                btnTitle = getContext().getResources().getString(R.string.action_restart);
                iconRes = R.drawable.record_menu_restart;
            }else if (menuItem == ACTION_BUTTON_SAVE){
                btnTitle = getContext().getResources().getString(R.string.action_save);
                iconRes = R.drawable.record_menu_save;
            }else if (menuItem == ACTION_BUTTON_RESUME){
                btnTitle = getContext().getResources().getString(R.string.action_resume);
                iconRes = R.drawable.record_menu_play;
            }

            ((ImageView)menuItemView.findViewById(R.id.menu_button_img)).setImageResource(iconRes);
            ((TextView)menuItemView.findViewById(R.id.menu_button_title)).setText(btnTitle);
        }
    }

    void onMenuItemClick(){

    }
    /**
     * Receives the raw ACTION_BUTTON_* id of the clicked button.
     */
    public interface OnMenuItemClicked{
        void onMenuItemClicked(int menuItemId);
    }
}
