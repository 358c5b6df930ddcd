package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding for epg_placeholder_tab: a shimmering tab shown until the tabs load.
 */
public final class PlaceholderTabBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /** The root, which shimmers while the tabs load. */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private PlaceholderTabBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
    this.shimmerLayout = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.quanenia.dcn.R.layout.epg_placeholder_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderTabBinding bind(@NonNull View rootView) {
    return new PlaceholderTabBinding((ShimmerFrameLayout) rootView);
  }
}
