/*
 * A base fragment that forwards progress, message and dismiss requests to the host activity when
 * it is a BaseActivity, and does nothing for other hosts. It also reports finished view creation
 * to an optional FragmentStateCallback. newInstance turns a page component into a
 * PageComponentFragment built from a new PageComponent made from the given one.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrabex.create.mvvm.interfaces.FragmentStateCallback;
import com.syrabex.create.mvvm.views.activities.BaseActivity;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

public class BaseFragment extends Fragment {

    private FragmentStateCallback fragmentStateCallback;
    private boolean isFragementViewRecreated;

    public BaseFragment() {

    }

    /**
     * Returns null for a null component, so callers must check the result.
     */
    public static BaseFragment newInstance(PageComponent component) {
        if (component != null) {
            // Logs the component's dimension subtype and size at error level before the fragment
            // is built.
            Log.e("component", "component subType: " + component.getDimensions().getSubType() + ", " + component.getDimensions().getSize());
            return PageComponentFragment.newInstance(new PageComponent(component));
        }
        return null;
    }

    public void dismissProgress(String errorCode) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress(errorCode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each onCreate, so the first view built by this instance is reported as not
        // recreated.
        isFragementViewRecreated = false;
    }

    /**
     * Subclasses call this after their view is built. The flag is set after the callback runs, so
     * the first call reports false and every later call on the same instance reports true.
     */
    public void onCreateViewCompleted() {
        if (fragmentStateCallback != null) {
            fragmentStateCallback.onFragmentCreateViewCompleted(isFragementViewRecreated);
        }
        isFragementViewRecreated = true;
    }

    public void setFragementStateCallback(FragmentStateCallback fragmentStateCallback) {
        this.fragmentStateCallback = fragmentStateCallback;
    }

    public void showMessage(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showMessage(message);
        }
    }

    public void showProgress(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    /**
     * Only a ThemableImageView with a non-null hex value is tinted; any other view, or a null
     * colour, is left unchanged.
     */
    public void tintIcon(View view, String colorHexValue) {
        if (view instanceof ThemableImageView) {
            if (colorHexValue != null) {
                ((ThemableImageView) view).setTint(ThemeEngine.getColor(colorHexValue));
            }
        }
    }

    public void dismissProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }
}
