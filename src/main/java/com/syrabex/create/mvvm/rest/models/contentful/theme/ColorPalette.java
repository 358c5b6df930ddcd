/*
 * Models a palette of colors and gradients, most of which fall back to a parent palette when
 * unset. Primary, secondary, tertiary, error and disabled colors, and the primary, secondary,
 * tertiary and error gradients, recurse into the parent without a null check. An unset value on a
 * palette with no parent throws NullPointerException. The center, start and end colors, the
 * disabled gradient and the name are read only from this palette.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

import java.io.Serializable;

/**
 * Serializable because ThemeSection writes its accent, background and text palettes with
 * writeSerializable. The parentColorPalette field is not transient, so each palette's parent chain
 * is written along with it.
 */
public class ColorPalette extends Item implements Serializable {
    private Color centerColor;
    private ColorGradient disabled;
    private Color disabledColor;
    private Color endColor;
    private ColorGradient error;
    private Color errorColor;
    private String name;
    private ColorGradient primary;
    private Color primaryColor;
    private ColorGradient secondary;
    private Color secondaryColor;
    private Color startColor;
    private ColorGradient tertiary;
    private Color tertiaryColor;
    /**
     * Fallback for the inheriting getters; set through the constructor or setParent.
     */
    private ColorPalette parentColorPalette;

    public ColorPalette() {
    }

    public ColorPalette(ColorPalette parentColorPalette) {
        this.parentColorPalette = parentColorPalette;
    }

    /**
     * The center, start and end colors are not inherited: each returns null when this palette
     * leaves it unset.
     */
    public Color getCenterColor() {
        return centerColor;
    }

    /**
     * The disabled gradient is read only locally, while getDisabledColor falls back to the parent.
     */
    public ColorGradient getDisabled() {
        return disabled;
    }

    public Color getDisabledColor() {
        if (disabledColor != null) {
            return disabledColor;
        } else {
            return getParent().getDisabledColor();
        }
    }

    public Color getEndColor() {
        return endColor;
    }

    /**
     * For example, a child palette with no error gradient under a parent that sets one returns the
     * parent's gradient. If the parent also leaves it unset, the lookup moves to the grandparent,
     * and so on up the chain.
     */
    public ColorGradient getError() {
        if (error != null) {
            return error;
        }
        return getParent().getError();
    }

    public Color getErrorColor() {
        if (errorColor != null) {
            return errorColor;
        } else {
            return getParent().getErrorColor();
        }
    }

    public String getName() {
        return name;
    }

    public ColorPalette getParent() {
        return parentColorPalette;
    }

    public ColorGradient getPrimary() {
        if (primary != null) {
            return primary;
        } else {
            return getParent().getPrimary();
        }
    }

    public Color getPrimaryColor() {
        if (primaryColor != null) {
            return primaryColor;
        } else {
            return getParent().getPrimaryColor();
        }
    }

    public ColorGradient getSecondary() {
        if (secondary != null) {
            return secondary;
        } else {
            return getParent().getSecondary();
        }
    }

    public Color getSecondaryColor() {
        if (secondaryColor != null) {
            return secondaryColor;
        } else {
            return getParent().getSecondaryColor();
        }
    }


    public Color getStartColor() {
        return startColor;
    }

    public ColorGradient getTertiary() {
        if (tertiary != null) {
            return tertiary;
        } else {
            return getParent().getTertiary();
        }
    }

    public Color getTertiaryColor() {
        if (tertiaryColor != null) {
            return tertiaryColor;
        } else {
            return getParent().getTertiaryColor();
        }
    }


    public void setCenterColor(Color centerColor) {
        this.centerColor = centerColor;
    }

    public void setDisabled(ColorGradient disabled) {
        this.disabled = disabled;
    }

    public void setDisabledColor(Color disabledColor) {
        this.disabledColor = disabledColor;
    }

    public void setEndColor(Color endColor) {
        this.endColor = endColor;
    }

    public void setError(ColorGradient error) {
        this.error = error;
    }

    public void setErrorColor(Color errorColor) {
        this.errorColor = errorColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(ColorPalette parentColorPalette) {
        this.parentColorPalette = parentColorPalette;
    }

    public void setPrimary(ColorGradient primary) {
        this.primary = primary;
    }

    public void setPrimaryColor(Color primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondary(ColorGradient secondary) {
        this.secondary = secondary;
    }

    public void setSecondaryColor(Color secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setStartColor(Color startColor) {
        this.startColor = startColor;
    }

    public void setTertiary(ColorGradient tertiary) {
        this.tertiary = tertiary;
    }

    public void setTertiaryColor(Color tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }
}
