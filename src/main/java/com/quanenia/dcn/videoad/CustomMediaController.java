package com.quanenia.dcn.videoad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.quanenia.dcn.R;

/**
 * The player's media controller: the platform controls plus a full-screen button and a cast
 * button in the top corner, whose clicks the player hands to its fragment.
 */
public class CustomMediaController extends MediaController {

    public final ImageButton castButton;
    private final Button fullScreenButton;
    private final LinearLayout extraButtons;

    public CustomMediaController(Context context) {
        super(context);
        fullScreenButton = new Button(context);
        fullScreenButton.setText(R.string.media_full_screen);
        castButton = new ImageButton(context);
        castButton.setImageResource(R.drawable.ic_chromecast);
        castButton.setContentDescription(context.getString(R.string.media_cast));
        extraButtons = new LinearLayout(context);
        extraButtons.setOrientation(LinearLayout.HORIZONTAL);
        extraButtons.addView(castButton);
        extraButtons.addView(fullScreenButton);
    }

    @Override
    public void setAnchorView(View view) {
        // The platform controller clears its children here, so the extra buttons go back on top.
        super.setAnchorView(view);
        if (extraButtons.getParent() != null) {
            ((ViewGroup) extraButtons.getParent()).removeView(extraButtons);
        }
        addView(extraButtons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setListenerFullScreen(View.OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }

    public void setListenerCastButton(View.OnClickListener listener) {
        castButton.setOnClickListener(listener);
    }

    /**
     * The full-screen button offers the way out while the player is full screen.
     */
    public void isFullScreen(boolean fullScreen) {
        fullScreenButton.setText(fullScreen ? R.string.media_exit_full_screen : R.string.media_full_screen);
    }

    /**
     * visibility is the full-screen button's, castVisibility the cast button's.
     */
    public void setcastButton(int visibility, int castVisibility) {
        fullScreenButton.setVisibility(visibility);
        castButton.setVisibility(castVisibility);
    }
}
