/*
 * Declares the typed holder for the refresh list layout: a constraint layout root wrapping a
 * swipe-to-refresh container and a ReelRecyclerView. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with ViewIds.recyclerRefreshLayout. The bind overloads look up
 * the binding for an existing tree under that id, and the subclass finds the views and passes them
 * in.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrabex.reel.ViewIds;
import com.syrabex.reels.customview.recyclerview.ReelRecyclerView;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
  @NonNull
  public final ReelRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Stores the three views exactly as the subclass passes them. None can change afterwards because
   * the fields are final.
   */
  public RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ReelRecyclerView recyclerView, ConstraintLayout rootLayout,
      SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root with attachToRoot false gives a free tree, while a root with true adds the tree
    // to it.
    return ViewDataBinding.inflateInternal(inflater, ViewIds.recyclerRefreshLayout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ViewIds.recyclerRefreshLayout, null, false, component);
  }

  public static RecyclerRefreshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerRefreshBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view under the recycler layout id to this type.
    return (RecyclerRefreshBinding)bind(component, view, ViewIds.recyclerRefreshLayout);
  }
}
