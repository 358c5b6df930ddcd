/*
 * Bundles the styles for composite controls: buttons, toggles, dropdown, selector and slider
 * indicator as ButtonStyles, and the input box and toast as ThemeSections. Each getter returns the
 * local value or recurses into the parent style. The recursion has no null check, so some ancestor
 * must set the field, or a style without a parent throws NullPointerException. The one exception
 * is showItemTopLabel, which is read only locally. A ButtonStyle or ThemeSection handed back this
 * way still resolves its own unset fields through its own parent chain, separate from this one.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class CompositeStyle extends Item {

    private ButtonStyle dropdownStyle;
    private ThemeSection inputBox;
    /**
     * The single parent link, shared by every inheriting getter. It is set through the constructor
     * or setParentCompositeStyle.
     */
    private CompositeStyle parentCompositeStyle;
    private ButtonStyle primaryButton;
    private ButtonStyle primaryToggle;
    private ButtonStyle secondaryButton;
    private ButtonStyle secondaryToggle;
    private ButtonStyle selectorStyle;
    private Boolean showItemTopLabel;
    private ButtonStyle sliderIndicator;
    private ButtonStyle tertiaryButton;
    private ThemeSection toastTheme;

    public CompositeStyle() {
    }

    public CompositeStyle(CompositeStyle parentCompositeStyle) {
        this.parentCompositeStyle = parentCompositeStyle;
    }

    /**
     * Private accessor used by the inheriting getters. getParentCompositeStyle exposes the same
     * field publicly.
     */
    private CompositeStyle getParent() {
        return parentCompositeStyle;
    }

    /**
     * For example, a child that sets only primaryButton returns its own value for
     * getPrimaryButton. Its getDropdownStyle call goes up to the parent, and from there to further
     * ancestors, until one sets a dropdown style.
     */
    public ButtonStyle getDropdownStyle() {
        if (dropdownStyle != null) {
            return dropdownStyle;
        } else {
            return getParent().getDropdownStyle();
        }
    }

    /**
     * Resolves in two layers. The ThemeSection is first found through this composite chain, and
     * its palettes then resolve through the section's own parent chain.
     */
    public ThemeSection getInputBox() {
        if (inputBox != null) {
            return inputBox;
        } else {
            return getParent().getInputBox();
        }
    }

    public CompositeStyle getParentCompositeStyle() {
        return parentCompositeStyle;
    }

    public ButtonStyle getPrimaryButton() {
        if (primaryButton != null) {
            return primaryButton;
        } else {
            return getParent().getPrimaryButton();
        }
    }

    public ButtonStyle getPrimaryToggle() {
        if (primaryToggle != null) {
            return primaryToggle;
        } else {
            return getParent().getPrimaryToggle();
        }
    }

    public ButtonStyle getSecondaryButton() {
        if (secondaryButton != null) {
            return secondaryButton;
        } else {
            return getParent().getSecondaryButton();
        }
    }

    public ButtonStyle getSecondaryToggle() {
        if (secondaryToggle != null) {
            return secondaryToggle;
        } else {
            return getParent().getSecondaryToggle();
        }
    }

    public ButtonStyle getSelectorStyle() {
        if (selectorStyle != null) {
            return selectorStyle;
        } else {
            return getParent().getSelectorStyle();
        }
    }

    /**
     * A boxed Boolean that is not inherited, so it can be null. Unboxing it directly into a
     * boolean would throw in that case.
     */
    public Boolean getShowItemTopLabel() {
        return showItemTopLabel;
    }

    public ButtonStyle getSliderIndicator() {
        if (sliderIndicator != null) {
            return sliderIndicator;
        } else {
            return getParent().getSliderIndicator();
        }
    }

    public ButtonStyle getTertiaryButton() {
        if (tertiaryButton != null) {
            return tertiaryButton;
        } else {
            return getParent().getTertiaryButton();
        }
    }

    public ThemeSection getToastTheme() {
        if (toastTheme != null) {
            return toastTheme;
        } else {
            return getParent().getToastTheme();
        }
    }

    public void setDropdownStyle(ButtonStyle dropdownStyle) {
        this.dropdownStyle = dropdownStyle;
    }

    public void setInputBox(ThemeSection inputBox) {
        this.inputBox = inputBox;
    }

    /**
     * Replaces the parent used by every inheriting getter from the next call on.
     */
    public void setParentCompositeStyle(CompositeStyle parentCompositeStyle) {
        this.parentCompositeStyle = parentCompositeStyle;
    }

    public void setPrimaryButton(ButtonStyle primaryButton) {
        this.primaryButton = primaryButton;
    }

    public void setPrimaryToggle(ButtonStyle primaryToggle) {
        this.primaryToggle = primaryToggle;
    }

    public void setSecondaryButton(ButtonStyle secondaryButton) {
        this.secondaryButton = secondaryButton;
    }

    public void setSecondaryToggle(ButtonStyle secondaryToggle) {
        this.secondaryToggle = secondaryToggle;
    }

    public void setSelectorStyle(ButtonStyle selectorStyle) {
        this.selectorStyle = selectorStyle;
    }

    public void setShowItemTopLabel(Boolean showItemTopLabel) {
        this.showItemTopLabel = showItemTopLabel;
    }

    public void setSliderIndicator(ButtonStyle sliderIndicator) {
        this.sliderIndicator = sliderIndicator;
    }

    public void setTertiaryButton(ButtonStyle tertiaryButton) {
        this.tertiaryButton = tertiaryButton;
    }

    public void setToastTheme(ThemeSection toastTheme) {
        this.toastTheme = toastTheme;
    }
}
