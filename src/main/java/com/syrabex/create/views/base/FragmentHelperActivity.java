package com.syrabex.create.views.base;

import android.os.Bundle;

/**
 * Prevent fragment transactions after {@link #onSaveInstanceState(Bundle)}.
 */
public abstract class FragmentHelperActivity extends
		ProgressActivity {

	/**
	 * Flag to indicate that it's safe to commit fragment transactions.
	 */
	private boolean isSafeToCommit;

	/**
	 * @return true if it's safe to commit fragment transactions
	 */
	public boolean isSafeToCommit() {
		return isSafeToCommit;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isSafeToCommit = true;
	}

	@Override
	public void onResumeFragments() {
		// Set before super so fragments resumed inside super.onResumeFragments() already see
		// commits as allowed.
		isSafeToCommit = true;
		super.onResumeFragments();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Cleared before state is saved, because the fragment manager throws IllegalStateException
		// for commits made after that.
		isSafeToCommit = false;
		super.onSaveInstanceState(outState);
	}
}
