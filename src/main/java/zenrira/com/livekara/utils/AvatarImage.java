/*
 * Custom frame that shows an account's avatar in a square sized from the declared layout_width,
 * and can call renderNextAvatar on a ten-second timer. init inflates the avatar layout only when
 * XML attributes are present, so avatarFrame exists only for views built from layout XML, and each
 * method that touches the frame relies on that. setMsAccount stores the account that renderAvatar
 * draws through AvatarViewRenderer. queueNextAvatar and stopNextAvatar share the
 * isQueueingNextAvatar and isPause flags to run or halt the timer.
 */
package zenrira.com.livekara.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTEffect;
import zenrira.com.livekara.profile.AvatarViewRenderer;

public class AvatarImage extends FrameLayout {
    public static final int AVATAR_SIZE_SMALL = 0;
    public static final int AVATAR_SIZE_LARGE = 1;

    private View avatarFrame;
    private Context mContext;
    VTAccount account;

    public AvatarImage(Context context) {
        super(context);
        init(context,null);
    }

    public AvatarImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public AvatarImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        this.mContext = context;
        // When built from code with no attributes, nothing is inflated and avatarFrame stays null.
        if(attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.AvatarImage,0,0);
            try{
                TypedArray widthAttr = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width});
                // This is the declared layout_width in pixels, MATCH_PARENT or WRAP_CONTENT, or 0
                // when none is declared. The frame then gets that width as both its sides.
                int widthValue = widthAttr.getLayoutDimension(0, 0);
                widthAttr.recycle();

                // The avatar frame is square, sized by the declared layout width
                int size = widthValue;

                String inflaterService = Context.LAYOUT_INFLATER_SERVICE;
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(inflaterService);

                // attachToRoot set to true puts the inflated views inside this frame, so the
                // findViewById below can reach avatar_frame.
                layoutInflater.inflate(R.layout.avatar_effect_layout, this, true);

                avatarFrame = findViewById(R.id.avatar_frame);
                // The cast assumes avatar_frame sits in a FrameLayout; width and height both get
                // size, which keeps the frame square.
                LayoutParams params = (LayoutParams) avatarFrame.getLayoutParams();
                params.width = size;
                params.height = size;
                avatarFrame.setLayoutParams(params);
            }
            finally {
                // The finally recycles a even when inflation or the cast throws.
                a.recycle();
            }
        }
    }



    public ImageView getAvatarImageView(){
        return (ImageView) avatarFrame.findViewById(R.id.avatar);
    }
    public void setMsAccount(VTAccount acount){
        setMsAccount(acount,true);
    }

    public void renderAvatar(){
        if (account == null)
            return;

        // The account's own avatar effect is passed to the renderer with false, and the renderer
        // draws into avatarFrame.
        VTEffect effect = account.getEffectAvatar();
        AvatarViewRenderer.renderAvatarAndEffect(getContext(),account,effect,false,avatarFrame);
    }

    public void renderAvatarUsingCachedEffect(boolean force){
        // Routes to the two-flag overload with using_cached_effect set to true.
        renderAvatar(force,true);
    }
    boolean isQueueingNextAvatar = false;
    /**
     * Created with the looper of the thread that builds the view, so the queued runs happen on
     * that thread.
     */
    Handler handler = new Handler();
    public void renderNextAvatar(){
        try{
            ImageView avatar = avatarFrame.findViewById(R.id.avatar);

        }
        catch (Throwable t){
            t.printStackTrace();
        }
    }

    public  void setMsAccount(final VTAccount acount, boolean clickToProfile){
        account = acount;
        if (clickToProfile){
            // The listener reads the account field at click time, so a later setMsAccount changes
            // what it compares; each call with true replaces the previous listener.
            avatarFrame.setOnClickListener(new OnClickListener(){
                public void onClick(View view){
                    if (account.getID() != Global.getMe().Account.getID()){
                        Object data = account.getID();
                    }
                }
            });
        }
    }

    boolean isPause = false;
    public void stopNextAvatar(){
        isPause = true;
    }

    /**
     * isQueueingNextAvatar allows at most one pending run, so repeated calls while one waits
     * return at once. Each run clears the flag, queues the next run if not paused, then calls
     * renderNextAvatar. A run still pending when stopNextAvatar is called therefore renders once
     * more but queues nothing after it.
     */
    public void queueNextAvatar(){
        if (isQueueingNextAvatar)
            return;
        if (!isPause){
            isQueueingNextAvatar = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        isQueueingNextAvatar = false;
                        if (!isPause) queueNextAvatar();
                        renderNextAvatar();
                    }
                    catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            },10000);
        }
        else {
            // While paused nothing is posted and the flag is only reset.
            isQueueingNextAvatar = false;
        }
    }

    public void renderAvatar(boolean refresh, boolean using_cached_effect){

    }
}
