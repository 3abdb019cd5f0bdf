/*
 * Renders every non-fame notification as one list row: an icon or avatar, a content line, an
 * optional duet subtitle and a date. bind first resets the state a recycled row may carry: it
 * hides the subtitle, makes the text black and sets a new click target. It then branches on
 * activity.Type, casts Entry to the model that type carries, formats a localized or resource
 * template and bolds the names it contains through TextViewDecor. Branches about another user
 * render that user's avatar with AvatarViewRenderer. System branches set a fixed drawable, and
 * room renewal loads the room thumbnail. The date is written last for every type.
 */
package zenrira.com.livekara.notification;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.Date;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.entity.MSChatGroup;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSMessageCMH;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.model.data.entity.VTActivity;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.entity.VTHelp;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.MSLocalizedString;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.utils.TextViewDecor;
import zenrira.com.livekara.utils.TextViewUtil;
import zenrira.com.livekara.utils.ViewUtils;
import zenrira.com.livekara.xlib.xUtils;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    ImageView imgIcon ;
    TextView tvSubTitle;
    TextView tvContent;
    TextView tvDate;
    /**
     * Set by NotificationAdapter.onCreateViewHolder right after construction; the click handler in
     * bind calls it, so it must be set before any tap.
     */
    NotificationAdapter.IAction iActionListener;

    public NotificationViewHolder(View view){
        super(view);

        imgIcon = view.findViewById(R.id.icon);
        tvContent = view.findViewById(R.id.noti_content);
        tvDate = view.findViewById(R.id.noti_date);
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
    }

    public void bind(final VTActivity activity, int position){
        // The subtitle frame is hidden first; only the duet-invite branch makes it visible again.
        itemView.findViewById(R.id.subTitleFrame).setVisibility(View.GONE);
        // A new listener is set on every bind, so a tap reports the activity now shown and not one
        // from an earlier use of this recycled row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iActionListener.onClickItem(activity);
            }
        });

        // The text is reset to black because the message-result branch turns it red for states 2
        // and 3.
        tvContent.setTextColor(ViewUtils.getResourceColor(R.color.black));

        // Falls back to the localized "A Friend" when the user or its name is missing. Only the
        // duet-invite, help and room-invite branches use this fallback; the others read
        // activity.User.Username directly.
        String username;
        if(activity.User!=null && activity.User.Username!=null)
            username = activity.User.Username;
        else
            username = MSLocalizedString.getInstance().getLocalized("A Friend");

        if(activity.Type == ENUM.MSActivityTypeComment || activity.Type==ENUM.MSActivityTypeCommentReply){
            // Comment and reply differ only in their string resource; both take the username and
            // the record name as their two arguments.
            String template;
            if(activity.Type == ENUM.MSActivityTypeComment)
                template = itemView.getContext().getString(R.string.activity_comment_on_record);
            else
                template = itemView.getContext().getString(R.string.activity_reply_on_record);

            // For these types Entry is an MSComment, and the record is reached through Record().
            MSRecord record = ((MSComment) activity.Entry).Record();
            String data;
            try {
                data = String.format(template, activity.User.Username, record.Name);

            } catch (Throwable e) {
                e.printStackTrace();
                data = String.format(template, activity.User.Username, record.Name);

            }

            // Bolds the username and the record name inside the formatted text, then applies the
            // result to tvContent.
            TextViewDecor.create(data)
                    .setStyle(Typeface.BOLD, activity.User.Username)
                    .setStyle(Typeface.BOLD, record.Name)
                    .apply(tvContent);
            AvatarViewRenderer.renderAvatar(activity.User, imgIcon);
        }
        else if(activity.Type == ENUM.MSActivityTypeLike || activity.Type==ENUM.MSActivityTypeLikeSRecord){
            // Both like types share one template and carry the MSRecord itself as Entry.
            String template = itemView.getContext().getString(R.string.activity_liked_record);
            MSRecord record = (MSRecord) activity.Entry;
            String data = String.format(template, activity.User.Username, record.Name);
            TextViewDecor.create(data)
                    .setStyle(Typeface.BOLD, activity.User.Username)
                    .setStyle(Typeface.BOLD, record.Name)
                    .apply(tvContent);

            AvatarViewRenderer.renderAvatar(activity.User, imgIcon);
        }
        else if(activity.Type == ENUM.MSActivityTypeDonate){
            // A single gift arrives as a VTDonation; any other Entry means several donors, listed
            // in Donaters.
            if(activity.Entry instanceof VTDonation){
                VTDonation gift = (VTDonation) activity.Entry;
                String template = MSLocalizedString.getInstance().getLocalized("gave you");
                // Built without a resource template. For example, user "An", localized "gave you",
                // Amount 5 and Name "Rose" give "An gave you 5 Rose". The %d requires Amount to be
                // an integral type.
                String data = String.format("%s %s %d %s", activity.User.Username, template, gift.Amount, gift.Name);
                TextViewDecor.create(data)
                        .setStyle(Typeface.BOLD, activity.User.Username)
                        .setStyle(Typeface.BOLD, gift.Name)
                        .apply(tvContent);

                AvatarViewRenderer.renderAvatar(activity.User, imgIcon);
            }else{
                String usernames = "";
                // Donor names are joined with ", ", so donors A, B and C give "A, B, C"; an empty
                // list leaves usernames empty.
                if(activity.Donaters.size()>0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(activity.Donaters.get(0).Username);
                    for (int i = 1; i < activity.Donaters.size(); i++) {
                        stringBuffer.append(String.format(", %s", activity.Donaters.get(i).Username));
                    }
                    usernames = stringBuffer.toString();
                }

                String gaveString = MSLocalizedString.getInstance().getLocalized("gave you gifts at song");
                String itemName = "";
                // A record keeps the song phrase as it is, and a room has the localized "singing
                // room" appended. Any other Entry leaves itemName empty with only the base phrase.
                if(activity.Entry instanceof MSRecord){
                    MSRecord record = (MSRecord) activity.Entry;
                    itemName = record.Name();
                    if(itemName==null) itemName="";
                    gaveString = String.format("%s", gaveString);
                }else if(activity.Entry instanceof VTRoom){
                    VTRoom room = (VTRoom) activity.Entry;
                    itemName = room.Name;
                    if(itemName==null) itemName="";
                    gaveString = String.format("%s %s", gaveString, MSLocalizedString.getInstance().getLocalized("singing room"));
                }

                String data;

                // For example, donors "A, B", the untranslated phrase and record "Hello" give "A,
                // B gave you gifts at song Hello".
                data = String.format("%s %s %s", usernames, gaveString, itemName);

                TextViewDecor.create(data)
                        .setStyle(Typeface.BOLD, usernames)
                        .setStyle(Typeface.BOLD, itemName)
                        .apply(tvContent);

                // The avatar shown is activity.User's, not one per donor.
                AvatarViewRenderer.renderAvatar(activity.User, imgIcon);
            }
        }
        else if(activity.Type == ENUM.MSActivityTypeFollow){
            // The localized string itself is the format, so its translation must keep the single
            // %s.
            String template = MSLocalizedString.getInstance().getLocalized("%s followed You");
            String data = String.format(template, activity.User.Username);

            TextViewDecor.create(data)
                    .setStyle(Typeface.BOLD, activity.User.Username)
                    .apply(tvContent);

            AvatarViewRenderer.renderAvatar(activity.User, imgIcon);
        }
        else if(activity.Type == ENUM.MSActivityTypeCoupleInvite){
            // Uses the fallback username and record.Name. When xUtils.isNullString flags
            // DuetMessage, the subtitle shows the default invitation string instead.
            String template = MSLocalizedString.getInstance().getLocalized("%s has invited you to duet %s");
            MSRecord record = (MSRecord) activity.Entry;
            String data = String.format(template, username, record.Name);

            TextViewDecor.create(data)
                    .setStyle(Typeface.BOLD, username)
                    .setStyle(Typeface.BOLD, record.Name)
                    .apply(tvContent);

            String mess = record.DuetMessage;
            itemView.findViewById(R.id.subTitleFrame).setVisibility(View.VISIBLE);

            if(xUtils.isNullString(mess)){
                tvSubTitle.setText(R.string.duet_message_invitation);
            }else{
                tvSubTitle.setText(record.DuetMessage);
            }

            AvatarViewRenderer.renderAvatar(activity.User, imgIcon);
        }
        else if(activity.Type == ENUM.MSActivityTypeHelp || activity.Type==ENUM.MSActivityTypeHelp_2){
            // Help notices use a fixed icon. Action is read through length(), so it must be
            // non-null, while a null Name becomes empty.
            imgIcon.setImageResource(R.drawable.hvv_noti3x);
            VTHelp help = (VTHelp) activity.Entry;
            String action =  "";
            if(help.Action.length()>0)
                action = help.Action;
            String name = "";
            if(help.Name!=null)
                name = help.Name;
            String template = "%s %s %s";
            // For example, "An", "helped" and "X" give "An helped X"; only the username is bolded.
            String data = String.format(template, username, action, name);
            TextViewDecor.create(data)
                    .setStyle(Typeface.BOLD, username)
                    .apply(tvContent);
        } else if (activity.Type == ENUM.MSActivityTypeMessageCMHResult) {
            imgIcon.setImageResource(R.drawable.cmh_noti3x);
            MSMessageCMH cmh = (MSMessageCMH) activity.Entry;
            // State 1 shows the approval with the slot's start time, which is empty when TimeSlot
            // is null. States 2 and 3 show ResultMessage in red. Any other State sets no text.
            if(cmh.State==1){
                String time = "";
                if(cmh.TimeSlot!=null)
                    time = xUtils.timeLongLocalToLocalDateFormat_ddMMHHmm(cmh.TimeSlot.TimeStart);
                String text = String.format(MSLocalizedString.getInstance().getLocalized("Your message is approved by Admin and will be posted at %s "),time);
                tvContent.setText(text);
            }else if(cmh.State==2){
                String text = String.format(MSLocalizedString.getInstance().getLocalized("Your message isn't approved because %s"),cmh.ResultMessage);
                tvContent.setText(text);
                tvContent.setTextColor(ViewUtils.getResourceColor(R.color.red));
            }else if(cmh.State==3){
                String text = String.format(MSLocalizedString.getInstance().getLocalized("Your message isn't approved and cannot be payback diamond because %s"),cmh.ResultMessage);
                tvContent.setText(text);
                tvContent.setTextColor(ViewUtils.getResourceColor(R.color.red));
            }
        } else if (activity.Type == ENUM.MSActivityTypeMessageCMHFinished) {
            imgIcon.setImageResource(R.drawable.cmh_noti3x);
            MSMessageCMH cmh = (MSMessageCMH) activity.Entry;
            // Viewers fills a %d, so it must be an integral value.
            String text = String.format(MSLocalizedString.getInstance().getLocalized("Time to show your message has ended, the number of people approaching is %d users"),cmh.Viewers);
            tvContent.setText(text);
        }
        else if(activity.Type == ENUM.MSActivityTypeGift_2){
            // Gift_2 uses the gave-song resource with the sender and the record name, the same
            // shape as the like branch.
            String template = itemView.getContext().getString(R.string.activity_gave_song);
            MSRecord record = (MSRecord) activity.Entry;
            String data = String.format(template, activity.User.Username, record.Name);
            TextViewDecor.create(data)
                    .setStyle(Typeface.BOLD, activity.User.Username)
                    .setStyle(Typeface.BOLD, record.Name)
                    .apply(tvContent);

            AvatarViewRenderer.renderAvatar(activity.User, imgIcon);
        }
        else if(activity.Type== ENUM.MSActivityTypeHVVAutoRenewal || activity.Type== ENUM.MSActivityTypeEventLottery){
            imgIcon.setImageResource(R.drawable.hvv_noti3x);
            tvContent.setText(activity.Message);
        }else if(activity.Type== ENUM.MSActivityTypeBrInvite || activity.Type== ENUM.MSActivityTypeRepayNotify){
            imgIcon.setImageResource(R.drawable.vaykc_noti3x);
            tvContent.setText(activity.Message);
        }else if(activity.Type==ENUM.MSActivityTypeRoomInvite){
            // A null room name becomes empty, so both the format and the bold span get a string.
            VTRoom room = (VTRoom) activity.Entry;
            AvatarViewRenderer.renderAvatar(activity.User, imgIcon);

            MSLocalizedString msLocalizedString = MSLocalizedString.getInstance();
            String roomName = room.Name;
            if(roomName==null) roomName = "";

            // Both the fallback username and the room name are bolded.
            String data = String.format(msLocalizedString.getLocalized("%s has invited you to join into singing room %s"), username, roomName);

            TextViewDecor.create(data)
                    .setStyle(Typeface.BOLD, username)
                    .setStyle(Typeface.BOLD, roomName)
                    .apply(tvContent);

        }else if(activity.Type == ENUM.MSActivityTypeRoomAutoRenewal){
            VTRoom room = (VTRoom) activity.Entry;
            // Circle-cropped thumbnail with the default room cover as placeholder. When Thumbnail
            // is empty no request is made, and imgIcon keeps its current image.
            RequestOptions options = new RequestOptions();
            options.transform(new CircleCrop()).placeholder(R.drawable.room_cover_default);

            if(!xUtils.isNullString(room.Thumbnail))
                Glide.with(imgIcon.getContext()).load(room.Thumbnail).apply(options).into(imgIcon);

            String roomName = room.Name;
            if(roomName==null)
                roomName = "";
            // Only the room name is bolded; this system notice shows no user.
            String format = MSLocalizedString.getInstance().getLocalized("Room %s renewal success");
            String content = String.format(format, roomName);

            TextViewDecor.create(content)
                    .setStyle(Typeface.BOLD, roomName)
                    .apply(tvContent);

        }else if(activity.Type == ENUM.MSActivityTypeChatGroupInvite){
            String template = MSLocalizedString.getInstance().getLocalized("%s has invited you to join group chat '%s'");
            MSChatGroup chatGroup = (MSChatGroup) activity.Entry;
            // Entry is an MSChatGroup; its Name() is both the second format argument and the
            // second bold span.
            String data = String.format(template, activity.User.Username, chatGroup.Name());

            TextViewDecor.create(data)
                    .setStyle(Typeface.BOLD, activity.User.Username)
                    .setStyle(Typeface.BOLD, chatGroup.Name())
                    .apply(tvContent);

            AvatarViewRenderer.renderAvatar(activity.User, imgIcon);
        }
        else{
            // Fallback for unlisted types: only a non-empty Message is shown. It gets the rejected
            // icon if it contains the checked phrase in either casing, and the fame icon
            // otherwise. With no Message the row keeps its previous text and icon.
            if(!xUtils.isNullString(activity.Message)){
                if(activity.Message.contains("từ chối") || activity.Message.contains("Từ chối")){
                    imgIcon.setImageResource(R.drawable.ic_fame_rejected);
                }else{
                    imgIcon.setImageResource(R.drawable.fame_icon_noti3x);
                }
                tvContent.setText(activity.Message);
            }
        }

        long time = activity.Time;
        if(activity.Type==ENUM.MSActivityTypeRoomInvite){
            time = new Date().getTime();
        }
        // The date text comes from activity.Time through TextViewUtil.getTimeStampWithoutAgo.
        String timeStamp = TextViewUtil.getTimeStampWithoutAgo(activity.Time, itemView.getContext());
        tvDate.setText(timeStamp);
    }
}
