package com.syrabex.create.mvvm.views.player.models;

/**
 * Size of the player view in pixels for one display mode. The margins are kept with the size they
 * were measured for.
 */
public class PlayerSize {

    public enum Mode {
        PORTRAIT,
        FULLSCREEN,
        BACKGROUND
    }

    private final int width;
    private final int height;
    private final int topMargin;
    private final int bottomMargin;
    private final int leftMargin;
    private final int rightMargin;

    public PlayerSize(int width, int height) {
        this(width, height, 0, 0, 0, 0);
    }

    public PlayerSize(int width, int height, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        this.width = width;
        this.height = height;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
