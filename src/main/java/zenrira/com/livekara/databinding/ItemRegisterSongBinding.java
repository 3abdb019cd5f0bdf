/*
 * Wraps the item_register_song layout in a holder whose final fields point at its named child
 * views, so callers reach them without further id lookups. Both inflate overloads end in bind,
 * which can also take a root inflated elsewhere. bind looks up every child before calling the
 * private constructor, so a returned instance never holds a null view. The first id not found
 * aborts binding with a NullPointerException naming it.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenrira.com.livekara.R;

public final class ItemRegisterSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TextView btnReportSong;

  @NonNull
  public final ImageView icSingNumber;

  @NonNull
  public final ImageView imgMp3Song;

  @NonNull
  public final View semiCellDivider;

  @NonNull
  public final TextView tvSangCnt;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvUploadedBy;

  @NonNull
  public final LinearLayout viewUploader;

  private ItemRegisterSongBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull TextView btnReportSong, @NonNull ImageView icSingNumber,
      @NonNull ImageView imgMp3Song, @NonNull View semiCellDivider, @NonNull TextView tvSangCnt,
      @NonNull TextView tvSongName, @NonNull TextView tvUploadedBy,
      @NonNull LinearLayout viewUploader) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnReportSong = btnReportSong;
    this.icSingNumber = icSingNumber;
    this.imgMp3Song = imgMp3Song;
    this.semiCellDivider = semiCellDivider;
    this.tvSangCnt = tvSangCnt;
    this.tvSongName = tvSongName;
    this.tvUploadedBy = tvUploadedBy;
    this.viewUploader = viewUploader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout root has no parent to derive layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegisterSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params and the
    // inflater returns the layout root itself, which is what bind needs; the add happens by hand
    // below.
    View root = inflater.inflate(R.layout.item_register_song, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterSongBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is set before each search, so after a break it holds the view not found. Checks run in
    // field order, so when several views are absent only the first is reported.
    missingId: {
      id = R.id.btn_register;
      // The generic lookup takes its type from this assignment, so a view with this id but of
      // another class fails with ClassCastException instead of yielding null.
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_report_song;
      TextView btnReportSong = ViewBindings.findChildViewById(rootView, id);
      if (btnReportSong == null) {
        break missingId;
      }

      id = R.id.ic_sing_number;
      ImageView icSingNumber = ViewBindings.findChildViewById(rootView, id);
      if (icSingNumber == null) {
        break missingId;
      }

      id = R.id.img_mp3_song;
      ImageView imgMp3Song = ViewBindings.findChildViewById(rootView, id);
      if (imgMp3Song == null) {
        break missingId;
      }

      id = R.id.semiCellDivider;
      View semiCellDivider = ViewBindings.findChildViewById(rootView, id);
      if (semiCellDivider == null) {
        break missingId;
      }

      id = R.id.tvSangCnt;
      TextView tvSangCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSangCnt == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_uploaded_by;
      TextView tvUploadedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadedBy == null) {
        break missingId;
      }

      id = R.id.view_uploader;
      LinearLayout viewUploader = ViewBindings.findChildViewById(rootView, id);
      if (viewUploader == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemRegisterSongBinding((LinearLayout) rootView, btnRegister, btnReportSong,
          icSingNumber, imgMp3Song, semiCellDivider, tvSangCnt, tvSongName, tvUploadedBy,
          viewUploader);
    }
    // Example: with btn_register present and btn_report_song absent, id still equals
    // R.id.btn_report_song, and getResourceName gives its full name, ending in id/btn_report_song,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
