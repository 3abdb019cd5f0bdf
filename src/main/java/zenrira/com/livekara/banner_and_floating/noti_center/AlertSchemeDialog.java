/*
 * Builds and shows a dialog from a URL scheme's params (title, description, icon URL) and up to
 * three buttons from the scheme's button list. showDialog constructs it and shows it at once. The
 * constructor inflates the layout, fills or hides each view and wires every used button. A click
 * closes the dialog, then passes the button's named scheme to the delegate unless that scheme is
 * vt_dismiss.
 */
package zenrira.com.livekara.banner_and_floating.noti_center;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.push.VTNamedScheme;
import zenrira.com.livekara.model.data.push.VTUrlScheme;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.xlib.xUtils;

public class AlertSchemeDialog  {

    public interface ISchemeDialogDelegate {
        void onClickButton(VTNamedScheme named_scheme);
    }
    /**
     * Set once in the constructor and read only when a button is clicked.
     */
    ISchemeDialogDelegate delegate;

    public static AlertSchemeDialog showDialog(Activity a, VTUrlScheme _scheme, ISchemeDialogDelegate del)
    {
        AlertSchemeDialog res = new AlertSchemeDialog(_scheme, a, del);
        res.dialog.show();
        return res;
    }

    AlertDialog dialog;

    public AlertSchemeDialog(VTUrlScheme scheme, Activity activity, ISchemeDialogDelegate del) {
        delegate = del;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.scheme_dialog, null);

        TextView tvTitle = v.findViewById(R.id.tvTitle);
        TextView tvMessage = v.findViewById(R.id.tvMessage);
        ImageView imgIcon = v.findViewById(R.id.imgIcon);

        // There are always exactly three slots. With five buttons only the first three appear;
        // with one button, slots two and three are hidden.
        TextView[] arrButton = new TextView[3];
        arrButton[0] = v.findViewById(R.id.button1);
        arrButton[1] = v.findViewById(R.id.button2);
        arrButton[2] = v.findViewById(R.id.button3);

        VTDictionary params = scheme.Params;
        final String title = params.objectForKeyAsString("title");
        final String desc = params.objectForKeyAsString("description");
        String icon_url = params.objectForKeyAsString("icon_url");

        ArrayList<VTNamedScheme> arrBtn = scheme.Buttons();

        // A missing or empty title uses GONE so the title takes no space, rather than leaving a
        // blank row.
        if (!xUtils.isNullString(title)) {
            tvTitle.setText(title);
        }
        else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!xUtils.isNullString(icon_url)) {
            Glide.with(activity)
                    .load(icon_url)
                    .into(imgIcon);
        }
        else {
            imgIcon.setVisibility(View.GONE);
        }

        // The description is always set and never hidden, even when it is null.
        tvMessage.setText(desc);

        int i;
        for (i=0; i<3; i++) {
            if (i < arrBtn.size()) {
                VTNamedScheme btn = arrBtn.get(i);
                arrButton[i].setText(Global.string(btn.Name, btn.NameEN));
                // The tag carries the VTNamedScheme so that _onClickButton can recover which
                // button was pressed from the View alone.
                arrButton[i].setTag(btn);
                arrButton[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing first means the dialog closes for every button, including
                        // vt_dismiss buttons that never reach the delegate.
                        dialog.dismiss();
                        _onClickButton(view);
                    }
                });
            }
            else {
                arrButton[i].setVisibility(View.GONE);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(v);
        // Back or an outside tap closes the dialog without any delegate call.
        builder.setCancelable(true);

        dialog = builder.create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    void _onClickButton(View button) {
        VTNamedScheme btn = (VTNamedScheme) button.getTag();

        // The match ignores case, so VT_DISMISS also only closes the dialog.
        if (!btn.UrlScheme.Scheme.equalsIgnoreCase("vt_dismiss")) {
            delegate.onClickButton(btn);
        }
    }
}
