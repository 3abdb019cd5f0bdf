/*
 * Binds fragment_request_beat under a ConstraintLayout root: a request TextView, singer-name and
 * song-name EditTexts, and a description TextView. Both inflate overloads end in bind. bind looks
 * up the four ids in order and builds the holder only when all are present; otherwise it throws
 * naming the first missing id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class FragmentRequestBeatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRequestBeat;

  @NonNull
  public final EditText edtSingerName;

  @NonNull
  public final EditText edtSongName;

  @NonNull
  public final TextView tvRequestBeatDes;

  private FragmentRequestBeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRequestBeat, @NonNull EditText edtSingerName,
      @NonNull EditText edtSongName, @NonNull TextView tvRequestBeatDes) {
    this.rootView = rootView;
    this.btnRequestBeat = btnRequestBeat;
    this.edtSingerName = edtSingerName;
    this.edtSongName = edtSongName;
    this.tvRequestBeatDes = tvRequestBeatDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestBeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestBeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, and addView attaches afterwards, so it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_request_beat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestBeatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so breaking out leaves id on the failed view. For example,
    // a missing edt_song_name stops the search before tv_request_beat_des is tried.
    missingId: {
      id = R.id.btn_request_beat;
      TextView btnRequestBeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestBeat == null) {
        break missingId;
      }

      id = R.id.edt_singer_name;
      EditText edtSingerName = ViewBindings.findChildViewById(rootView, id);
      if (edtSingerName == null) {
        break missingId;
      }

      id = R.id.edt_song_name;
      EditText edtSongName = ViewBindings.findChildViewById(rootView, id);
      if (edtSongName == null) {
        break missingId;
      }

      id = R.id.tv_request_beat_des;
      TextView tvRequestBeatDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestBeatDes == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four views resolve, so a wrong root
      // type fails with ClassCastException rather than the missing-view message.
      return new FragmentRequestBeatBinding((ConstraintLayout) rootView, btnRequestBeat, edtSingerName,
          edtSongName, tvRequestBeatDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
