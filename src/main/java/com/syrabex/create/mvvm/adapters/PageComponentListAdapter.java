/*
 * Renders a page as a vertical list of component views, one per PageComponent, using a hero slider
 * view for hero slider types and a paging view for all others. Each position gets its own view
 * type, so onCreateViewHolder can index the component list by viewType. Bound holders are
 * remembered, so refreshContinueWatchingRail can later find the paging view for the
 * recently-watched rail and refresh it.
 */
package com.syrabex.create.mvvm.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.mvvm.views.fragments.PageFragment;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.views.ComponentView;
import com.syrabex.create.mvvm.views.views.HeroSliderViewKotlin;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.utils.Logger;

import java.util.ArrayList;

public class PageComponentListAdapter extends RecyclerView.Adapter<PageComponentListAdapter.PageComponentHolder> {

    private final ArrayList<PageComponent> components;
    /**
     * Every distinct holder that has been bound; entries are added once and never removed, so
     * recycled or detached holders stay listed.
     */
    private final ArrayList<PageComponentHolder> holders = new ArrayList<>();
    PageFragment.LoginCallback loginCallback;
    private final String mPageName;

    public PageComponentListAdapter(ArrayList<PageComponent> components, String pageName, PageFragment.LoginCallback loginCallback) {
        this.components = components;
        Logger.e("Component: " + components.size());
        this.mPageName = pageName;
        this.loginCallback = loginCallback;
    }

    @Override
    public int getItemCount() {
        if (components != null) {
            return components.size();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each component its own holder pool and lets
        // onCreateViewHolder treat viewType as an index into components.
        return position;
    }

    public void refreshContinueWatchingRail(Boolean isListNull) {
        // Pairs each holder with the component at its adapter position. Stops after the first
        // recently-watched rail; the paging source is refreshed only when the list is not null.
        for (int index = 0; index < holders.size(); index++) {
            ComponentView componentView = PageComponentHolder.getComponentView(holders.get(index));
            if (componentView instanceof PageComponentViewPaging) {
                PageComponentViewPaging pageComponentView = (PageComponentViewPaging) componentView;
                PageComponent pageComponent = null;
                // The adapter position maps a holder back to its component; NO_POSITION covers
                // holders that are no longer in the adapter.
                int position = holders.get(index).getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position < components.size()) {
                    pageComponent = components.get(position);
                    if (pageComponent != null && pageComponent.getDimensions() != null && pageComponent.getDimensions().getSubType() != null) {
                        if (pageComponent.getDimensions().getSubType().equalsIgnoreCase("recentlyWatched")) {
                            pageComponentView.updateContentUtil(isListNull);
                            if (!isListNull) {
                                pageComponentView.invalidatePagingSource();
                            }
                            return;
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PageComponentHolder holder, int position) {
        holder.setComponent(components.get(position));
        // The contains check keeps a holder that is bound again from being listed twice.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }

    }

    @NonNull
    @Override
    public PageComponentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the position, so this reads the component that will be bound into the
        // new holder.
        ComponentView.Type type = ComponentView.getType(components.get(viewType));
        if (type == ComponentView.Type.HERO_SLIDER || type == ComponentView.Type.TYPE_HERO_SLIDER_FEED) {
            return new PageComponentHolder(new HeroSliderViewKotlin(parent.getContext(), mPageName, loginCallback));
        }
        return new PageComponentHolder(new PageComponentViewPaging(parent.getContext(), mPageName));
    }

    public static class PageComponentHolder extends RecyclerView.ViewHolder {
        private final ComponentView componentView;

        public PageComponentHolder(@NonNull ComponentView componentView) {
            super(componentView);
            this.componentView = componentView;
        }

        public static ComponentView getComponentView(PageComponentHolder holder) {
            return holder.componentView;
        }

        /**
         * Delegates binding to the component view, which decides how to render the component.
         */
        public void setComponent(PageComponent pageComponent) {
            if (componentView != null) {
                componentView.bindComponent(pageComponent);
            }

        }
    }
}
