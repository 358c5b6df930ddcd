/*
 * Supplies ViewPager2 with one fragment per Page, picking the fragment class from the page's
 * identifier and passing the toolbar height as a top offset unless the page opens with a hero
 * slider. createFragment also keeps the last reels and EPG fragments it built in fields, so
 * callers can reach them later through getReelFragment or epgFragment. getItemCount decides how
 * many positions the pager asks for, and getAppPages exposes the same list.
 */
package com.syrabex.create.mvvm.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.syrabex.create.mvvm.views.fragments.FavoriteListingFragment;
import com.syrabex.create.mvvm.views.fragments.HomeFragment;
import com.syrabex.create.mvvm.views.fragments.PageFragment;
import com.syrabex.create.mvvm.views.fragments.ReelFragment;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.tvguide.EpgNewFragment;

import java.util.List;

public class CatalogPageAdapter extends FragmentStateAdapter {
	public Fragment epgFragment = null;
	public int toolbarHeight;
	private final List<Page> appPages;
	private final Context context;
	/**
	 * Recomputed on every in-range createFragment call and reused as is by the fallback branches.
	 */
	private boolean shouldSendToolbarHeight = false;
	private ReelFragment reelFragment;

	public CatalogPageAdapter(FragmentManager fragmentManager, List<Page> appPages, Context context, Lifecycle lifecycle, int toolbarheight) {
		super(fragmentManager, lifecycle);
		this.appPages = appPages;
		this.context = context;
		this.toolbarHeight = toolbarheight;
	}

	@NonNull
	@Override
	public Fragment createFragment(int position) {

		if (position < appPages.size()) {
			PageComponent pageComponent = null;
			if (!appPages.get(position).getPageComponents().isEmpty()) {
				pageComponent = appPages.get(position).getPageComponents().get(0);
			}
			// Example: a page whose first component has subType "heroSlider" gets an offset of 0
			// so content can run under the toolbar; a page with no components or any other subType
			// gets toolbarHeight.
			this.shouldSendToolbarHeight = !(pageComponent != null && pageComponent.getDimensions() != null && pageComponent.getDimensions().getSubType() != null && "heroSlider".equalsIgnoreCase(pageComponent.getDimensions().getSubType()));
			// A home page without navigation entries skips HomeFragment and falls through to the
			// final PageFragment branch.
			if ("home".equalsIgnoreCase(appPages.get(position).getIdentifierExt()) && appPages.get(position).getNavigation() != null && !appPages.get(position).getNavigation().isEmpty()) {
				return HomeFragment.Companion.newInstance(appPages.get(position),
						true, shouldSendToolbarHeight ? toolbarHeight : 0);
			} else if ("favorites".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
				FavoriteListingFragment favorite = FavoriteListingFragment.newInstance();
				favorite.setInitialItem(context, true, false, true, shouldSendToolbarHeight ? toolbarHeight : 0);
				return favorite;
			} else if ("reels".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
				// Overwritten each time a reels page is created, so the field holds the most
				// recent one.
				reelFragment = ReelFragment.newInstance(appPages.get(position), true, shouldSendToolbarHeight ? toolbarHeight : 0);
				return reelFragment;
			} else {
				// The EPG fragment is built without the showTitle flag or toolbar offset that the
				// other branches pass.
				if ("epg".equalsIgnoreCase(appPages.get(position).getIdentifierExt())) {
					epgFragment = EpgNewFragment.newInstance(appPages.get(position));
					return epgFragment;
				}
				return PageFragment.newInstance(appPages.get(position), true, shouldSendToolbarHeight ? toolbarHeight : 0);
			}
		} else if (!appPages.isEmpty()) {
			return PageFragment.newInstance(appPages.get(0), true, shouldSendToolbarHeight ? toolbarHeight : 0);
		} else {
			return PageFragment.newInstance(null, true, shouldSendToolbarHeight ? toolbarHeight : 0);
		}
	}

	public List<Page> getAppPages() {
		return appPages;
	}

	@Override
	public int getItemCount() {
		// A null page list reports no items, so the pager never calls createFragment.
		if (this.appPages == null) {
			return 0;
		} else {
			return appPages.size();
		}
	}

	/**
	 * Null until createFragment has built a reels page.
	 */
	public ReelFragment getReelFragment() {
		return reelFragment;
	}
}
