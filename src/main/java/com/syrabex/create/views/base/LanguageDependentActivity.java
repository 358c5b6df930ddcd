/*
 * Remembers the language tag in use when the activity is created, and calls the onLanguageChanged
 * hook when a sign-in result comes back under a different tag. It also answers asset playback
 * callbacks by passing them to NavigationHelper.
 */
package com.syrabex.create.views.base;

import android.content.Intent;
import android.os.Bundle;

import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.rest.models.MediaItem2;

import playback.AssetPlaybackCallback;

public abstract class LanguageDependentActivity extends
		FragmentHelperActivity implements AssetPlaybackCallback {

	private static final int SIGN_IN_REQUEST = 71;
	/**
	 * Captured once in onCreate and compared with the current tag after sign-in; this class never
	 * updates it afterwards.
	 */
	private String language;

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a successful result for request code 71 with a changed language triggers the hook,
		// and the base call still runs in every case.
		if (requestCode == SIGN_IN_REQUEST && resultCode == RESULT_OK
				&& !language.equals(LanguageHelper.getCurrentLanguageTag())) {
			onLanguageChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		language = LanguageHelper.getCurrentLanguageTag();
	}

	public void onLanguageChanged() {

	}

	@Override
	public void playAsset(Asset asset) {
		NavigationHelper.playAsset(this,asset);
	}

	@Override
	public void playMedia(MediaItem2 mediaItem, Long position) {
		NavigationHelper.updateProgress(this,mediaItem,position);
	}

	@Override
	public void showAssetDescription(Asset asset) {

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
}
