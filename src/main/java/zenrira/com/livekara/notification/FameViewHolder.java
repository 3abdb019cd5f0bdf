/*
 * Renders fame notifications as one list cell. The constructor looks up the icon, content and time
 * views once, and bind fills them from a VTActivity whose Entry must be an MSFame. The activity
 * Type picks the icon and the string resource template, and the fame's title or name is formatted
 * into that template. The first occurrence of the title in the result is then painted with the
 * theme color. Every bind ends by writing the relative time and setting a white background;
 * NotificationAdapter sends only the new, owner-processed and owner-expired fame types here.
 */
package zenrira.com.livekara.notification;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.entity.MSFame;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.recorder.player.Utils;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.utils.TimeUtils;
import zenrira.com.livekara.xlib.xUtils;

public class FameViewHolder extends RecyclerView.ViewHolder {
    View parentView;
    LinearLayout lnCell;
    TextView tvContent;
    ImageView icon;
    HelveticaNeueLightTextView tvTime;

    TextViewUtil textViewUtil;
    public FameViewHolder(View view){
        super(view);
        this.parentView=  view;

        textViewUtil = new TextViewUtil();
        lnCell =  parentView.findViewById(R.id.lnCell);
        tvContent =  parentView.findViewById(R.id.tvContent);
        tvTime =  parentView.findViewById(R.id.tvTime);
        icon =  parentView.findViewById(R.id.iconFameNoti);

    }

    /**
     * The Entry cast assumes the caller only sends fame activities; for any other Type, tvContent
     * and the icon keep what an earlier bind set.
     */
    public void bind(VTActivity activity){
        MSFame fame = (MSFame) activity.Entry;
        if(activity.Type==ENUM.MSActivityTypeFameNew){
            icon.setImageResource(R.drawable.fame_icon_noti3x);
            String title = fame.getTitleOrName();
            if(title==null) title="";
            String data = String.format(itemView.getContext().getString(R.string.noti_new_fame),fame.getTitleOrName());
            SpannableStringBuilder str = new SpannableStringBuilder(data);
            int color = Utils.getThemeColor(itemView.getContext());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // The span is added only when xUtils.isNullString accepts the title, which was already
            // turned from null into an empty string above.
            if(!xUtils.isNullString(title)){
                // indexOf finds the first occurrence of the title in the formatted text, e.g. data
                // "X joined Foo" with title "Foo" gives start 9 and end 12; flag 18 is
                // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                int startTitle = data.indexOf(title);
                int endTitle = startTitle + title.length();
                str.setSpan(colorSpan, startTitle, endTitle, 18);
            }
            tvContent.setText(str);
        }
        else if(activity.Type==ENUM.MSActivityTypeFameOwnerProcessed){
            String title = fame.getTitleOrName();
            String data;
            // CreationType 2 gives the processed text and 3 the rejected text, with
            // RejectedMessage as its second argument and the rejected icon; any other value gives
            // the processing text.
            if(fame.CreationType()== 2){
                data = String.format(itemView.getContext().getString(R.string.noti_new_processed),fame.getTitleOrName());;
                icon.setImageResource(R.drawable.fame_icon_noti3x);
            }
            else if(fame.CreationType()==3){
                data = String.format(itemView.getContext().getString(R.string.noti_new_rejected),fame.getTitleOrName(),fame.RejectedMessage());;
                icon.setImageResource(R.drawable.ic_fame_rejected);
            }else{
                data = String.format(itemView.getContext().getString(R.string.noti_new_processing),fame.getTitleOrName());;
                icon.setImageResource(R.drawable.fame_icon_noti3x);
            }

            SpannableStringBuilder str = new SpannableStringBuilder(data);
            int color = Utils.getThemeColor(itemView.getContext());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // Here only a null title is excluded; the span again covers the first match of the
            // title in data.
            if(title!=null){
                int startTitle = data.indexOf(title);
                int endTitle = startTitle + title.length();
                str.setSpan(colorSpan, startTitle, endTitle, 18);
            }
            tvContent.setText(str);
        }
        else if(activity.Type==ENUM.MSActivityTypeFameOwnerExpired){
            String title = fame.getTitleOrName();
            String data = String.format(itemView.getContext().getString(R.string.noti_new_expired),fame.getTitleOrName());
            SpannableStringBuilder str = new SpannableStringBuilder(data);
            int color = Utils.getThemeColor(itemView.getContext());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            if(title!=null){
                int startTitle = data.indexOf(title);
                int endTitle = startTitle + title.length();
                str.setSpan(colorSpan, startTitle, endTitle, 18);
            }
            tvContent.setText(str);
        }
        // The time is built from activity.Time by TimeUtils.getTimeStamp and is written whatever
        // the Type.
        tvTime.setText(""+ TimeUtils.getTimeStamp(activity.Time, itemView.getContext()));
        // The background is set to white on each bind, so a recycled row does not carry an earlier
        // color.
        parentView.setBackgroundColor(parentView.getResources().getColor(R.color.white));
    }
}
