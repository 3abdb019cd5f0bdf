/*
 * Binds the user_join_anim layout, a FrameLayout holding an avatar image, a decoration image, a
 * LinearLayout frame and a text view. inflate creates the view and bind checks those four children
 * in order. It builds the holder only when all four exist and otherwise throws with the first
 * missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class UserJoinAnimBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView chatDecor;

  @NonNull
  public final LinearLayout commendFrame;

  @NonNull
  public final TextView text;

  private UserJoinAnimBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView chatDecor, @NonNull LinearLayout commendFrame, @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatDecor = chatDecor;
    this.commendFrame = commendFrame;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserJoinAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserJoinAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; a true attachToParent adds the root by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.user_join_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserJoinAnimBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chat_decor;
      ImageView chatDecor = ViewBindings.findChildViewById(rootView, id);
      if (chatDecor == null) {
        break missingId;
      }

      // The field commendFrame is bound from the id commend_frame, so a rename in the layout must
      // keep this id in step.
      id = R.id.commend_frame;
      LinearLayout commendFrame = ViewBindings.findChildViewById(rootView, id);
      if (commendFrame == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root type fails here even though all
      // four children were found.
      return new UserJoinAnimBinding((FrameLayout) rootView, avatar, chatDecor, commendFrame, text);
    }
    // If chat_decor is absent, id was last set to R.id.chat_decor, so the message names that
    // resource and the avatar already found is not used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
