/*
 * Binds the hv_select_genre_view layout, whose root is a LinearLayout, to four TextView and two
 * ImageView fields. Callers get an instance either through inflate or through bind on a view they
 * already hold. inflate inflates the layout with attachToRoot false, adds it to the given parent
 * if asked, and then calls bind. bind resolves six ids in a fixed order and either builds the
 * object from all of them or throws for the first absent one.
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

/**
 * The private constructor leaves bind as the only source of instances, so no field is ever null.
 */
public final class HvSelectGenreViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView imgGenreBoy;

  @NonNull
  public final ImageView imgGenreGirl;

  @NonNull
  public final TextView tvGenreBoy;

  @NonNull
  public final TextView tvGenreGirl;

  private HvSelectGenreViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnNext, @NonNull ImageView imgGenreBoy, @NonNull ImageView imgGenreGirl,
      @NonNull TextView tvGenreBoy, @NonNull TextView tvGenreGirl) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.imgGenreBoy = imgGenreBoy;
    this.imgGenreGirl = imgGenreGirl;
    this.tvGenreBoy = tvGenreBoy;
    this.tvGenreGirl = tvGenreGirl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HvSelectGenreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HvSelectGenreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params that match
    // the parent; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.hv_select_genre_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HvSelectGenreViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The six lookups run in the order btnCancel, btnNext, imgGenreBoy, imgGenreGirl, tvGenreBoy,
    // tvGenreGirl; with imgGenreBoy and tvGenreGirl both absent, the error names imgGenreBoy and
    // tvGenreGirl is never searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imgGenreBoy;
      ImageView imgGenreBoy = ViewBindings.findChildViewById(rootView, id);
      if (imgGenreBoy == null) {
        break missingId;
      }

      id = R.id.imgGenreGirl;
      ImageView imgGenreGirl = ViewBindings.findChildViewById(rootView, id);
      if (imgGenreGirl == null) {
        break missingId;
      }

      id = R.id.tvGenreBoy;
      TextView tvGenreBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreBoy == null) {
        break missingId;
      }

      id = R.id.tvGenreGirl;
      TextView tvGenreGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreGirl == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six lookups
      // succeeded.
      return new HvSelectGenreViewBinding((LinearLayout) rootView, btnCancel, btnNext, imgGenreBoy,
          imgGenreGirl, tvGenreBoy, tvGenreGirl);
    }
    // Runs only after a break, so id is the absent view's id, which getResourceName turns into its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
