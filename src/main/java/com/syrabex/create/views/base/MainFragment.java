/*
 * Base for fragments that each stand for one menu entry. setupBundle packs the menu index, a
 * serializable title and the language tag in use, and onCreate reads them back. While the fragment
 * is attached to a context that implements MainFragmentChangedCallback, it reports its index and
 * localized title on resume and after each refresh. On resume, if the language has changed since
 * the arguments were built, it asks that listener to refresh it. refresh then records the new tag,
 * reloads the page through MenuPresenter and passes the page to onRefresh.
 */
package com.syrabex.create.views.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.presenters.MenuPresenter;
import com.syrabex.create.rest.models.LocalizedText;
import com.syrabex.create.views.Callbacks.MainFragmentChangedCallback;

import java.util.Map;

public abstract class MainFragment extends Fragment {
	private static final String KEY_MENU_INDEX = "KEY_MENU_INDEX";
	private static final String KEY_TITLE = "KEY_TITLE";
	private static final String KEY_LANGUAGE = "KEY_LANGUAGE";
	private String fragmentLanguage;
	private int menuIndex;
	private LocalizedText title;
	private MainFragmentChangedCallback changeListener;
	/**
	 * The page goes to onRefresh only while a listener is attached, so a page that arrives after
	 * onDetach is dropped.
	 */
	private PageCallback refreshCallback = new PageCallback() {
		@Override
		public void onPage(Page page) {
			notifyChangeListener();
			if (changeListener != null) {
				MainFragment.this.onRefresh(page);
			}
		}
	};

    public interface PageCallback {
        void onPage(Page page);
    }

	@NonNull
	public static Bundle setupBundle(int menuIndex, @NonNull LocalizedText title) {
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_MENU_INDEX, menuIndex);
		bundle.putSerializable(KEY_TITLE, title);
		bundle.putString(KEY_LANGUAGE,LanguageHelper.getCurrentLanguageTag());
		return bundle;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof MainFragmentChangedCallback) {
			changeListener = (MainFragmentChangedCallback) context;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			menuIndex = arguments.getInt(KEY_MENU_INDEX);
			// The title is read back as a Map of strings and wrapped in a new LocalizedText; a
			// missing title stays null.
			@SuppressWarnings("unchecked")
			Map<String, String> serializable = (Map<String, String>) arguments.getSerializable
					(KEY_TITLE);
			if (serializable == null) {
				title = null;
			} else {
				title = new LocalizedText(serializable);
			}
			fragmentLanguage = arguments.getString(KEY_LANGUAGE);
		}
	}

	@Override
	public void onDetach() {
		changeListener = null;
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		notifyChangeListener();
		// A fragment built without the language argument never asks for a refresh.
		if (fragmentLanguage!=null && !fragmentLanguage.equals(LanguageHelper.getCurrentLanguageTag())) {
			MainFragmentChangedCallback changeListener = MainFragment
					.this.changeListener;
			if (changeListener != null) {
				changeListener.requestRefresh(MainFragment.this);
			}
		}
	}

	public void refresh(MenuPresenter presenter) {
		// Both the argument and the field take the new tag, so later resumes and a fragment
		// rebuilt from its arguments see no mismatch. Arguments must be non-null here.
		getArguments().putString(KEY_LANGUAGE,LanguageHelper.getCurrentLanguageTag());
		fragmentLanguage = LanguageHelper.getCurrentLanguageTag();
		presenter.loadMenuPage((menuIndex), refreshCallback);
	}

	public abstract void onRefresh(Page page);

	private void notifyChangeListener() {
		if (changeListener != null) {
			changeListener.onFragmentChanged(menuIndex,
					title == null ? null : title.getLocalized(
							LanguageHelper.getCurrentLanguageTag()));
		}
	}
}
