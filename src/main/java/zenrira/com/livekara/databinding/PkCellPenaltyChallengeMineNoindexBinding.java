/*
 * Gives typed access to the four views that pk_cell_penalty_challenge_mine_noindex must contain
 * under its plain RelativeLayout root. inflate builds the tree and passes it to bind. bind checks
 * btnAcceptChallenge, imgVideo, top and tvPainDes in that order and builds the binding only when
 * every one is found.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class PkCellPenaltyChallengeMineNoindexBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout root must be that class or a subclass
   * of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAcceptChallenge;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final TextView tvPainDes;

  private PkCellPenaltyChallengeMineNoindexBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAcceptChallenge, @NonNull ImageView imgVideo, @NonNull FrameLayout top,
      @NonNull TextView tvPainDes) {
    this.rootView = rootView;
    this.btnAcceptChallenge = btnAcceptChallenge;
    this.imgVideo = imgVideo;
    this.top = top;
    this.tvPainDes = tvPainDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkCellPenaltyChallengeMineNoindexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkCellPenaltyChallengeMineNoindexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root; attaching, when
    // asked for, is done by hand below.
    View root = inflater.inflate(R.layout.pk_cell_penalty_challenge_mine_noindex, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkCellPenaltyChallengeMineNoindexBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below; the block itself ends in a
    // return, so the throw runs only after a break.
    missingId: {
      id = R.id.btnAcceptChallenge;
      TextView btnAcceptChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptChallenge == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvPainDes;
      TextView tvPainDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPainDes == null) {
        break missingId;
      }

      return new PkCellPenaltyChallengeMineNoindexBinding((RelativeLayout) rootView,
          btnAcceptChallenge, imgVideo, top, tvPainDes);
    }
    // Example: with imgVideo missing, the second lookup broke out of the block, so id is
    // R.id.imgVideo and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
