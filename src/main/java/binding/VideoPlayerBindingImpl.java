/*
 * Provides the concrete binding for the video player layout. A static table maps sixteen view ids
 * to slots 1 through 16, and the constructor asks mapBindings for seventeen slots, slot 0 being
 * the root constraint layout. It then passes the slots to the parent in its parameter order. No
 * variables or observed fields exist, so the dirty flag is the only state: it is set on
 * construction and invalidateAll, and cleared by executeBindings with no view work.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.syrabex.reel.ResourceIds2;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view id -> index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each index here must match the slot cast in the constructor. For example, slot 13 is cast to
    // CircleImageView for avatarImage.
    sViewsWithIds.put(ResourceIds2.playerView, 1);
    sViewsWithIds.put(ResourceIds2.favoriteButton, 2);
    sViewsWithIds.put(ResourceIds2.backButton, 3);
    sViewsWithIds.put(ResourceIds2.posterImage, 4);
    sViewsWithIds.put(ResourceIds2.castButton, 5);
    sViewsWithIds.put(ResourceIds2.ratingText, 6);
    sViewsWithIds.put(ResourceIds2.thumbnailImage, 7);
    sViewsWithIds.put(ResourceIds2.timeText, 8);
    sViewsWithIds.put(ResourceIds2.menuButton, 9);
    sViewsWithIds.put(ResourceIds2.descriptionText, 10);
    sViewsWithIds.put(ResourceIds2.shareButton, 11);
    sViewsWithIds.put(ResourceIds2.progressBar, 12);
    sViewsWithIds.put(ResourceIds2.avatarImage, 13);
    sViewsWithIds.put(ResourceIds2.durationText, 14);
    sViewsWithIds.put(ResourceIds2.titleText, 15);
    sViewsWithIds.put(ResourceIds2.subtitleText, 16);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Read and written inside synchronized(this), so hasPendingBindings, invalidateAll and
   * executeBindings see one value across threads.
   */
  private long mDirtyFlags = -1L;

  public VideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the parent's parameter order, not slot order: backButton takes slot 3,
    // shareButton slot 11, titleText slot 15, and so on.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[11]
        , (TextView) bindings[15]
        , (ImageView) bindings[4]
        , (ImageView) bindings[2]
        , (ImageView) bindings[9]
        , (TextView) bindings[16]
        , (ImageView) bindings[7]
        , (PlayerView) bindings[1]
        , (CircleImageView) bindings[13]
        , (TextView) bindings[14]
        , (ImageView) bindings[5]
        , (DefaultTimeBar) bindings[12]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[10]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, which here only clears the flag.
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
    // Nothing is observed, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports any variable id as set and stores nothing.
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
