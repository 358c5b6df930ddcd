package com.syrabex.reel;

import com.quanenia.dcn.R;

/**
 * The layouts of the reel bindings, by name.
 */
public final class ViewIds {
  /** The overlay drawn over each reel's player: captions, share and more-info buttons, time bar. */
  public static final int playerOverlayLayout = R.layout.reel_player_overlay;

  /** The pull-to-refresh list of reels. */
  public static final int recyclerRefreshLayout = R.layout.reel_recycler_refresh;

  /** The reel video player: its player view, poster, buttons, texts and time bar. */
  public static final int videoPlayerLayout = R.layout.reel_video_player;

  private ViewIds() {}
}
