/*
 * Shows one screen whose content a caller hands over through static fields: a static starter
 * records the title, an optional layout id and a binder, then starts this activity. onCreate fills
 * the common container from those fields, hands itself to the binder, and clears the static layout
 * state. The binder is static, so all instances share it. Each built-in path that reports
 * completion (closeActivity, back press, the default back button) calls it and then nulls it, so a
 * binder hears completion at most once. A saved layout id lets a recreated activity inflate its
 * layout again.
 */
package zenrira.com.livekara.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.ProgressDialogUtil;

/**
 * Activity that hosts a single view or layout. The content, title and binder are handed over
 * through static fields before the activity is started and are shown in onCreate.
 */
public class ActivityOfAView extends BaseActivity {

    public interface ILifeCycleListener {
        void onPause();

        void onResume();
    }

    /**
     * Called before the superclass in onPause and onResume; null means no callback.
     */
    ILifeCycleListener lifeCycleListener;

    /**
     * Cleared by both starters and at the end of onCreate, so a view placed here serves one
     * creation only.
     */
    static View staticViewContent = null;

    /**
     * Layout resource to inflate; 0 means none. onCreate zeroes it after reading it, so a later
     * startActivity call shows only the bare container.
     */
    static int layoutId = 0;

    static String title;

    /**
     * Shared by every instance; each start replaces it.
     */
    static ViewActivityBind activityBinder;

    protected ProgressDialogUtil progress;

    /**
     * Clears any pending view so onCreate takes the layout branch; a layoutId of 0 or less
     * inflates nothing and leaves the container as root view.
     */
    public static void startActivityWithLayout(String title, int layoutId, Activity activity, ViewActivityBind binder) {
        staticViewContent = null;
        ActivityOfAView.layoutId = layoutId;
        ActivityOfAView.title = title;
        activityBinder = binder;
        activity.startActivity(new Intent(activity, ActivityOfAView.class));
    }

    /**
     * With layoutId set to 0, onCreate uses the empty container as root view, and the binder
     * receives it through onActivityAttached.
     */
    public static void startActivity(String title, Activity activity, ViewActivityBind binder) {
        staticViewContent = null;
        ActivityOfAView.layoutId = 0;
        ActivityOfAView.title = title;
        activityBinder = binder;
        activity.startActivity(new Intent(activity, ActivityOfAView.class));
    }

    public void setLifeCycleListener(ILifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    public interface ViewActivityBind {
        void onActivityCompleted(int code, Object result);
        void onActivityAttached(ActivityOfAView activity);
    }

    /**
     * Clears the binder after reporting, so a later back press does not report a second time.
     */
    public void closeActivity(int code, Object result) {
        if (null != activityBinder)
            activityBinder.onActivityCompleted(code, result);
        activityBinder = null;
        finish();
    }

    View rootView = null;

    private static final String STATE_LAYOUT_ID = "layoutId";

    /**
     * Per-instance copy of the layout id, needed because onCreate zeroes the static one; written
     * to the saved state.
     */
    int contentLayoutId = 0;

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses saved state only when nothing was handed over statically, so a fresh start wins.
        // For example, after recreation with both statics at their defaults, a saved 0 leaves the
        // container as root.
        if (savedInstanceState != null && staticViewContent == null && layoutId == 0) {
            layoutId = savedInstanceState.getInt(STATE_LAYOUT_ID, 0);
        }

        // Must run before any lookup of view_container, tvTitle or the action bar views.
        setContentView(R.layout.activity_common);

        //lay out the content behind the status bar
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);

        //If staticViewContent is not null
        if (staticViewContent != null) {
            // Added without layout params, unlike setViewContent.
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.view_container);
            viewGroup.addView(staticViewContent);
            rootView = staticViewContent;
        } else if (layoutId > 0) {
            // Inflated with a null parent, so the root's own layout_ attributes are dropped and
            // the container's default params apply when it is added.
            this.rootView = LayoutInflater.from(this).inflate(layoutId, null);
            ViewGroup viewGroup = (ViewGroup) findViewById(R.id.view_container);
            viewGroup.addView(rootView);
        }

        // No view and no layout: the container itself becomes the root view.
        if (this.rootView == null) {
            this.rootView = findViewById(R.id.view_container);
        }

        // Runs after the content is attached, so the binder can find views through getRootView.
        if (null != activityBinder) {
            activityBinder.onActivityAttached(this);
        }

        // Keeps the id for saving, then clears the statics so the next start does not reuse this
        // content.
        contentLayoutId = layoutId;
        staticViewContent = null;
        layoutId = 0;
        // Goes through the overridden setTitle, which writes into tvTitle.
        setTitle(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_LAYOUT_ID, contentLayoutId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (lifeCycleListener != null) {
            lifeCycleListener.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (lifeCycleListener != null) {
            lifeCycleListener.onResume();
        }
        super.onResume();
    }

    /**
     * Adds beside whatever the container already holds, filling it, and leaves rootView unchanged.
     */
    public void setViewContent(View vw) {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.view_container);
        vw.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(vw);
    }

    @Override
    public void onBackPressed() {
        // Reports code 0 with a null result, the same as the default back button.
        if (null != activityBinder) {
            activityBinder.onActivityCompleted(0, null);
            activityBinder = null;
        }
        super.onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView txtTitle = (TextView) findViewById(R.id.tvTitle);
        txtTitle.setText(title);
    }

    public void setupActionbarButtons(String rightTitle, View.OnClickListener rightCallback, View.OnClickListener backCallback) {
        TextView tvRightButton = (TextView) findViewById(R.id.tvRightButton);

        // The text button shows only with a non-empty title and a callback; otherwise it is
        // hidden.
        if (rightTitle != null && rightTitle.length() > 0 && rightCallback != null
                ) {
            tvRightButton.setText(rightTitle);
            tvRightButton.setOnClickListener(rightCallback);
        } else {
            tvRightButton.setVisibility(View.GONE);
        }

        if (backCallback != null) {
            findViewById(R.id.imgBack).setOnClickListener(backCallback);
        } else {
            // The default back handler reports 0 and null, then finishes without going through
            // onBackPressed.
            findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != activityBinder) {
                        activityBinder.onActivityCompleted(0, null);
                        activityBinder = null;
                    }


                    finish();
                }
            });
        }
    }

    public void setupRightActionbarButton(int image_id, View.OnClickListener rightCallback) {
        final ImageView imgRightButton = (ImageView) findViewById(R.id.img_done);

        // A positive id shows the image; rightCallback must then be non-null because clicks
        // forward to it.
        if (image_id > 0) {
            imgRightButton.setImageResource(image_id);
            imgRightButton.setVisibility(View.VISIBLE);
            imgRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightCallback.onClick(v);
                }
            });
        } else {
            imgRightButton.setVisibility(View.GONE);
        }
    }

    public void setBackCallback(View.OnClickListener callback) {
        if (callback != null) {
            findViewById(R.id.imgBack).setOnClickListener(callback);
        } else {
            // Same default as in setupActionbarButtons: report 0 and null, clear the binder,
            // finish.
            findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != activityBinder) {
                        activityBinder.onActivityCompleted(0, null);
                        activityBinder = null;
                    }

                    finish();
                }
            });
        }
    }

    @Override
    public void dismissProgress() {
        // Any error while dismissing is ignored.
        try {
            if (null != progress && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void showProgress() {
        try {
            // Created lazily on first use; the value returned by show replaces the field and is
            // what dismissProgress later closes.
            if (null == progress) progress = new ProgressDialogUtil(this);
            if (null != progress && !progress.isShowing()) {
                progress = progress.show(false);
            }
        } catch (Throwable th) {
        }
    }

}
