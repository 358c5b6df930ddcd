/*
 * Provides the concrete binding for the refresh list layout. mapBindings fills a three-slot array:
 * slot 0 is the root, and slots 1 and 2 come from the two ids in the static table. The constructor
 * hands those slots to the parent. With no variables, the only state is a dirty flag that
 * construction and invalidateAll raise and executeBindings clears without touching any view.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrabex.reel.ResourceIds2;
import com.syrabex.reels.customview.recyclerview.ReelRecyclerView;

public class RecyclerRefreshBindingImpl extends RecyclerRefreshBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Indices must stay below the 3 passed to mapBindings, so adding an id here needs that count
    // raised.
    sViewsWithIds.put(ResourceIds2.refreshLayout, 1);
    sViewsWithIds.put(ResourceIds2.recyclerView, 2);
  }

  /**
   * Starts at -1 and is narrowed to 1 by the constructor's invalidateAll call.
   */
  private long mDirtyFlags = -1L;

  public RecyclerRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RecyclerRefreshBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ReelRecyclerView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (SwipeRefreshLayout) bindings[1]
        );
    // Slot 0 became rootLayout, so the root tag is cleared through that field before this binding
    // is stored on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings run clears the flag.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
