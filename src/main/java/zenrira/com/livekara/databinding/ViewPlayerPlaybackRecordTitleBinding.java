/*
 * Gives typed access to the title and subtitle TextViews of the view_player_playback_record_title
 * layout. The inflate overloads create the layout and delegate to bind. bind returns a binding
 * only when both views are found and otherwise throws a NullPointerException naming the missing
 * id.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ViewPlayerPlaybackRecordTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordSubTitle;

  @NonNull
  public final TextView recordTitle;

  private ViewPlayerPlaybackRecordTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordSubTitle, @NonNull TextView recordTitle) {
    this.rootView = rootView;
    this.recordSubTitle = recordSubTitle;
    this.recordTitle = recordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerPlaybackRecordTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerPlaybackRecordTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below so bind always receives the layout's root; passing true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_player_playback_record_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerPlaybackRecordTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // record_sub_title is checked first, so if both views are absent, the exception names
    // record_sub_title.
    missingId: {
      id = R.id.record_sub_title;
      TextView recordSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordSubTitle == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewPlayerPlaybackRecordTitleBinding((LinearLayout) rootView, recordSubTitle,
          recordTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
