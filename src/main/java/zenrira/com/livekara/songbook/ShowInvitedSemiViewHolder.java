/*
 * Row holder whose only behaviour is reporting a tap on the whole row to a listener, with action
 * code 1 and the bound object.
 */
package zenrira.com.livekara.songbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import zenrira.com.livekara.utils.IActionListener;

public class ShowInvitedSemiViewHolder extends RecyclerView.ViewHolder {
    Object object;

    public ShowInvitedSemiViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Object ob, final IActionListener actionListener) {
        this.object = ob;
        // Each bind replaces the previous click listener, so a tap carries the latest listener and
        // object.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onAction(ShowInvitedSemiViewHolder.this, 1, object);
            }
        });
    }

}
