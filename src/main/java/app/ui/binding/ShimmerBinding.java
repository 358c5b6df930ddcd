/*
 * Wraps a shimmer layout whose root view is itself a ShimmerFrameLayout: inflate builds the view,
 * and bind casts it and stores the same object as both root and shimmerRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout root;

  @NonNull
  public final ShimmerFrameLayout shimmerRoot;

  private ShimmerBinding(@NonNull ShimmerFrameLayout root, @NonNull ShimmerFrameLayout shimmerRoot
  ) {
    this.root = root;
    this.shimmerRoot = shimmerRoot;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; the view is added by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.syrabex.epg.ResourceIdsSecondary.shimmerView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a ShimmerFrameLayout.
    ShimmerFrameLayout shimmerRoot = (ShimmerFrameLayout) rootView;

    return new ShimmerBinding((ShimmerFrameLayout) rootView, shimmerRoot
    );
  }

  /** The name the TV guide view reads the shimmering root by. */
  @NonNull
  public ShimmerFrameLayout getLoaderView() {
    // Same object that getRoot returns.
    return shimmerRoot;
  }
}
