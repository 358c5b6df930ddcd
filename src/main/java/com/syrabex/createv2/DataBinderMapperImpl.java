/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag, which
 * names the resource folder variant, then picks the binding class to construct. getLayoutId works
 * the other way, from a tag to the resource id, and convertBrIdToString gives names for binding
 * variable ids. collectDependencies lists four further mappers alongside this one.
 */
package com.syrabex.createv2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createv2.databinding.ConstraintLayoutBinding;
import com.syrabex.createv2.databinding.FragmentReelBindingImpl;
import com.syrabex.createv2.databinding.ActivityDetailsViewBindingImpl;
import com.syrabex.createv2.databinding.LayoutHappinessMeterBindingImpl;
import com.syrabex.createv2.databinding.ProfileSelectionDividerBindingImpl;
import com.syrabex.createv2.databinding.ProfileSelectionBindingImpl;
import com.syrabex.createv2.databinding.NotifierBindingImpl;
import com.syrabex.createv2.databinding.BrightnessBarBindingImpl;
import com.syrabex.createv2.databinding.MovieDetailsDialogBindingImpl;
import com.syrabex.createv2.databinding.MovieDetailsDialogAltBindingImpl;
import com.syrabex.createv2.databinding.CreateVideoFragmentBindingImpl;
import com.syrabex.createv2.databinding.DetailsSideBindingImpl;
import com.syrabex.createv2.databinding.DetailsBindingImpl;
import com.syrabex.createv2.databinding.FragmentEpgNewBindingImpl;
import com.syrabex.createv2.databinding.FragmentEpgNewBindingAltImpl;
import com.syrabex.createv2.databinding.FragmentHomeBindingImpl;
import com.syrabex.createv2.databinding.FragmentPlayerBindingImpl;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not registered here.
   */
  private static final int LAYOUT_ACTIVITYCAMERA = 1;

  private static final int LAYOUT_ACTIVITYDETAILSVIEW = 2;

  private static final int LAYOUT_ACTIVITYPROFILESELECTION = 3;

  private static final int LAYOUT_CUSTOMBRIGHTNESSBAR = 4;

  private static final int LAYOUT_FRAGMENTCREATEVIDEO = 5;

  private static final int LAYOUT_FRAGMENTDETAILSVIEW = 6;

  private static final int LAYOUT_FRAGMENTEPGNEW = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTPLAYER = 9;

  private static final int LAYOUT_FRAGMENTPREVIEWVIDEO = 10;

  private static final int LAYOUT_FRAGMENTREEL = 11;

  private static final int LAYOUT_LAYOUTHAPPINESSMETER = 12;

  private static final int LAYOUT_LAYOUTNOTIFIER = 13;

  private static final int LAYOUT_MOVIEDETAILSDIALOG = 14;

  /**
   * Resource id to local constant, sized for the fourteen layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Example: R.layout.activity_camera maps to 1, so getDataBinder takes the
    // LAYOUT_ACTIVITYCAMERA case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_details_view, LAYOUT_ACTIVITYDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_selection, LAYOUT_ACTIVITYPROFILESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_brightness_bar, LAYOUT_CUSTOMBRIGHTNESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_video, LAYOUT_FRAGMENTCREATEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_details_view, LAYOUT_FRAGMENTDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_epg_new, LAYOUT_FRAGMENTEPGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_video, LAYOUT_FRAGMENTPREVIEWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reel, LAYOUT_FRAGMENTREEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_happiness_meter, LAYOUT_LAYOUTHAPPINESSMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_notifier, LAYOUT_LAYOUTNOTIFIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.movie_details_dialog, LAYOUT_MOVIEDETAILSDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base-adapters mapper plus the epg, reel and sports module mappers, so bindings
    // for their layouts can be resolved alongside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syrabex.epg.DataBinderMapperImpl());
    result.add(new com.syrabex.reel.DataBinderMapperImpl());
    result.add(new com.syrabex.sports.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not registered yields 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the folder and the layout, such as
      // layout-sw600dp/activity_profile_selection_0. Without it the variant cannot be chosen, so a
      // missing tag is an error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tags. A tag from another layout or folder throws
      // IllegalArgumentException instead of building a wrong binding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMERA: {
          if("layout/activity_camera_0".equals(tag)) {
            // Fully qualified because ActivityCameraBindingImpl is not imported.
            return new com.syrabex.createv2.databinding.ActivityCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILSVIEW: {
          if("layout/activity_details_view_0".equals(tag)) {
            return new ActivityDetailsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_details_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILESELECTION: {
          // Layouts with several variants get one class per folder: the sw600dp tag builds
          // ProfileSelectionBindingImpl, and the default folder builds
          // ProfileSelectionDividerBindingImpl.
          if("layout-sw600dp/activity_profile_selection_0".equals(tag)) {
            return new ProfileSelectionBindingImpl(component, view);
          }
          if("layout/activity_profile_selection_0".equals(tag)) {
            return new ProfileSelectionDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMBRIGHTNESSBAR: {
          if("layout/custom_brightness_bar_0".equals(tag)) {
            return new BrightnessBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_brightness_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEVIDEO: {
          if("layout/fragment_create_video_0".equals(tag)) {
            return new CreateVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILSVIEW: {
          // The layout-land tag builds DetailsBindingImpl, and the default folder builds
          // DetailsSideBindingImpl.
          if("layout-land/fragment_details_view_0".equals(tag)) {
            return new DetailsBindingImpl(component, view);
          }
          if("layout/fragment_details_view_0".equals(tag)) {
            return new DetailsSideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEPGNEW: {
          // The sw600dp tag builds FragmentEpgNewBindingAltImpl, and the default folder builds
          // FragmentEpgNewBindingImpl.
          if("layout-sw600dp/fragment_epg_new_0".equals(tag)) {
            return new FragmentEpgNewBindingAltImpl(component, view);
          }
          if("layout/fragment_epg_new_0".equals(tag)) {
            return new FragmentEpgNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_epg_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWVIDEO: {
          if("layout/fragment_preview_video_0".equals(tag)) {
            // This layout's binding class is ConstraintLayoutBinding, and its tag is checked like
            // the others.
            return new ConstraintLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREEL: {
          if("layout/fragment_reel_0".equals(tag)) {
            return new FragmentReelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHAPPINESSMETER: {
          if("layout/layout_happiness_meter_0".equals(tag)) {
            return new LayoutHappinessMeterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_happiness_meter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTIFIER: {
          if("layout/layout_notifier_0".equals(tag)) {
            return new NotifierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notifier is invalid. Received: " + tag);
        }
        case  LAYOUT_MOVIEDETAILSDIALOG: {
          // The sw600dp tag builds MovieDetailsDialogAltBindingImpl, and the default folder builds
          // MovieDetailsDialogBindingImpl.
          if("layout-sw600dp/movie_details_dialog_0".equals(tag)) {
            return new MovieDetailsDialogAltBindingImpl(component, view);
          }
          if("layout/movie_details_dialog_0".equals(tag)) {
            return new MovieDetailsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for movie_details_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not register.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the value that means no layout.
    if (tag == null) {
      return 0;
    }
    // Example: both layout-land/fragment_details_view_0 and layout/fragment_details_view_0 return
    // R.layout.fragment_details_view, because every folder variant points to the same resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload only checks that a registered layout's first view carries a tag. It returns
    // null in every case, since no multi-root binding is built here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 or 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Id 0 is the whole-binding id "_all" and id 1 is the viewModel variable.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }

    /**
     * The private constructor keeps this class a static holder only.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Holds eighteen tags, one for each folder variant. The four layouts that have two variants
     * each contribute two entries, so several tags share one resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_details_view_0", R.layout.activity_details_view);
      sKeys.put("layout-sw600dp/activity_profile_selection_0", R.layout.activity_profile_selection);
      sKeys.put("layout/activity_profile_selection_0", R.layout.activity_profile_selection);
      sKeys.put("layout/custom_brightness_bar_0", R.layout.custom_brightness_bar);
      sKeys.put("layout/fragment_create_video_0", R.layout.fragment_create_video);
      sKeys.put("layout-land/fragment_details_view_0", R.layout.fragment_details_view);
      sKeys.put("layout/fragment_details_view_0", R.layout.fragment_details_view);
      sKeys.put("layout-sw600dp/fragment_epg_new_0", R.layout.fragment_epg_new);
      sKeys.put("layout/fragment_epg_new_0", R.layout.fragment_epg_new);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_preview_video_0", R.layout.fragment_preview_video);
      sKeys.put("layout/fragment_reel_0", R.layout.fragment_reel);
      sKeys.put("layout/layout_happiness_meter_0", R.layout.layout_happiness_meter);
      sKeys.put("layout/layout_notifier_0", R.layout.layout_notifier);
      sKeys.put("layout-sw600dp/movie_details_dialog_0", R.layout.movie_details_dialog);
      sKeys.put("layout/movie_details_dialog_0", R.layout.movie_details_dialog);
    }

    private InnerLayoutIdLookup() {}
  }
}
