/*
 * Builds an EpgChannelListBinding from an inflated schedule layout. It maps thirteen ids plus the
 * root into a 14-slot array and passes the cast views to the parent constructor. No variables are
 * bound, so invalidateAll, hasPendingBindings and executeBindings just set, test and clear
 * dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EpgScheduleBinding extends EpgChannelListBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * The slot numbers here are indices into the array the constructor reads, so changing one means
   * changing the matching cast below.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.infoPanel, 1);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.logo, 2);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.durationText, 3);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.toolbar, 4);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.title, 5);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.statusText, 6);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.timeText, 7);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.icon, 8);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.thumbnail, 9);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.container, 10);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.channelList, 11);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.scheduleList, 12);
    viewIds.put(com.syrabex.epg.ResourceIdsPrimary.subtitle, 13);
  }

  /**
   * -1 marks every bit pending until the constructor's invalidateAll sets this to 1.
   */
  private long dirtyFlags = -1;

  public EpgScheduleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIds));
  }

  private EpgScheduleBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Some fields take views found under other ids: footer gets slot 1, found by the infoPanel id,
    // and panel gets slot 0, the root itself. The cast types must match the views in the layout,
    // or construction throws ClassCastException.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (android.widget.ImageView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[11], (android.widget.TextView) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], (android.widget.TextView) bindings[13], (android.widget.ImageView) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (com.syrabex.epg.customview.ScrollRecyclerView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6]
        );
    // panel is the root view, so this clears the root's tag before setRootTag records this binding
    // on root.
    this.panel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings, which here only resets dirtyFlags to 0.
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
