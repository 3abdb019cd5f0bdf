/*
 * Gives typed access to R.layout.fragment_action_sheet_singwith, a LinearLayout root holding two
 * ImageViews and one TextView. inflate builds the tree and passes its root to bind. bind looks up
 * the three children in turn and builds the instance only when all of them exist; otherwise it
 * throws, naming the first one it could not find.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentActionSheetSingwithBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnSingNormal;

  @NonNull
  public final ImageView btnSingSoundcard;

  @NonNull
  public final TextView tvGuideSoundcard;

  private FragmentActionSheetSingwithBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnSingNormal, @NonNull ImageView btnSingSoundcard,
      @NonNull TextView tvGuideSoundcard) {
    this.rootView = rootView;
    this.btnSingNormal = btnSingNormal;
    this.btnSingSoundcard = btnSingSoundcard;
    this.tvGuideSoundcard = tvGuideSoundcard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionSheetSingwithBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back with no parent and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionSheetSingwithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater returns the parent rather than
    // the layout root when asked to attach, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_action_sheet_singwith, parent, false);
    // parent must be non-null on this path, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionSheetSingwithBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id, used in the error message.
    int id;
    missingId: {
      id = R.id.btn_sing_normal;
      // ViewBindings.findChildViewById searches beneath rootView, not rootView itself, and returns
      // null when nothing matches.
      ImageView btnSingNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnSingNormal == null) {
        break missingId;
      }

      id = R.id.btn_sing_soundcard;
      ImageView btnSingSoundcard = ViewBindings.findChildViewById(rootView, id);
      if (btnSingSoundcard == null) {
        break missingId;
      }

      id = R.id.tv_guide_soundcard;
      TextView tvGuideSoundcard = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSoundcard == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; another root type throws ClassCastException.
      return new FragmentActionSheetSingwithBinding((LinearLayout) rootView, btnSingNormal,
          btnSingSoundcard, tvGuideSoundcard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
