/*
 * Confirmation dialog for switching from one membership package to another. showDialog builds an
 * instance holding the context, both package codes and the listener, then calls show. show
 * inflates the layout, fills the avatar and warning text, and opens an AlertDialog.
 */
package zenrira.com.livekara.hoivien;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.utils.IActionListener;

public class DialogSwitchingHVPackage {
    Context context;
    int fromHV;
    int toHV;
    IActionListener iActionListener;

    /**
     * Assigned at the end of show. The button listeners read it only when clicked, and by then it
     * is set.
     */
    AlertDialog dialog;

    public static void showDialog(Context context, int fromHV, int toHV, IActionListener actionListener) {
        DialogSwitchingHVPackage dialog = new DialogSwitchingHVPackage();
        dialog.context = context;
        dialog.fromHV = fromHV;
        dialog.toHV = toHV;
        dialog.iActionListener = actionListener;
        dialog.show();
    }

    void show() {
        final View view = LayoutInflater.from(context).inflate(R.layout.hv_switching_pack, null);

        view.findViewById(R.id.btnActivate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses first, then reports action code 1 with the dialog and null data.
                // Cancel only dismisses and reports nothing to the listener.
                iActionListener.onAction(dialog, 1, null);
            }
        });


        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        AvatarViewRenderer.renderAvatarAndEffect(context, Global.getMe().Account,
                view.findViewById(R.id.avatar_frame2));

        String format = context.getString(R.string.hv_switching_pack_warning);
        String packCurrename = Global.getHVPackTitle(fromHV);
        String packNewname = Global.getHVPackTitle(toHV);

        // Four placeholders are filled as current, new, current, new, using the package titles
        // from getHVPackTitle.
        String text = String.format(format, packCurrename, packNewname, packCurrename, packNewname);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(text);



        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }
}
