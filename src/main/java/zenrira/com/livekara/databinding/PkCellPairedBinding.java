/*
 * Binds the pk_cell_paired layout, rooted in a CustomRelativeLayout, to seven required children.
 * Two of them, pk_acceptor and pk_challenger, are included layouts each bound through
 * PkCellUserSongBinding. inflate builds the tree and passes its root to bind, which checks the
 * children in declaration order and throws NullPointerException naming the first one absent. All
 * fields are set once in the private constructor, which is reached only through bind.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;
import zenrira.com.livekara.utils.view.CustomRelativeLayout;

public final class PkCellPairedBinding implements ViewBinding {
  @NonNull
  private final CustomRelativeLayout rootView;

  @NonNull
  public final FrameLayout btnRemove;

  @NonNull
  public final ImageView imgVideo;

  /**
   * pkAcceptor and pkChallenger share one binding class but wrap different subtrees, so each holds
   * its own set of views.
   */
  @NonNull
  public final PkCellUserSongBinding pkAcceptor;

  @NonNull
  public final PkCellUserSongBinding pkChallenger;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPainDes;

  private PkCellPairedBinding(@NonNull CustomRelativeLayout rootView,
      @NonNull FrameLayout btnRemove, @NonNull ImageView imgVideo,
      @NonNull PkCellUserSongBinding pkAcceptor, @NonNull PkCellUserSongBinding pkChallenger,
      @NonNull FrameLayout top, @NonNull TextView tvOrder, @NonNull TextView tvPainDes) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.imgVideo = imgVideo;
    this.pkAcceptor = pkAcceptor;
    this.pkChallenger = pkChallenger;
    this.top = top;
    this.tvOrder = tvOrder;
    this.tvPainDes = tvPainDes;
  }

  @Override
  @NonNull
  public CustomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkCellPairedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkCellPairedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own root is returned, then attached afterwards
    // if requested. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pk_cell_paired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkCellPairedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRemove;
      FrameLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imgVideo;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.pk_acceptor;
      View pkAcceptor = ViewBindings.findChildViewById(rootView, id);
      if (pkAcceptor == null) {
        break missingId;
      }
      // The acceptor subtree is bound before pk_challenger is even looked up, so a missing later
      // view discards it.
      PkCellUserSongBinding binding_pkAcceptor = PkCellUserSongBinding.bind(pkAcceptor);

      id = R.id.pk_challenger;
      View pkChallenger = ViewBindings.findChildViewById(rootView, id);
      if (pkChallenger == null) {
        break missingId;
      }
      PkCellUserSongBinding binding_pkChallenger = PkCellUserSongBinding.bind(pkChallenger);

      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvPainDes;
      TextView tvPainDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPainDes == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CustomRelativeLayout; a different root type fails
      // here with ClassCastException.
      return new PkCellPairedBinding((CustomRelativeLayout) rootView, btnRemove, imgVideo,
          binding_pkAcceptor, binding_pkChallenger, top, tvOrder, tvPainDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btnRemove, imgVideo and both subtrees are present but top is absent, id is
    // R.id.top when the block breaks and that name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
