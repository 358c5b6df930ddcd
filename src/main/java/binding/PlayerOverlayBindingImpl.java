/*
 * Supplies the concrete overlay binding. A static table maps thirteen view ids to slots, and the
 * constructor has ViewDataBinding.mapBindings fill a fourteen-slot array from the root before
 * handing the slots to the parent's fields. The layout has no variables or observed fields, so the
 * dirty flag is the only state. Construction and invalidateAll set it, and executeBindings just
 * clears it.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.syrabex.reel.ResourceIds2;

public class PlayerOverlayBindingImpl extends PlayerOverlayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is left for the root, so ids start at 1. The highest slot here is 13, which is why
    // mapBindings is asked for 14 slots.
    sViewsWithIds.put(ResourceIds2.playerView, 1);
    sViewsWithIds.put(ResourceIds2.backButton, 2);
    sViewsWithIds.put(ResourceIds2.controlsLayout, 3);
    sViewsWithIds.put(ResourceIds2.topLayout, 4);
    sViewsWithIds.put(ResourceIds2.thumbnailImage, 5);
    sViewsWithIds.put(ResourceIds2.elapsedText, 6);
    sViewsWithIds.put(ResourceIds2.bottomLayout, 7);
    sViewsWithIds.put(ResourceIds2.castButton, 8);
    sViewsWithIds.put(ResourceIds2.secondaryText, 9);
    sViewsWithIds.put(ResourceIds2.progressBar, 10);
    sViewsWithIds.put(ResourceIds2.durationText, 11);
    sViewsWithIds.put(ResourceIds2.titleText, 12);
    sViewsWithIds.put(ResourceIds2.subtitleText, 13);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll narrows it to
   * 1.
   */
  private long mDirtyFlags = -1L;

  public PlayerOverlayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private PlayerOverlayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Field names do not follow the id names. closeButton gets the view with id backButton,
    // captionText gets titleText, titleText gets durationText, remainingText gets subtitleText,
    // and nextButton gets castButton. A local field count of zero means no fields are observed.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[13]
        , (ImageView) bindings[5]
        , (PlayerView) bindings[1]
        , (TextView) bindings[11]
        , (TextView) bindings[9]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[7]
        , (DefaultTimeBar) bindings[10]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on it, so a later bind() on that
    // root finds this instance.
    this.mboundView0.setTag(null);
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
