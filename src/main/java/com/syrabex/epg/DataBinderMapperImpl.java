/*
 * Resolves data-binding objects for eight layouts. LayoutIdLookup turns a view's tag string into a
 * ResourceIdsSecondary id, and layoutIdByBrId turns that id into a local code from 1 to 8.
 * getDataBinder switches on the local code, checks the view's tag against the exact expected
 * string, and constructs the matching binding class. Both tables are filled in static initialisers
 * when their classes load and are only read after that. collectDependencies returns the
 * base-adapters mapper as the single dependency.
 */
package com.syrabex.epg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ChannelPlaceholderItemBinding;
import app.ui.binding.ChannelTypePlaceholderBinding;
import app.ui.binding.CardLayoutBinding;
import app.ui.binding.EpgDetailsFullBinding;
import app.ui.binding.EpgScheduleBinding;
import app.ui.binding.ItemChannelTypeBinding;
import app.ui.binding.ItemChannelsBinding;
import app.ui.binding.ShimmerOnlyBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * stand for "not one of these layouts".
     */
    private static final int LAYOUT_CHANNEL_PLACEHOLDER_ITEM = 1;

    private static final int LAYOUT_CHANNEL_TYPE_PLACEHOLDER = 2;

    private static final int LAYOUT_ITEM_CHANNEL_TYPE = 3;

    private static final int LAYOUT_ITEM_CHANNELS = 4;

    private static final int LAYOUT_ITEM_PROGRAMS = 5;

    private static final int LAYOUT_DETAILS = 6;

    private static final int LAYOUT_EPG = 7;

    private static final int LAYOUT_PROGRAM_PLACEHOLDER_ITEM = 8;

    /**
     * Keys are ResourceIdsSecondary ids and values are the local codes above. The capacity of 8
     * matches the eight put calls.
     */
    private static final SparseIntArray layoutIdByBrId = new SparseIntArray(8);

    static {
        layoutIdByBrId.put(ResourceIdsSecondary.CHANNEL_PLACEHOLDER_ITEM, LAYOUT_CHANNEL_PLACEHOLDER_ITEM);
        layoutIdByBrId.put(ResourceIdsSecondary.CHANNEL_TYPE_PLACEHOLDER, LAYOUT_CHANNEL_TYPE_PLACEHOLDER);
        layoutIdByBrId.put(ResourceIdsSecondary.ITEM_CHANNEL_TYPE, LAYOUT_ITEM_CHANNEL_TYPE);
        layoutIdByBrId.put(ResourceIdsSecondary.ITEM_CHANNELS, LAYOUT_ITEM_CHANNELS);
        layoutIdByBrId.put(ResourceIdsSecondary.ITEM_PROGRAMS, LAYOUT_ITEM_PROGRAMS);
        layoutIdByBrId.put(ResourceIdsSecondary.LAYOUT_DETAILS, LAYOUT_DETAILS);
        layoutIdByBrId.put(ResourceIdsSecondary.LAYOUT_EPG, LAYOUT_EPG);
        layoutIdByBrId.put(ResourceIdsSecondary.PROGRAM_PLACEHOLDER_ITEM, LAYOUT_PROGRAM_PLACEHOLDER_ITEM);
    }

    /**
     * The list is sized for exactly one entry, the base-adapters mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR_ID_NAMES holds only id 0, so any other id gives null from SparseArray.get.
        return BrIdLookup.BR_ID_NAMES.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId reads back as 0, which skips the switch and returns null. A known id
        // with an untagged view throws instead.
        int localizedLayoutId = layoutIdByBrId.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_CHANNEL_PLACEHOLDER_ITEM: {
                    // Each case accepts only its exact tag string. A tag from another layout, or
                    // with another suffix, throws IllegalArgumentException rather than returning
                    // null.
                    if ("layout/channel_placeholder_item_0".equals(tag)) {
                        return new ChannelPlaceholderItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for channel_placeholder_item is invalid. Received: " + tag);
                }
                case LAYOUT_CHANNEL_TYPE_PLACEHOLDER: {
                    if ("layout/channel_type_placeholder_0".equals(tag)) {
                        return new ChannelTypePlaceholderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for channel_type_placeholder is invalid. Received: " + tag);
                }
                case LAYOUT_ITEM_CHANNEL_TYPE: {
                    if ("layout/item_channel_type_0".equals(tag)) {
                        return new ItemChannelTypeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_channel_type is invalid. Received: " + tag);
                }
                case LAYOUT_ITEM_CHANNELS: {
                    if ("layout/item_channels_0".equals(tag)) {
                        return new ItemChannelsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_channels is invalid. Received: " + tag);
                }
                case LAYOUT_ITEM_PROGRAMS: {
                    if ("layout/item_programs_0".equals(tag)) {
                        // The tag decides the binding class, not the layout name. item_programs
                        // builds CardLayoutBinding, and the next cases pair layout_details with
                        // EpgScheduleBinding, layout_epg with EpgDetailsFullBinding and
                        // program_placeholder_item with ShimmerOnlyBinding.
                        return new CardLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_programs is invalid. Received: " + tag);
                }
                case LAYOUT_DETAILS: {
                    if ("layout/layout_details_0".equals(tag)) {
                        return new EpgScheduleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_details is invalid. Received: " + tag);
                }
                case LAYOUT_EPG: {
                    if ("layout/layout_epg_0".equals(tag)) {
                        return new EpgDetailsFullBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_epg is invalid. Received: " + tag);
                }
                case LAYOUT_PROGRAM_PLACEHOLDER_ITEM: {
                    if ("layout/program_placeholder_item_0".equals(tag)) {
                        return new ShimmerOnlyBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for program_placeholder_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or an unknown tag both give 0, the same "not found" value that layoutIdByBrId
        // returns.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.LAYOUT_ID_BY_TAG.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // Only the first view's tag is inspected. A known layout id with an untagged first view
        // throws, and every other path returns null.
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdByBrId.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public static class BrIdLookup {

        /**
         * The single entry maps id 0 to "_all". The private constructor below leaves this class as
         * a holder for the static table only.
         */
        static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(1);

        static {
            BR_ID_NAMES.put(0, "_all");
        }

        private BrIdLookup() {
        }
    }

    public static class LayoutIdLookup {

        /**
         * Each tag string here is the same literal that the matching getDataBinder case compares
         * against. A tag added or renamed in one place has to change in the other, or lookups
         * return 0 or the case throws.
         */
        static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(8);

        static {
            LAYOUT_ID_BY_TAG.put("layout/channel_placeholder_item_0", ResourceIdsSecondary.CHANNEL_PLACEHOLDER_ITEM);
            LAYOUT_ID_BY_TAG.put("layout/channel_type_placeholder_0", ResourceIdsSecondary.CHANNEL_TYPE_PLACEHOLDER);
            LAYOUT_ID_BY_TAG.put("layout/item_channel_type_0", ResourceIdsSecondary.ITEM_CHANNEL_TYPE);
            LAYOUT_ID_BY_TAG.put("layout/item_channels_0", ResourceIdsSecondary.ITEM_CHANNELS);
            LAYOUT_ID_BY_TAG.put("layout/item_programs_0", ResourceIdsSecondary.ITEM_PROGRAMS);
            LAYOUT_ID_BY_TAG.put("layout/layout_details_0", ResourceIdsSecondary.LAYOUT_DETAILS);
            LAYOUT_ID_BY_TAG.put("layout/layout_epg_0", ResourceIdsSecondary.LAYOUT_EPG);
            LAYOUT_ID_BY_TAG.put("layout/program_placeholder_item_0", ResourceIdsSecondary.PROGRAM_PLACEHOLDER_ITEM);
        }

        private LayoutIdLookup() {
        }
    }
}
