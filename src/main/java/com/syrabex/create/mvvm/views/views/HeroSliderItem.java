/*
 * Holds a single carousel item fragment behind a getter and setter. The field is null until the
 * setter is called.
 */
package com.syrabex.create.mvvm.views.views;

import com.syrabex.create.views.CarouselItemFragment;

public class HeroSliderItem {
    private CarouselItemFragment carouselItemFragment;

    public CarouselItemFragment getCarouselItemFragment() {
        return carouselItemFragment;
    }

    public void setCarouselItemFragment(CarouselItemFragment carouselItemFragment) {
        this.carouselItemFragment = carouselItemFragment;
    }
}
