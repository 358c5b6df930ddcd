/*
 * Models a button's colors for a single state, with four of its colors inherited from an optional
 * parent ButtonColor. getBackgroundColor, getSecondaryText, getStrokeColor and getTextColor return
 * the local value when it is set. Otherwise each recurses into the parent and returns null once
 * the chain ends. The gradient, graphics, image and name are plain fields that never consult the
 * parent. The parent can be given at construction or replaced later with setParent.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class ButtonColor extends Item {
    private Color backgroundColor;
    private ColorGradient backgroundGradient;
    private Graphics graphics;
    private Color image;
    private String name;
    private Color secondaryText;
    private Color stroke;
    private Color text;
    /**
     * Fallback source for the four inheriting getters; null ends the chain. The chain must not
     * loop back on itself, or those getters recurse without end.
     */
    private ButtonColor parentButtonColor;

    public ButtonColor() {
    }

    public ButtonColor(ButtonColor parentButtonColor) {
        this.parentButtonColor = parentButtonColor;
    }

    /**
     * Resolution walks up the chain until it finds a non-null value. For example, a child with no
     * background whose parent sets one returns the parent's color. If no ancestor sets one, the
     * result is null.
     */
    public Color getBackgroundColor() {
        if (backgroundColor != null) {
            return backgroundColor;
        } else if (getParent() != null) {
            return getParent().getBackgroundColor();
        }
        return null;
    }

    /**
     * Not inherited: a child that leaves the gradient unset returns null even when its parent has
     * one.
     */
    public ColorGradient getBackgroundGradient() {
        return backgroundGradient;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public Color getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public ButtonColor getParent() {
        return parentButtonColor;
    }

    public Color getSecondaryText() {
        if (secondaryText != null) {
            return secondaryText;
        } else if (getParent() != null) {
            return getParent().getSecondaryText();
        }
        return null;
    }

    /**
     * Same lookup as the background: the child's own stroke takes priority over any ancestor's.
     */
    public Color getStrokeColor() {
        if (stroke != null) {
            return stroke;
        } else if (getParent() != null) {
            return getParent().getStrokeColor();
        }
        return null;
    }


    public Color getTextColor() {
        if (text != null) {
            return text;
        } else if (getParent() != null) {
            return getParent().getTextColor();
        }
        return null;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundGradient(ColorGradient backgroundGradient) {
        this.backgroundGradient = backgroundGradient;
    }

    public void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public void setImage(Color image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes effect on the next getter call, so any field the child leaves unset resolves through
     * the new parent from then on.
     */
    public void setParent(ButtonColor parentButtonColor) {
        this.parentButtonColor = parentButtonColor;
    }

    public void setSecondaryText(Color secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setStrokeColor(Color stroke) {
        this.stroke = stroke;
    }

    public void setTextColor(Color textColor) {
        this.text = textColor;
    }
}
