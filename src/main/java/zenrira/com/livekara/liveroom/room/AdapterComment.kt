/*
 * Supplies the rows of a live room's comment list, with one header row ahead of the room's comment
 * history. Position 0 shows the room owner's avatar, label, fame frame and room description; each
 * later position maps to comments[position - 1] and is drawn as a gift row or a text row, chosen
 * by the entry's "is_gift" flag. init must run before the list asks for any row, because comments
 * and liveroom are lateinit and the row count reads comments. Gift and text rows look up the
 * sender in VTAccountManager and take their text colour and background from colorOfTextComment and
 * colorOfTextBGComment, whose results also change when the room is in PK mode.
 */
package zenrira.com.livekara.liveroom.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import zenrira.com.livekara.R
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTAccountManager
import zenrira.com.livekara.model.data.entity.VTPresent
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.FameRenderer
import zenrira.com.livekara.profile.UserLabelViewHolder
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.xlib.xUtils

class AdapterComment : BaseAdapter() {

    /**
     * Holds the same list object as the room's commentsHistory, not a copy, so entries added to
     * that list appear here once the list view is refreshed.
     */
    lateinit var comments: ArrayList<VTDictionary>
    lateinit var liveroom: VTLiveRoom
    /**
     * Optional; when null, taps on an avatar do nothing.
     */
    var onClickAvatar: ((VTAccount) -> Unit)? = null
    /**
     * Called when a text row is tapped, but only for senders with a positive ID who are not the
     * current user.
     */
    lateinit var onClick: (VTAccount) -> Unit

    /**
     * Binds the adapter to a room; it must be called before getCount or getView, since both read
     * the lateinit fields set here.
     */
    fun init(lr: VTLiveRoom, onClick: (VTAccount) -> Unit) {
        comments = lr.commentsHistory
        liveroom = lr
        this.onClick = onClick
    }

    /**
     * The list recycles views by type index, so these values must stay in the range 0 until
     * TYPE_COUNT.
     */
    val TYPE_ROOM_TITLE = 0
    val TYPE_NORMAL = 1
    val TYPE_GIFT = 2
    val TYPE_COUNT = 3

    override fun getViewTypeCount(): Int {
        return TYPE_COUNT
    }

    /**
     * Position 0 is always the header; any other position reads the entry one place earlier, so
     * position 3 checks comments[2] for "is_gift".
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0)
            return TYPE_ROOM_TITLE
        else {
            val it = comments.get(position - 1)
            if (it.objectForKeyAsBoolean("is_gift")) {
                return TYPE_GIFT
            }

            return TYPE_NORMAL
        }
    }

    /**
     * Returns an empty VTDictionary for the header and for an index past the end instead of
     * throwing, because getView casts every result to VTDictionary.
     */
    override fun getItem(position: Int): Any {
        if (position == 0)
            return VTDictionary()
        val idx = position - 1
        if (idx < comments.size)
            return comments.get(idx)
        return VTDictionary()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * One more than the history size, so an empty history still shows the header row.
     */
    override fun getCount(): Int {
        return comments.size + 1
    }

    /**
     * A recycled convertView always comes from the same view type, so each branch can reuse its
     * own layout; every branch must therefore reset each field it sets, or values from an earlier
     * row stay on screen.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewType = getItemViewType(position)

        val data = getItem(position)
        val it = data as VTDictionary
        var convertView = convertView

        if (viewType == TYPE_ROOM_TITLE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.comment_row_title, null)
            }

            val avatar = liveroom.room().User().Avatar
            val imgAvatar = convertView.findViewById<ImageView>(R.id.avatar)
            if (imgAvatar != null && avatar != null) {
                // The avatar is circle-cropped, with the red default avatar shown until the image
                // loads.
                val requestOptions = RequestOptions().transform(CircleCrop()).placeholder(R.drawable.avatar_default_red)
                Glide.with(parent!!.context)
                    .load(avatar)
                    .apply(requestOptions)
                    .into(imgAvatar)
            }

            val account = liveroom.room().User()

            // The label gets the screen width less 110 points, converted to pixels.
            UserLabelViewHolder.bind(account, convertView, DeviceInfo.getDeviceWidth() - DeviceInfo.pointsToPixels(110f), null)

            val imgFrame = convertView.findViewById(R.id.fameFrame) as View
            imgFrame.visibility = View.VISIBLE
            imgFrame.let { FameRenderer.renderFame(account.fame, it) }

            val tvTitle = convertView.findViewById(R.id.title) as TextView
            tvTitle.text = liveroom.room().Description

            val imvAvatar = convertView.findViewById<View>(R.id.avatar)
            // The owner account is read from the room again at tap time, not captured when the row
            // is bound.
            imvAvatar.setOnClickListener {
                if (onClickAvatar != null) {
                    onClickAvatar?.invoke(liveroom.room().User())
                }
            }
        } else if (viewType == TYPE_GIFT) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.comment_row_gift, null)
            }

            // Gift entries must hold a VTPresent under "data", a VTAccount under "user" and an int
            // under "quantity"; the casts throw if they do not.
            val present = it.get("data") as VTPresent
            val account = it.get("user") as VTAccount
            val quantity = it.objectForKeyAsInt("quantity")
            val avatar = account.Avatar

            val imgAvatar = convertView.findViewById(R.id.avatar) as ImageView
            if (avatar != null) {
                val requestOptions = RequestOptions().transform(CircleCrop()).placeholder(R.drawable.avatar_default_red)
                Glide.with(parent!!.context)
                    .load(avatar)
                    .apply(requestOptions)
                    .into(imgAvatar)
            } else
                imgAvatar.setImageResource(R.drawable.avatar_default_red)

            (convertView.findViewById(R.id.username) as TextView).text = account.Username

            present.fillToView(convertView.findViewById(R.id.imgGift) as ImageView)

            val txt = convertView.findViewById(R.id.quantity) as TextView
            // A quantity of 5 shows as "x5".
            txt.text = "x" + quantity

            val avatarIamgeView = convertView.findViewById(R.id.avatar) as View

            avatarIamgeView.setOnClickListener {
                if (onClickAvatar != null)
                    onClickAvatar?.invoke(account)
            }

            // The sender must be known to VTAccountManager; a null lookup throws here.
            val vtaccount = VTAccountManager.getAccountById(account.getID())!!
            val iTextColor = colorOfTextComment(vtaccount)
            val iTextBGColor = colorOfTextBGComment(vtaccount)
            // The decoration is shown only when hvLevel() returns 4000 and is hidden otherwise, so
            // a recycled row does not keep it.
            if (vtaccount.hvLevel() == 4000) {
                convertView!!.findViewById<View>(R.id.chat_decor).visibility = View.VISIBLE
            } else {
                convertView!!.findViewById<View>(R.id.chat_decor).visibility = View.INVISIBLE
            }
            val CommentFrame = convertView!!.findViewById<View>(R.id.commend_frame)

            // A zero drawable id clears the background; colorOfTextBGComment returns zero only for
            // level index 0 while the room is in PK mode.
            if (iTextBGColor != 0) {

                ViewUtils.setBackgroundDrawable(convertView.context, iTextBGColor, CommentFrame)
            } else {
                CommentFrame.background = null
            }


            // The colour is applied to the name, the action text and the quantity together, so all
            // three match.
            if (iTextColor != 0) {
                (convertView!!.findViewById<View>(R.id.username) as TextView).setTextColor(ContextCompat.getColor(convertView!!.context, iTextColor))
                (convertView!!.findViewById<View>(R.id.tvAction) as TextView).setTextColor(ContextCompat.getColor(convertView!!.context, iTextColor))
                (convertView!!.findViewById<View>(R.id.quantity) as TextView).setTextColor(ContextCompat.getColor(convertView!!.context, iTextColor))
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.comment_row_text, null)
            }
            // Text entries keep their payload under "data".
            val comment = it.objectForKeyAsDictionary("data")

            // The sender comes from the "sender_id" dictionary first, then "User"; if neither
            // exists, the account is built from the flat keys "avatar", "username" and
            // "sender_id".
            var acDic : VTDictionary? = comment.objectForKeyAsDictionary("sender_id")
            if (acDic == null)acDic = comment.objectForKeyAsDictionary("User")

            val account = VTAccount()
            if( acDic != null )account.setDataItemInfo(acDic)
            else
            {
                account.Avatar = comment.objectForKeyAsString("avatar")
                account.Username = comment.objectForKeyAsString("username")
                account.setID(comment.objectForKeyAsLong("sender_id"))
            }
            val imgAvatar = convertView.findViewById(R.id.avatar) as ImageView
            if(account.Avatar != null) {
                val avatar = account.Avatar
                val requestOptions = RequestOptions().transform(CircleCrop()).placeholder(R.drawable.avatar_default_red)
                Glide.with(parent!!.context)
                    .load(avatar)
                    .apply(requestOptions)
                    .into(imgAvatar)
            } else {
                imgAvatar.setImageResource(R.drawable.avatar_default_red)
            }
            // With no username, the row returns after only the avatar is set. The label is skipped,
            // and the text, colours, tag and click handlers left from a recycled row are cleared.
            if(account.Username == null) {
                xUtils.trace("Bingo username.Username is NULL")
                (convertView.findViewById(R.id.tvComment) as TextView).text = ""
                convertView.findViewById<View>(R.id.chat_decor).visibility = View.INVISIBLE
                convertView.findViewById<View>(R.id.commend_frame).background = null
                convertView.tag = null
                convertView.setOnClickListener(null)
                imgAvatar.setOnClickListener(null)
                return convertView
            }

            // Uses the same label width as the header row.
            UserLabelViewHolder.bind(account, convertView, DeviceInfo.getDeviceWidth() - DeviceInfo.pointsToPixels(110f), null)

            val imgFrame = convertView.findViewById(R.id.fameFrame) as View
            imgFrame.let { FameRenderer.renderFame(account.fame, it) }
            val text = comment.objectForKeyAsString("txt_data")
            val commentTextView = convertView.findViewById(R.id.tvComment) as TextView
            commentTextView.text = text
            // The tag carries the account, so the click listener reads the row's current sender at
            // tap time, even after the view is recycled.
            convertView.tag = account // for OnClickListener

            // Any Throwable, from the cast or from onClick, is swallowed, so a bad tag or a
            // failing callback does not end the app.
            convertView.setOnClickListener({ view ->
                try {
                    val account = view.getTag() as VTAccount
                    if (account.getID() > 0 && !account.isMe)
                        onClick(account)
                } catch (ignore: Throwable) {

                }

            })

            // This lookup also throws on a missing account; avatar taps below pass this manager
            // account, not the one parsed from the comment.
            val vtaccount = VTAccountManager.getAccountById(account.getID())!!
            val iTextColor = colorOfTextComment(vtaccount)
            val iTextBGColor = colorOfTextBGComment(vtaccount)
            if (vtaccount.hvLevel() == 4000) {
                convertView!!.findViewById<View>(R.id.chat_decor).visibility = View.VISIBLE
            } else {
                convertView!!.findViewById<View>(R.id.chat_decor).visibility = View.INVISIBLE
            }
            val CommentFrame = convertView!!.findViewById<View>(R.id.commend_frame)

            if (iTextBGColor != 0) {

                ViewUtils.setBackgroundDrawable(convertView.context, iTextBGColor, CommentFrame)
            } else {
                CommentFrame.background = null
            }

            if (iTextColor != 0) {
                commentTextView.setTextColor(ContextCompat.getColor(convertView!!.context, iTextColor))
            }

            val avatarIamgeView = convertView.findViewById(R.id.avatar) as View

            avatarIamgeView.setOnClickListener {
                if (onClickAvatar != null)
                    onClickAvatar?.invoke(vtaccount)
            }
        }
        return convertView
    }

    /**
     * Non-subscribers get white. For subscribers, hvLevelToIdx turns SubscriptedType into an index
     * into the five-entry table, which must fall in 0 to 4. For example, index 2 gives
     * color_golden_chattext outside PK mode and color_golden_chattext_pk inside it.
     */
    fun colorOfTextComment(acc: VTAccount): Int {
        val iLevelType = acc.SubscriptedType
        if (!acc.isSubscriptedHV())
            return R.color.white

        val iLevel = VTAccount.hvLevelToIdx(iLevelType)
        var bg_normal = R.drawable.bg_trans_oval_of_button14
        var bg_silver = R.drawable.button_bg_profile_silver2
        var bg_golden = R.drawable.button_bg_profile_gold2
        var bg_platinum = R.drawable.button_bg_profile_platinum2
        var bg_diamond = R.drawable.button_bg_profile_diamond2

        // Index 1 ends up as color_silver_chattext_pk in both modes, because each branch below
        // writes it.
        var colorTextComment = intArrayOf(R.color.white, R.color.color_silver_chattext, R.color.color_golden_chattext, R.color.color_platinum_chattext, R.color.color_diamond_chattext)
        if (liveroom.room().PKModeEnable()) {
            colorTextComment[0] = R.color.white
            colorTextComment[1] = R.color.color_silver_chattext_pk
            bg_silver = R.drawable.button_bg_profile_gold2_pk
            colorTextComment[2] = R.color.color_golden_chattext_pk
        } else {
            colorTextComment[1] = R.color.color_silver_chattext_pk
        }

        return colorTextComment[iLevel]
    }

    /**
     * Non-subscribers get bg_trans_oval_of_button14; subscribers get one of five drawables picked
     * by level index. PK mode sets index 0 to zero, which makes getView clear the background, and
     * swaps silver and golden for their PK variants.
     */
    fun colorOfTextBGComment(acc: VTAccount): Int {
        val iLevelType = acc.SubscriptedType
        if (!acc.isSubscriptedHV())
            return R.drawable.bg_trans_oval_of_button14

        val iLevel = VTAccount.hvLevelToIdx(iLevelType)


        var bg_normal = R.drawable.button_bg_profile_nonhv
        var bg_silver = R.drawable.button_bg_profile_silver2
        var bg_golden = R.drawable.button_bg_profile_gold2
        var bg_platinum = R.drawable.button_bg_profile_platinum2
        var bg_diamond = R.drawable.button_bg_profile_diamond2
        var text_color_normal = R.color.white
        var text_color_silver = R.color.color_silver_chattext
        var text_color_gold = R.color.color_golden_chattext
        var text_color_platinum = R.color.color_platinum_chattext
        var text_color_diamond = R.color.color_diamond_chattext
        if (liveroom.room().PKModeEnable()) {
            bg_normal = 0
            text_color_normal = R.color.black
            bg_silver = R.drawable.button_bg_profile_silver2_pk
            text_color_silver = R.color.color_silver_chattext_pk
            bg_golden = R.drawable.button_bg_profile_gold2_nofill
        }


        // Index 3 gives the platinum drawable and index 4 gives the diamond drawable in both
        // modes.
        var bgcolor = intArrayOf(bg_normal, bg_silver, bg_golden, bg_platinum, bg_diamond)
        return bgcolor[iLevel]
    }
}

// The setter form the room views call on onClickAvatar.
fun AdapterComment.setOnClickAvatar(onClick: (VTAccount) -> Unit) { onClickAvatar = onClick }
