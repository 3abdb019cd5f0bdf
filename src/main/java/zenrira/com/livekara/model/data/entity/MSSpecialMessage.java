/*
 * Special-message entity filled from a server dictionary. It holds the message and reply text,
 * anonymity and seen flags, and sender, receiver and effect objects built from nested
 * dictionaries. Creation and reply times are turned into numbers through the inherited
 * timeFromServerString.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class MSSpecialMessage extends VTBaseModel {
    public VTEffect Effect;
    public VTAccount Sender;
    public VTAccount Receiver;
    public String Message;
    public boolean IsAnonymous;
    public boolean IsSeen;
    public long CreatedTime;
    public String ReplyMessage;
    public long RepliedTime;
    public String ReplyMessageTemp;

    private final String kID = "ID";
    private final String kEffect = "Effect";
    private final String kSender = "Sender";
    private final String kReceiver = "Receiver";
    private final String kMessage = "Message";
    private final String kIsAnonymous = "Is_Anonymous";
    private final String kIsSeen = "Is_Seen";
    private final String kCreatedTime = "Created_Time";
    private final String kReplyMessage = "Reply_Message";
    private final String kRepliedTime = "Replied_Time";

    @Override
    public void setInfo(VTDictionary dict) {
        super.setInfo(dict);

        // Each nested object is built only when its key is present; otherwise the field keeps
        // whatever it held before.
        if (dict.hasObject(kEffect)) {
            VTDictionary effectDic = dict.objectForKeyAsDictionary(kEffect);
            VTEffect effect = new VTEffect();
            effect.setInfo(effectDic);
            this.Effect = effect;
        }

        if (dict.hasObject(kSender)) {
            VTDictionary senderDic = dict.objectForKeyAsDictionary(kSender);
            VTAccount sender = new VTAccount();
            sender.setInfo(senderDic);
            this.Sender = sender;
        }

        if (dict.hasObject(kReceiver)) {
            VTDictionary receiverDic = dict.objectForKeyAsDictionary(kReceiver);
            VTAccount receiver = new VTAccount();
            receiver.setInfo(receiverDic);
            this.Receiver = receiver;
        }

        this.Message = dict.objectForKeyAsString(kMessage);
        this.IsAnonymous = dict.objectForKeyAsBoolean(kIsAnonymous);
        this.IsSeen = dict.objectForKeyAsBoolean(kIsSeen);

        String dateString1 = dict.objectForKeyAsString(kCreatedTime);
        // Server time strings are converted by the base model's timeFromServerString before they
        // are stored.
        this.CreatedTime = timeFromServerString(dateString1);

        this.ReplyMessage = dict.objectForKeyAsString(kReplyMessage);

        String dateString2 = dict.objectForKeyAsString(kRepliedTime);
        this.RepliedTime = timeFromServerString(dateString2);
    }
}
