/*
 * Builds an EpgDetailsBinding from an inflated details layout. mapBindings fills a 17-slot array,
 * and the constructor casts each slot into the field the parent expects. The view in slot 1 is
 * wrapped in its own ShimmerBinding. There are no variables or observed fields, so rebinding only
 * flips dirtyFlags between 1 and 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EpgDetailsFullBinding extends EpgDetailsBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Sixteen ids map to slots 1 to 16; slot 0 holds the root, giving 17 slots in all.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.shimmer, 1);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.panel, 2);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.card, 3);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.logo, 4);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.detailsTitle, 5);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.badge, 6);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.divider, 7);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.infoPanel, 8);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.durationText, 9);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.description, 10);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.icon, 11);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.thumbnail, 12);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.container, 13);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.channelList, 14);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.detailsScheduleList, 15);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.detailsView, 16);
  }

  /**
   * All bits stay set until the constructor's invalidateAll sets this to 1; executeBindings
   * returns it to 0, and then hasPendingBindings reports false.
   */
  private long dirtyFlags = -1;

  public EpgDetailsFullBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewIds));
  }

  private EpgDetailsFullBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are reordered to fit the parent constructor. For example, the root in slot 0
    // becomes actionPanel, slot 15 from the detailsScheduleList id becomes scheduleList, and slot
    // 4 from the logo id becomes logo. ShimmerBinding.bind casts the slot-1 view to
    // ShimmerFrameLayout, so a view of another type with the shimmer id would throw
    // ClassCastException.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[13], (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[5], (com.syrabex.epg.customview.ScrollRecyclerView) bindings[15], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[14], (com.syrabex.epg.customview.EpgDetailsView) bindings[16], (android.view.View) bindings[7], (androidx.cardview.widget.CardView) bindings[3], (android.widget.ImageView) bindings[11], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[10], (android.widget.ImageView) bindings[12], bindings[1] != null ? ShimmerBinding.bind((android.view.View) bindings[1]) : null, (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[9]
        );
    // actionPanel is the root view here, so this clears the root's tag before setRootTag stores
    // this binding on root.
    this.actionPanel.setTag(null);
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
    // Returns false for every id, since localFieldCount is 0 and no field is observed.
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
