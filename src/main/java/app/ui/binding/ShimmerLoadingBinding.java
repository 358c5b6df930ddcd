/*
 * Declares the data-binding type for the shimmer-loading layout, which holds one
 * ShimmerFrameLayout. Its inflate and bind entry points pass the shimmerLoading layout id to
 * ViewDataBinding. ShimmerOnlyBinding is the concrete subclass that fills the field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * _localFieldCount is passed on to ViewDataBinding; ShimmerOnlyBinding passes 0 because it
   * observes nothing.
   */
  public ShimmerLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the component overload below, both with the
    // shimmerLoading layout id.
    return ViewDataBinding.inflateInternal(inflater, com.syrabex.epg.ResourceIdsSecondary.shimmerLoading, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.syrabex.epg.ResourceIdsSecondary.shimmerLoading, null, false, component);
  }

  public static ShimmerLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShimmerLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for this layout id to
    // ShimmerLoadingBinding.
    return (ShimmerLoadingBinding)bind(component, view, com.syrabex.epg.ResourceIdsSecondary.shimmerLoading);
  }
}
