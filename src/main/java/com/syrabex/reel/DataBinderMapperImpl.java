package com.syrabex.reel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.PlayerOverlayBindingImpl;
import binding.RecyclerRefreshBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the data binding class for each reel layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_PLAYER_OVERLAY = 1;

    private static final int LAYOUT_RECYCLER_REFRESH = 2;

    private static final SparseIntArray layoutIdByResId = new SparseIntArray(2);

    static {
        layoutIdByResId.put(ViewIds.playerOverlayLayout, LAYOUT_PLAYER_OVERLAY);
        layoutIdByResId.put(ViewIds.recyclerRefreshLayout, LAYOUT_RECYCLER_REFRESH);
    }

    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(2);

    static {
        LAYOUT_ID_BY_TAG.put("layout/reel_player_overlay_0", ViewIds.playerOverlayLayout);
        LAYOUT_ID_BY_TAG.put("layout/reel_recycler_refresh_0", ViewIds.recyclerRefreshLayout);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdByResId.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_PLAYER_OVERLAY: {
                    if ("layout/reel_player_overlay_0".equals(tag)) {
                        return new PlayerOverlayBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for reel_player_overlay is invalid. Received: " + tag);
                }
                case LAYOUT_RECYCLER_REFRESH: {
                    if ("layout/reel_recycler_refresh_0".equals(tag)) {
                        return new RecyclerRefreshBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for reel_recycler_refresh is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = LAYOUT_ID_BY_TAG.get(tag);
        return id == null ? 0 : id;
    }
}
