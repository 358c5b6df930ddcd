/*
 * Shows one tray of products as a titled list with a "view all" control, and hides the whole tray
 * when it has nothing to show. The product data comes from a parcelable ProductsComponent, read
 * from saved state or the arguments bundle. Layout dimensions and theme come from the feature
 * catalog's sidebar component, which is cached on first lookup. The context and listener are
 * static, set by newInstance and shared by every instance. onCreateView builds the views, layout
 * manager, adapter and click handler in that order. updateProductDataset can later swap the list,
 * but only after onCreateView has set rootView.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.adapters.ProductsAdapter;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DimensionUtil;
import com.syrabex.create.mvvm.util.WrappableGridLayoutManager;
import com.syrabex.create.mvvm.views.models.products.ProductsComponent;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ExpandableRecyclerView;
import com.syrabex.create.utils.Logger;

public class ProductsComponentFragment extends BaseFragment {

    /**
     * The same key is used for the arguments bundle and for the saved-state bundle, so onCreate
     * can read either one.
     */
    public static final String ARG_PRODUCT = "product_list_key";
    private static String mComponentTitle;
    /**
     * Static, so one value is shared by all instances; it stays null until newInstance has run
     * once in the process, and it is passed to every adapter this class builds.
     */
    private static Context mContext;
    /**
     * Static, so the listener from the most recent newInstance call is the one every instance
     * uses, both for adapters and for "view all" clicks.
     */
    private static MediaItemListener mListener;
    private static boolean isPurchaseItem;
    private ProductsComponent productsComponent;
    private ProductsAdapter productsAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private View rootView;
    private ExpandableRecyclerView recyclerView;
    private CustomTextView title;
    private CustomTextView moreContainer;
    /**
     * Lazily filled from the catalog's sidebar component; while the catalog has none it stays
     * null, and each call looks it up again.
     */
    private PageComponent productListingComponent;
    private Theme componentTheme;

    public ProductsComponentFragment() {
        // Required empty public constructor
    }

    public static PageComponent getProductComponentFrom(ProductsComponentFragment productsComponentFragment) {
        return productsComponentFragment.getProductComponent();
    }

    public static MediaItemListener getMediaItemListener() {
        return mListener;
    }

    /**
     * Takes the page component's own theme when there is one, otherwise the engine default, and
     * caches the result; if both are null, the next call tries again.
     */
    private Theme getComponentTheme() {
        if (componentTheme == null) {
            PageComponent pageComponent = getProductComponent();
            if (pageComponent != null && pageComponent.getTheme() != null) {
                componentTheme = pageComponent.getTheme();
            } else {
                componentTheme = ThemeEngine.getInstance().getDefaultComponentTheme();
            }
        }
        return componentTheme;
    }

    private PageComponent getProductComponent() {
        if (productListingComponent == null) {
            ContentfulUtil.Companion companion = ContentfulUtil.Companion;
            if (companion.getFeatureCatalog().getSidebarComponent() != null) {
                productListingComponent = companion.getFeatureCatalog().getSidebarComponent();
            }
        }
        return productListingComponent;
    }

    /**
     * The context argument is not used: mContext is always the application context, and the
     * products travel in the arguments bundle so they survive recreation.
     */
    public static ProductsComponentFragment newInstance(Context context, ProductsComponent productsComponent, MediaItemListener mediaItemListener) {
        ProductsComponentFragment productsComponentFragment = new ProductsComponentFragment();
        mContext = CreateApp.getInstance().getApplicationContext();
        mListener = mediaItemListener;
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PRODUCT, productsComponent);
        productsComponentFragment.setArguments(bundle);
        return productsComponentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, because onSaveInstanceState writes the latest
        // component under the same key.
        if (savedInstanceState != null && savedInstanceState.getParcelable(ARG_PRODUCT) != null) {
            productsComponent = savedInstanceState.getParcelable(ARG_PRODUCT);
        } else {
            if (getArguments() != null) {
                productsComponent = getArguments().getParcelable(ARG_PRODUCT);
            }
        }
    }

    /**
     * Needs recyclerView to be set by setViews first. It passes the page theme directly, which may
     * be null, without falling back to the default theme the way getComponentTheme does.
     */
    private void setAdapter(final ProductsComponent productsComponent) {

        Logger.e(" context path setAdapter " + mContext);

        PageComponent pageComponent = getProductComponent();
        Theme theme = pageComponent == null ? null : pageComponent.getTheme();
        productsAdapter = new ProductsAdapter(mContext, productsComponent.getProductList(), productsComponent.isPurchasedList(), mListener, theme);
        recyclerView.setAdapter(productsAdapter);
    }

    /**
     * A click changes the cached page component in place: maxItems becomes 0, item titles and the
     * view-all control are hidden, and the layout becomes a grid. The changed component is then
     * handed to the shared listener, which is skipped if the listener is null.
     */
    private void setListeners() {
        moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageComponent pageComponent = getProductComponentFrom(ProductsComponentFragment.this);
                if (pageComponent != null) {
                    pageComponent.setMaxItems(0);
                    if (pageComponent.getDimensions() != null) {
                        pageComponent.getDimensions().setShowItemTitle(false);
                        pageComponent.getDimensions().setShowViewAll(false);
                        pageComponent.getDimensions().setLayoutType(Dimensions.LayoutType.GRID);
                    }
                    MediaItemListener listener = getMediaItemListener();
                    if (listener != null) {
                        listener.onLoadComponent(pageComponent);
                    }
                }
            }
        });
    }

    /**
     * Must run after rootView is inflated; updateProductDataset calls it again to look the views
     * up from the same rootView.
     */
    private void setViews() {
        title = rootView.findViewById(R.id.title);
        moreContainer = rootView.findViewById(com.quanenia.dcn.R.id.more_container);
        recyclerView = rootView.findViewById(com.quanenia.dcn.R.id.recycler_view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(com.quanenia.dcn.R.layout.fragment_product_component, container, false);

        setViews();

        // check if this tray items are empty then do not display this component
        PageComponent pageComponent = getProductComponent();
        // All four checks must pass for the tray to be built; otherwise the root is set to GONE.
        // When the page component has no dimensions, the root stays visible but gets no title,
        // adapter or listener.
        if (pageComponent != null && productsComponent != null && productsComponent.getProductList() != null && !productsComponent.getProductList().isEmpty()) {
            if (pageComponent.getDimensions() != null) {
                title.setText(productsComponent.getComponentTitle());

                if (getComponentTheme() != null) {
                    // Three theme colours are applied: the body background to the root, the header
                    // text colour to the title, and the header accent colour to the view-all
                    // label.
                    rootView.setBackgroundColor(ThemeEngine.getColor(getComponentTheme().getBody().getBackground().getPrimaryColor().getCode()));
                    title.setTextColor(ThemeEngine.getColor(getComponentTheme().getHeader().getText().getPrimaryColor().getCode()));
                    moreContainer.setTextColor(ThemeEngine.getColor(getComponentTheme().getHeader().getAccent().getPrimaryColor().getCode()));
                }

                moreContainer.setText(Translations.translate("label_component_view_all"));
                setVisibility(title, pageComponent.getDimensions().getShowComponentTitle());
                setVisibility(moreContainer, pageComponent.getDimensions().getShowViewAll());
                setupRecyclerView(pageComponent.getDimensions());
                Logger.e(" context path  onCreateView " + mContext);

                setAdapter(productsComponent);
                setListeners();
            }
        } else {
            rootView.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * false maps to GONE rather than INVISIBLE, so a hidden view takes up no space; a null view is
     * ignored.
     */
    private void setVisibility(View view, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * GRID uses a span count taken from the dimensions. For any other type, a tablet always gets a
     * 2-column grid, even for horizontal lists. A phone gets a linear list, vertical only for
     * VERTICAL_LIST and horizontal for everything else. For example, VERTICAL_LIST on a phone
     * gives a vertical list, but on a tablet it gives a 2-column grid.
     */
    private void setupRecyclerView(Dimensions dimensions) {
        if (dimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            layoutManager = new WrappableGridLayoutManager(getActivity(), DimensionUtil.getFullScreenSpanCountForSize(dimensions));
        } else {
            if (CreateApp.getInstance().isTablet()) {
                layoutManager = new WrappableGridLayoutManager(getActivity(), 2);
            } else {
                layoutManager = new LinearLayoutManager(getActivity(), dimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
            }
        }

        recyclerView.setExpanded(true);
        // Turning off nested scrolling keeps the list from passing scroll events up to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

    }

    /**
     * Saves the component so that onCreate can restore it ahead of the arguments after recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (productsComponent != null) {
            outState.putParcelable(ARG_PRODUCT, productsComponent);
        }
    }

    /**
     * Throws if rootView is still null, because it relies on onCreateView having run. It builds a
     * new adapter instead of changing the old one. An empty or null list hides the tray. The
     * productsComponent field is left unchanged, so saved state keeps the component from creation.
     */
    public void updateProductDataset(ProductsComponent component) {
        setViews();
        if (component.getProductList() != null && !component.getProductList().isEmpty()) {
            rootView.setVisibility(View.VISIBLE);
            PageComponent pageComponent = getProductComponent();
            Theme theme = pageComponent != null ? pageComponent.getTheme() : null;
            productsAdapter = new ProductsAdapter(mContext, component.getProductList(), component.isPurchasedList(), mListener, theme);
            recyclerView.setAdapter(productsAdapter);
            productsAdapter.notifyDataSetChanged();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
