package com.syrabex.create.mvvm.interfaces;

/**
 * Told when a fragment has built its view, and whether the view was built again.
 */
public interface FragmentStateCallback {
    void onFragmentCreateViewCompleted(boolean isFragmentViewRecreated);
}
