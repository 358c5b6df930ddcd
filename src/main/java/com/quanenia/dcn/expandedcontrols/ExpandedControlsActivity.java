package com.quanenia.dcn.expandedcontrols;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The full-screen controller of what plays on a cast device, opened from the mini controller.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
