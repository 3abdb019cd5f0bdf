/*
 * Holds typed references into the view_effect_timesync layout: its LinearLayout root and five
 * required children, which are three FrameLayout buttons and two text views. Both inflate
 * overloads end in bind, and bind can also be called on a view tree the caller already has. bind
 * looks up every child by id before it reaches the private constructor, so a returned instance
 * never has a null field. If a child is absent, binding stops with a NullPointerException naming
 * the first id, in lookup order, that failed.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortefen.mykara.customview.HelveticaNeueLightTextView;

import zenrira.com.livekara.R;

public final class ViewEffectTimesyncBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout buttonDone;

    @NonNull
    public final FrameLayout buttonMoveForward;

    @NonNull
    public final FrameLayout buttonMoveRewind;

    /**
     * Typed as HelveticaNeueLightTextView, so the lookup in bind casts to that class, and a plain
     * TextView under textViewEffectSelfieTitle throws ClassCastException instead of binding.
     */
    @NonNull
    public final HelveticaNeueLightTextView textViewEffectSelfieTitle;

    @NonNull
    public final TextView textViewEffectTitle;

    private ViewEffectTimesyncBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout buttonDone, @NonNull FrameLayout buttonMoveForward,
            @NonNull FrameLayout buttonMoveRewind,
            @NonNull HelveticaNeueLightTextView textViewEffectSelfieTitle,
            @NonNull TextView textViewEffectTitle) {
        this.rootView = rootView;
        this.buttonDone = buttonDone;
        this.buttonMoveForward = buttonMoveForward;
        this.buttonMoveRewind = buttonMoveRewind;
        this.textViewEffectSelfieTitle = textViewEffectSelfieTitle;
        this.textViewEffectTitle = textViewEffectTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEffectTimesyncBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no LayoutParams from a container and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEffectTimesyncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false still lets parent produce the root's
        // LayoutParams, and the addView below does the attaching, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_effect_timesync, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEffectTimesyncBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required child that is missing.
        int id;
        missingId: {
            id = R.id.button_done;
            FrameLayout buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) {
                break missingId;
            }

            id = R.id.buttonMoveForward;
            FrameLayout buttonMoveForward = ViewBindings.findChildViewById(rootView, id);
            if (buttonMoveForward == null) {
                break missingId;
            }

            id = R.id.buttonMoveRewind;
            FrameLayout buttonMoveRewind = ViewBindings.findChildViewById(rootView, id);
            if (buttonMoveRewind == null) {
                break missingId;
            }

            id = R.id.textViewEffectSelfieTitle;
            HelveticaNeueLightTextView textViewEffectSelfieTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewEffectSelfieTitle == null) {
                break missingId;
            }

            id = R.id.textViewEffectTitle;
            TextView textViewEffectTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewEffectTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, and any other root throws
            // ClassCastException here.
            return new ViewEffectTimesyncBinding((LinearLayout) rootView, buttonDone,
                    buttonMoveForward, buttonMoveRewind, textViewEffectSelfieTitle,
                    textViewEffectTitle);
        }
        // getResourceName returns package:type/entry, so if buttonMoveRewind and
        // textViewEffectTitle were both absent, the message would end in id/buttonMoveRewind, the
        // earlier of the two lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
