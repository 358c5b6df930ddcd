/*
 * Binds the card layout: at construction it walks the inflated view tree once, puts each view
 * whose id is listed in viewIds into a fixed array slot, and hands the cast views to the
 * ItemProgramsBinding constructor in the order that constructor takes them. No variables or
 * observable fields are bound. The dirty-flag cycle of invalidateAll, requestRebind and
 * executeBindings therefore only sets and clears one bit and never touches a view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CardLayoutBinding extends ItemProgramsBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
   * fourteen ids fill slots 1 to 14.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.contentLayout, 1);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.cardView, 2);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.cardImage, 3);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.logoImage, 4);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.detailsTitle, 5);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.indicatorIcon, 6);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.bottomLayout, 7);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.infoText, 8);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.nameText, 9);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.actionIcon, 10);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.toolbar, 11);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.title, 12);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.statusText, 13);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.labelText, 14);
  }

  /**
   * Starts with all bits set, so hasPendingBindings reports true until the first executeBindings;
   * the constructor's invalidateAll replaces it with 1 right away.
   */
  private long dirtyFlags = -1;

  public CardLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 15 is the fourteen mapped slots plus the root at slot 0; a smaller count
    // would leave no room for the highest index, 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIds));
  }

  private CardLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[11], (android.widget.TextView) bindings[9], (android.widget.ImageView) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.TextView) bindings[14], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (android.widget.TextView) bindings[13]
        );
    // Clears the tag on rootItemView, then setRootTag records this binding on root, and
    // invalidateAll queues the first binding pass.
    this.rootItemView.setTag(null);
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
        this.dirtyFlags = 0;
    }
  }
}
