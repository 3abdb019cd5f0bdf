/*
 * Binds list_certificate_item, a layout that is a single CheckedTextView. text1 and getRoot refer
 * to that same view, and bind does no child lookups.
 */
package zenrira.com.livekara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenrira.com.livekara.R;

public final class ListCertificateItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private ListCertificateItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCertificateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCertificateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added to it below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_certificate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCertificateItemBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView; within bind, the only other failure
    // is the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, so the root must be a CheckedTextView or this cast throws
    // ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new ListCertificateItemBinding((CheckedTextView) rootView, text1);
  }
}
