package navigation;

import com.syrabex.create.mvvm.views.activities.PageNavigation;

/**
 * The page navigation of the home and search screens: the same actions as
 * PageNavigation.PageActionListener.
 */
public interface NavigationCallback extends PageNavigation.PageActionListener {
}
