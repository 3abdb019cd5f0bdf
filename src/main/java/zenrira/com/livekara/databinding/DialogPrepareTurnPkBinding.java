/*
 * Binds the dialog_prepare_turn_pk layout, using the same five child ids and field types as
 * DialogPrepareTurnBinding but a separate layout resource, so the two remain distinct types.
 * inflate inflates the layout, optionally attaches it, and calls bind. bind resolves the children
 * in order and either constructs the binding or throws for the first absent id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class DialogPrepareTurnPkBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to FrameLayout, so the layout root must
   * be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSingnow;

  @NonNull
  public final Button btnSkipTurn;

  @NonNull
  public final TextView headphoneRecommend;

  @NonNull
  public final TextView prepareRemains;

  @NonNull
  public final TextView prepareTitle;

  private DialogPrepareTurnPkBinding(@NonNull FrameLayout rootView, @NonNull Button btnSingnow,
      @NonNull Button btnSkipTurn, @NonNull TextView headphoneRecommend,
      @NonNull TextView prepareRemains, @NonNull TextView prepareTitle) {
    this.rootView = rootView;
    this.btnSingnow = btnSingnow;
    this.btnSkipTurn = btnSkipTurn;
    this.headphoneRecommend = headphoneRecommend;
    this.prepareRemains = prepareRemains;
    this.prepareTitle = prepareTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrepareTurnPkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrepareTurnPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this layout resource differs from DialogPrepareTurnBinding's inflate. parent supplies
    // layout params only and is never attached to here.
    View root = inflater.inflate(R.layout.dialog_prepare_turn_pk, parent, false);
    if (attachToParent) {
      // With a null parent this addView throws NullPointerException, so attaching needs a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrepareTurnPkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Worked case: a root holding btn_singnow but not btn_skipTurn breaks with id equal to
    // R.id.btn_skipTurn, leaving the other three ids unchecked.
    missingId: {
      id = R.id.btn_singnow;
      Button btnSingnow = ViewBindings.findChildViewById(rootView, id);
      if (btnSingnow == null) {
        break missingId;
      }

      id = R.id.btn_skipTurn;
      Button btnSkipTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipTurn == null) {
        break missingId;
      }

      id = R.id.headphone_recommend;
      TextView headphoneRecommend = ViewBindings.findChildViewById(rootView, id);
      if (headphoneRecommend == null) {
        break missingId;
      }

      id = R.id.prepare_remains;
      TextView prepareRemains = ViewBindings.findChildViewById(rootView, id);
      if (prepareRemains == null) {
        break missingId;
      }

      id = R.id.prepare_title;
      TextView prepareTitle = ViewBindings.findChildViewById(rootView, id);
      if (prepareTitle == null) {
        break missingId;
      }

      // Every lookup succeeded. The root cast happens here, only after all children were found.
      return new DialogPrepareTurnPkBinding((FrameLayout) rootView, btnSingnow, btnSkipTurn,
          headphoneRecommend, prepareRemains, prepareTitle);
    }
    // id still names the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
