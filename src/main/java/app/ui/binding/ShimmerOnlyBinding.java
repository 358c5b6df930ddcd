/*
 * Concrete ShimmerLoadingBinding for a layout whose root is the shimmer view itself: with no id
 * map and a one-slot array, slot 0 holds the root and becomes shimmerLayout. Nothing is bound, so
 * the dirty-flag methods only set and clear one bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ShimmerOnlyBinding extends ShimmerLoadingBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * null because no view other than the root is looked up by id.
   */
  private static final SparseIntArray viewIds = null;

  private long dirtyFlags = -1;

  public ShimmerOnlyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
  }

  private ShimmerOnlyBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.facebook.shimmer.ShimmerFrameLayout) bindings[0]
        );
    // shimmerLayout is the root, so this clears the root's tag before setRootTag records this
    // binding on root.
    this.shimmerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing to 0 is the whole binding pass; no view is updated.
        this.dirtyFlags = 0;
    }
  }
}
