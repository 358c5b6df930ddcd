/*
 * Groups one ButtonColor per interaction state (disabled, focussed, normal, pressed, selected)
 * plus an edge radius. A state the style leaves unset is taken from a parent style, which is fixed
 * at construction because there is no setter for it. Only getFocussed returns null when the chain
 * runs out. The other state getters need some ancestor to set the state.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class ButtonStyle extends Item {

    private ButtonColor disabled;
    private Float edgeRadius;
    private ButtonColor focussed;
    private ButtonColor normal;
    private ButtonColor pressed;
    private ButtonColor selected;
    private ButtonStyle parentButtonStyle;

    public ButtonStyle() {
    }

    public ButtonStyle(ButtonStyle parentButtonStyle) {
        this.parentButtonStyle = parentButtonStyle;
    }

    /**
     * Private and backed only by the constructor argument, so a style built with the no-argument
     * constructor has no parent for its whole life.
     */
    private ButtonStyle getParent() {
        return parentButtonStyle;
    }

    /**
     * Dereferences the parent without a null check. A style with neither a local disabled color
     * nor a parent therefore throws NullPointerException here. getNormal, getPressed and
     * getSelected follow the same rule.
     */
    public ButtonColor getDisabled() {
        if (disabled != null) {
            return disabled;
        } else {
            return getParent().getDisabled();
        }
    }

    /**
     * Does not consult the parent: an unset radius yields 0.5f even if the parent sets, for
     * example, 2.0f.
     */
    public Float getEdgeRadius() {
        if (edgeRadius != null) {
            return edgeRadius;
        } else {
            return 0.5f;
        }
    }

    /**
     * Unlike the other state getters, this one checks the parent for null and returns null when no
     * ancestor sets a focussed color.
     */
    public ButtonColor getFocussed() {
        if (focussed != null) {
            return focussed;
        } else if (getParent() != null) {
            return getParent().getFocussed();
        }
        return null;
    }

    public ButtonColor getNormal() {
        if (normal != null) {
            return normal;
        } else {
            return getParent().getNormal();
        }
    }

    public ButtonColor getPressed() {
        if (pressed != null) {
            return pressed;
        } else {
            return getParent().getPressed();
        }
    }

    public ButtonColor getSelected() {
        if (selected != null) {
            return selected;
        } else {
            return getParent().getSelected();
        }
    }

    public void setDisabled(ButtonColor disabled) {
        this.disabled = disabled;
    }

    public void setEdgeRadius(Float edgeRadius) {
        this.edgeRadius = edgeRadius;
    }

    public void setFocussed(ButtonColor focussed) {
        this.focussed = focussed;
    }

    public void setNormal(ButtonColor normal) {
        this.normal = normal;
    }

    public void setPressed(ButtonColor pressed) {
        this.pressed = pressed;
    }

    public void setSelected(ButtonColor selected) {
        this.selected = selected;
    }
}
