package com.syrabex.create.mvvm.views.fragments;

/**
 * Fragment with no views or behaviour beyond BaseFragment.
 */
public class PurchaseHistoryFragment extends BaseFragment {

    public PurchaseHistoryFragment() {
        // Required empty public constructor
    }
}
