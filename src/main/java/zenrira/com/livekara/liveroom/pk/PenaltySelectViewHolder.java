/*
 * Builds one of three penalty pickers, chosen by the penalty's Type. Type 1 and type 2 both show
 * the predefined list; type 2 also changes the title and hides the video icon. Any other type
 * shows a free-text editor with a camera toggle. Either path reports the edited penalty through
 * actionListener with action 1.
 */
package zenrira.com.livekara.liveroom.pk;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.LKPKPains;
import zenrira.com.livekara.utils.IActionListener;
import zenrira.com.livekara.utils.NotificationUtil;

public class PenaltySelectViewHolder {

    LKPKPains pains;
    ArrayList<LKPKPains> definedPains;
    Activity context;
    public View view;
    public IActionListener actionListener;
    /**
     * Every path assigns view, and actionListener must be set before the user can pick or confirm.
     */
    public PenaltySelectViewHolder(LKPKPains pains, ArrayList<LKPKPains> definedPains, Activity context){
        this.pains = pains;
        this.context = context;
        this.definedPains = definedPains;
        if (pains.Type() == 1){
            view = LayoutInflater.from(context).inflate(R.layout.pk_select_penalty,null);
            view.findViewById(R.id.penaltyVideoIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickVideo();
                }
            });
            setupPenaltyList();
        }else if (pains.Type() == 2){
            view = LayoutInflater.from(context).inflate(R.layout.pk_select_penalty,null);
            ((TextView)view.findViewById(R.id.penaltyTitle)).setText(R.string.pk_penalty_without_camera);
            view.findViewById(R.id.penaltyVideoIcon).setVisibility(View.GONE);
            setupPenaltyList();
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.pk_selfcreate_penalty,null);
            ((CheckBox) view.findViewById(R.id.toggleCamera)).setChecked(pains.IsSelfie());
            ((EditText)view.findViewById(R.id.edtPenaltyContent)).setText(pains.Pains());
            view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The text is trimmed before checking, so text made only of whitespace
                        // counts as empty; the accepted length is 1 to 200 characters.
                        String text = ((EditText)(PenaltySelectViewHolder.this.view.findViewById(R.id.edtPenaltyContent))).getText().toString().trim();
                        if (text.length() == 0){
                            NotificationUtil.showFail(context,context.getString(R.string.pk_penalty_cannot_empty));
                        }else if (text.length() > 200){
                            NotificationUtil.showFail(context,context.getString(R.string.pk_penalty_too_long));
                        }else{
                            CheckBox toggleCamera = (CheckBox) PenaltySelectViewHolder.this.view.findViewById(R.id.toggleCamera);
                            // The camera choice is saved to the local config before the penalty
                            // object is updated and reported.
                            Global.localConfig().setValueBool(toggleCamera.isChecked(),"pkSelfCreateVideo");
                            Global.saveLocalConfig();
                            pains.setPains(text);
                            pains.setIsSelfie(toggleCamera.isChecked());
                            actionListener.onAction(PenaltySelectViewHolder.this,1,pains);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }
            });
        }
    }

    void setupPenaltyList(){
        ListView listView = view.findViewById(R.id.listView);
        PenaltySelectAdaptor adaptor = new PenaltySelectAdaptor();
        // The adaptor holds this same pains object as its current selection, so a later refresh
        // draws the check mark against the updated info.
        adaptor.setData(definedPains,pains);
        listView.setAdapter(adaptor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    LKPKPains d_pain = definedPains.get(i);
                    // The chosen predefined penalty's info replaces the current penalty's info in
                    // place, rather than being swapped for another object.
                    pains.setInfo(d_pain.dataItemInfo());
                    adaptor.notifyDataSetChanged();
                    // Waiting 250 ms lets the refreshed check mark show for a moment before the
                    // listener is called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            actionListener.onAction(PenaltySelectViewHolder.this, 1, pains);
                        }
                    },250);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }

            }
        });
    }

    void onClickVideo(){

    }
}
