/*
 * Inflates the pk_waiting_participate_dialog layout with no parent and exposes it through the
 * public view field for the caller to attach.
 */
package zenrira.com.livekara.liveroom.pk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class WaitingParticipateViewHolder {
    ArrayList<VTDictionary> users;

    public View view;

    public WaitingParticipateViewHolder(Context context, ArrayList<VTDictionary> playerDtos) {
        view = LayoutInflater.from(context).inflate(R.layout.pk_waiting_participate_dialog,null);
    }
}
