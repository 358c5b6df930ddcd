/*
 * Lists the kinds of splash media: a video, a still image or a Lottie animation.
 */
package com.syrabex.create.views

enum class SplashType {
    VIDEO,
    IMAGE,
    LOTTIE;
}
