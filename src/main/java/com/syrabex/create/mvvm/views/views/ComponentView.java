/*
 * Maps a page component's dimensions subType string onto a view-type enum. It also sets the
 * abstract frame-layout contract that concrete component views fill in: binding a component to the
 * view, and reacting to the host's resume and pause.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.views.models.view.PageComponent;

public abstract class ComponentView extends FrameLayout {
    public static final String TYPE_NONE = "none";
    public static final String TYPE_HERO_SLIDER = "heroSlider";
    /**
     * Unlike the other subType values, this one is snake case, and getType matches it only in that
     * spelling, apart from letter case.
     */
    public static final String TYPE_HERO_SLIDER_FEED = "hero_banner_feed";
    public static final String TYPE_RECENTLY_WATCHED = "recentlyWatched";
    public static final String TYPE_BANNER = "banner";

    public enum Type {
        NONE,
        HERO_SLIDER,
        TYPE_HERO_SLIDER_FEED,
        RECENTLY_WATCHED,
        BANNER
    }

    public ComponentView(@NonNull Context context) {
        super(context);
    }

    /**
     * Each comparison ignores case, so "HeroSlider" and "heroslider" both give HERO_SLIDER. A null
     * component, null dimensions, null subType or any unmatched string falls through to NONE.
     */
    public static Type getType(PageComponent component) {
        if (component != null && component.getDimensions() != null && component.getDimensions().getSubType() != null) {
            if (TYPE_HERO_SLIDER.equalsIgnoreCase(component.getDimensions().getSubType())) {
                return Type.HERO_SLIDER;
            }
            if (TYPE_RECENTLY_WATCHED.equalsIgnoreCase(component.getDimensions().getSubType())) {
                return Type.RECENTLY_WATCHED;
            }
            if (TYPE_HERO_SLIDER_FEED.equalsIgnoreCase(component.getDimensions().getSubType())) {
                return Type.TYPE_HERO_SLIDER_FEED;
            }
            if (TYPE_BANNER.equalsIgnoreCase(component.getDimensions().getSubType())) {
                return Type.BANNER;
            }
        }

        return Type.NONE;
    }

    public abstract void bindComponent(PageComponent component);

    public abstract void onResume();

    public abstract void onPause();
}
