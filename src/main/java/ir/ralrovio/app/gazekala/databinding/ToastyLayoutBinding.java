/*
 * Wraps the toast layout's views so callers reach its icon, text and root without repeated
 * lookups. Both inflate paths build the tree from R.layout.toasty_layout and pass it to bind,
 * which resolves each child once and fails fast if one is absent.
 */
package ir.ralrovio.app.gazekala.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ralrovio.app.gazekala.R;

public final class ToastyLayoutBinding implements ViewBinding {
  /**
   * This is the same object as toastRoot, because the layout's root view is itself exposed under
   * that name.
   */
  private final LinearLayout rootView;

  public final ImageView toastIcon;

  public final LinearLayout toastRoot;

  public final TextView toastText;

  private ToastyLayoutBinding(LinearLayout rootView, ImageView toastIcon,
      LinearLayout toastRoot, TextView toastText) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastRoot = toastRoot;
    this.toastText = toastText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToastyLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached and added to parent here when attachToParent is true, so parent
   * must be non-null in that case.
   */
  public static ToastyLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toasty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToastyLayoutBinding bind(View rootView) {
    int id;
    // id always holds the ID looked up last, so a break reports exactly the missing view. For
    // example, a layout without toast_text throws naming that ID.
    missingId: {
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      LinearLayout toastRoot = (LinearLayout) rootView;

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ToastyLayoutBinding((LinearLayout) rootView, toastIcon, toastRoot, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
