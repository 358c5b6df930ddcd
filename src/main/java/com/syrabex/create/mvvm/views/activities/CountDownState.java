package com.syrabex.create.mvvm.views.activities;

/**
 * Told by a details panel when the countdown to an event has run out and the event is on now.
 */
public interface CountDownState {
    void countDownStateOnNow();
}
