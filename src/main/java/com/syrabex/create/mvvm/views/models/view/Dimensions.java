/*
 * Holds the display settings for a component: layout type, size, orientation, an aspect
 * multiplier, line limits for item labels, visibility flags and autoscroll timings. The string
 * constructor maps its inputs to enums through private lookup helpers, and these fall back to
 * defaults on null or unknown values. The multiplier is shared by getOrientation, getMultiplier
 * and getHeroSliderMultiplier, and NaN in it means no multiplier was given. Instances move between
 * components either by Java serialization or by the parcel constructor and writeToParcel, and
 * those two must read and write the fields in the same order.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrabex.create.CreateApp;

import java.io.Serializable;
import java.util.List;

public class Dimensions implements Parcelable, Serializable {

    /**
     * These are the wire values the lookup helpers accept; a switch on a String uses equals, so
     * matching is exact and case-sensitive.
     */
    private static final String LAYOUT_HORIZONTAL_LIST = "vertical_list";
    private static final String LAYOUT_GRID = "grid";
    private static final String LAYOUT_VERTICAL_LIST = "vertical_list";
    private static final String SIZE_LARGE = "large";
    private static final String SIZE_MEDIUM = "medium";
    private static final String SIZE_SMALL = "small";
    private static final String SIZE_FULLSCREEN = "fullscreen";
    private static final String SIZE_FILL_WIDTH = "fill_width";
    private static final String SIZE_FILL_HEIGHT = "fill_height";
    private static final String ORIENTATION_PORTRAIT = "portrait";
    private static final String ORIENTATION_LANDSCAPE = "landscape";
    private static final String ORIENTATION_SQUARE = "square";
    private static final String ORIENTATION_CIRCLE = "circle";

    /**
     * Rebuilds instances through the parcel constructor; newArray only allocates an empty array of
     * the requested length.
     */
    public static final Parcelable.Creator<Dimensions> CREATOR = new Parcelable.Creator<Dimensions>() {
        public Dimensions createFromParcel(Parcel in) {
            return new Dimensions(in);
        }

        public Dimensions[] newArray(int size) {
            return new Dimensions[size];
        }
    };

    private Boolean showViewAllIcon;
    private LayoutType layoutType;
    private Orientation orientation;
    private Size size;
    private int maxItemTitleLines;
    private int maxItemTopLabelLines;
    private int maxItemBottomLabelLines;
    private long autoscrollDelay;
    private long autoscrollDuration;
    private long autoscrollDelayAfterInteraction;
    private float itemEdgeRadius = 0f;
    /**
     * The Boolean flags are tri-state: null means unset, and the parcel format keeps that case
     * apart as byte 0.
     */
    private Boolean showItemTitle;
    private Boolean showComponentTitle;
    private Boolean showItemTopLabel;
    private Boolean showItemBottomLabel;
    private Boolean showViewAll;
    private Boolean autoScrollEnabled;
    private Boolean showItemCountIndicator;
    /**
     * NaN marks that no multiplier was supplied; getMultiplier, getHeroSliderMultiplier and
     * getOrientation each test for it before using the value.
     */
    private double multiplier = Double.NaN;
    private String subType;
    private String bottomLabelPosition;
    private List<String> focusStyle;

    /**
     * Copies every field from the source by plain assignment, so both objects share the same
     * focusStyle list. A null source leaves every field at its declared default, including a NaN
     * multiplier and null enums.
     */
    public Dimensions(Dimensions dimensions) {
        if (dimensions != null) {
            layoutType = dimensions.layoutType;
            size = dimensions.size;
            maxItemTitleLines = dimensions.maxItemTitleLines;
            maxItemTopLabelLines = dimensions.maxItemTopLabelLines;
            maxItemBottomLabelLines = dimensions.maxItemBottomLabelLines;
            showItemTitle = dimensions.showItemTitle;
            showComponentTitle = dimensions.showComponentTitle;
            showItemTopLabel = dimensions.showItemTopLabel;
            showItemBottomLabel = dimensions.showItemBottomLabel;
            showViewAll = dimensions.showViewAll;
            showViewAllIcon = dimensions.showViewAllIcon;
            orientation = dimensions.orientation;
            autoscrollDelay = dimensions.autoscrollDelay;
            autoScrollEnabled = dimensions.autoScrollEnabled;
            showItemCountIndicator = dimensions.showItemCountIndicator;
            autoscrollDuration = dimensions.autoscrollDuration;
            autoscrollDelayAfterInteraction = dimensions.autoscrollDelayAfterInteraction;
            itemEdgeRadius = dimensions.itemEdgeRadius;
            multiplier = dimensions.multiplier;
            subType = dimensions.subType;
            showItemBottomLabel = dimensions.showItemBottomLabel;
            maxItemBottomLabelLines = dimensions.maxItemBottomLabelLines;
            bottomLabelPosition = dimensions.bottomLabelPosition;
            focusStyle = dimensions.focusStyle;
        }
    }


    /**
     * Uses a vertical list at medium size. The multiplier is "1.778" on tablets and "0.667"
     * otherwise, and the main constructor turns these into LANDSCAPE and PORTRAIT respectively.
     */
    public Dimensions() {
        this(LAYOUT_VERTICAL_LIST,
                CreateApp.getInstance().isTablet() ? "1.778" : "0.667",
                SIZE_MEDIUM);
    }

    /**
     * Maps the layout and size strings through the lookup helpers, so null or unrecognised values
     * become HORIZONTAL_LIST and MEDIUM.
     */
    public Dimensions(String layoutString, String multiple, String sizeString) {
        this(getLayoutType(layoutString), multiple, getSize(sizeString));
    }

    public Dimensions(LayoutType layoutType, String multiple, Size size) {
        this.layoutType = layoutType;
        // The multiplier must be parsed before the orientation is derived, because getOrientation
        // reads it; for example "1.5" yields LANDSCAPE and "1" yields SQUARE.
        setMultiplier(multiple);
        orientation = getOrientation();
        this.size = size;
        // Only the title and top-label line limits get defaults; maxItemBottomLabelLines stays 0
        // and every Boolean flag stays null.
        maxItemTitleLines = 4;
        maxItemTopLabelLines = 2;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a change on one side must
     * be mirrored on the other, or later fields are read from the wrong positions.
     */
    public Dimensions(Parcel in) {
        // Enums are restored by ordinal, so reordering the constants of LayoutType, Orientation or
        // Size changes what a parcel decodes to; an out-of-range ordinal throws
        // ArrayIndexOutOfBoundsException.
        layoutType = LayoutType.values()[in.readInt()];
        orientation = Orientation.values()[in.readInt()];
        size = Size.values()[in.readInt()];
        maxItemTitleLines = in.readInt();
        maxItemTopLabelLines = in.readInt();
        maxItemBottomLabelLines = in.readInt();
        autoscrollDelay = in.readLong();
        autoscrollDuration = in.readLong();
        autoscrollDelayAfterInteraction = in.readLong();
        itemEdgeRadius = in.readFloat();
        byte tmpShowItemTitle = in.readByte();
        // Tri-state decoding: byte 0 restores null, 1 gives true and any other value gives false.
        showItemTitle = tmpShowItemTitle == 0 ? null : tmpShowItemTitle == 1;
        byte showComponentTitleTemp = in.readByte();
        showComponentTitle = showComponentTitleTemp == 0 ? null : showComponentTitleTemp == 1;
        byte tmpShowItemTopLabel = in.readByte();
        showItemTopLabel = tmpShowItemTopLabel == 0 ? null : tmpShowItemTopLabel == 1;
        byte tmpShowItemBottomLabel = in.readByte();
        showItemBottomLabel = tmpShowItemBottomLabel == 0 ? null : tmpShowItemBottomLabel == 1;
        byte tmpShowViewAll = in.readByte();
        showViewAll = tmpShowViewAll == 0 ? null : tmpShowViewAll == 1;
        // This flag is decoded without a null case, so a null written as 0 comes back as false.
        showItemCountIndicator = in.readByte() == 1;
        byte autoscrollEnableTemp = in.readByte();
        autoScrollEnabled = autoscrollEnableTemp == 0 ? null : autoscrollEnableTemp == 1;
        multiplier = in.readDouble();
        subType = in.readString();

        // showItemBottomLabel takes a second slot in the layout. This later read overwrites the
        // value decoded above, and writeToParcel writes the field again at the matching position.
        byte tmpShowItemBottomTopLabel = in.readByte();
        showItemBottomLabel = tmpShowItemBottomTopLabel == 0 ? null : tmpShowItemBottomTopLabel == 1;
        maxItemBottomLabelLines = in.readInt();
        bottomLabelPosition = in.readString();
        focusStyle = in.createStringArrayList();
        byte tmpShowViewAllIcon = in.readByte();
        showViewAllIcon = tmpShowViewAllIcon == 0 ? null : tmpShowViewAllIcon == 1;
    }

    /**
     * Returns HORIZONTAL_LIST for null and for any string other than the vertical-list and grid
     * values.
     */
    private static LayoutType getLayoutType(String layoutType) {
        if (layoutType == null) {
            return LayoutType.HORIZONTAL_LIST;
        }

        switch (layoutType) {
            case LAYOUT_VERTICAL_LIST:
                return LayoutType.VERTICAL_LIST;
            case LAYOUT_GRID:
                return LayoutType.GRID;
            default:
                return LayoutType.HORIZONTAL_LIST;
        }
    }

    /**
     * Null and unrecognised strings give LANDSCAPE.
     */
    private static Dimensions.Orientation getOrientation(String orientation) {
        if (orientation == null) {
            return Orientation.LANDSCAPE;
        }

        switch (orientation) {
            case ORIENTATION_PORTRAIT:
                return Orientation.PORTRAIT;
            case ORIENTATION_SQUARE:
                return Orientation.SQUARE;
            case ORIENTATION_CIRCLE:
                return Orientation.CIRCLE;
            default:
                return Orientation.LANDSCAPE;
        }
    }

    /**
     * Null and unrecognised strings give MEDIUM; the explicit medium case shares the default
     * branch.
     */
    private static Size getSize(String size) {

        if (size == null) {
            return Size.MEDIUM;
        }

        switch (size) {
            case SIZE_LARGE:
                return Size.LARGE;
            case SIZE_SMALL:
                return Size.SMALL;
            case SIZE_FULLSCREEN:
                return Size.FULLSCREEN;
            case SIZE_FILL_WIDTH:
                return Size.FILL_WIDTH;
            case SIZE_FILL_HEIGHT:
                return Size.FILL_HEIGHT;
            case SIZE_MEDIUM:
            default:
                return Size.MEDIUM;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBottomLabelPosition() {
        // Falls back to "left" when no position was set.
        return bottomLabelPosition == null ? "left" : bottomLabelPosition;
    }

    /**
     * Returns the raw multiplier with no fallback, so an unset value comes back as NaN.
     */
    public float getDimensionMultiplier() {
        return (float) this.multiplier;
    }

    /**
     * A null layout type reads as GRID. This happens after the copy constructor receives null or
     * after setLayoutType(null).
     */
    public LayoutType getLayoutType() {
        return layoutType != null ? layoutType : LayoutType.GRID;
    }

    /**
     * An unset multiplier gives 0.66 on tablets and 2 elsewhere. A set value is returned as is,
     * without the reciprocal that getMultiplier applies.
     */
    public float getHeroSliderMultiplier() {
        if (Double.isNaN(multiplier)) {
            return CreateApp.getInstance().isTablet() ? 0.66f : 2f;
        } else {
            return (float) multiplier;
        }
    }

    public int getMaxItemBottomLabelLines() {
        return maxItemBottomLabelLines;
    }

    public int getMaxItemTitleLines() {
        return maxItemTitleLines;
    }

    public int getMaxItemTopLabelLines() {
        return maxItemTopLabelLines;
    }

    /**
     * With no multiplier, the ratio comes from the stored orientation field: 1.5 for portrait,
     * 0.5625 for landscape, and 1 for square, circle or null. Otherwise it returns the reciprocal,
     * so 1.778 gives about 0.5624 and 0.667 gives about 1.4993; a multiplier of 0 yields positive
     * infinity.
     */
    public float getMultiplier() {
        if (Double.isNaN(multiplier)) {
            if (orientation == Orientation.PORTRAIT) {
                return 1.5f;
            } else if (orientation == Orientation.LANDSCAPE) {
                return 0.5625f;
            } else {
                return 1.f;
            }
        }
        return (float) (1 / multiplier);
    }

    /**
     * This getter has a side effect: it rewrites the orientation field, which toString,
     * getMultiplier and writeToParcel read directly. Call it after changing the multiplier to keep
     * them in step.
     */
    public Orientation getOrientation() {
        // An explicit multiplier overrides and updates the stored orientation
        if (!Double.isNaN(multiplier)) {
            // Only values above 1, exactly 1, or below 0 decide the orientation. Values from 0 up
            // to just under 1, such as 0.667, fall through and keep the stored orientation.
            if (multiplier > 1) {
                return orientation = Orientation.LANDSCAPE;
            } else if (multiplier == 1) {
                return orientation = Orientation.SQUARE;
            } else if (multiplier < 0) {
                return orientation = Orientation.PORTRAIT;
            }
        }

        // If nothing has set an orientation yet, PORTRAIT is stored and returned.
        if (orientation == null) {
            orientation = Orientation.PORTRAIT;
        }
        return orientation;
    }

    /**
     * Any parse failure resets the multiplier to NaN, including a null string, which makes
     * parseDouble throw NullPointerException. It does not update the orientation; getOrientation
     * does that on its next call.
     */
    public void setMultiplier(String multiplierString) {
        try {
            this.multiplier = Double.parseDouble(multiplierString);
        } catch (Exception exception) {
            this.multiplier = Double.NaN;
        }
    }

    public List<String> getFocusStyle() {
        return focusStyle;
    }

    public void setFocusStyle(List<String> focusStyle) {
        this.focusStyle = focusStyle;
    }

    public float getItemEdgeRadius() {
        return itemEdgeRadius;
    }

    public Boolean getShowComponentTitle() {
        return showComponentTitle;
    }

    public Boolean getShowItemBottomLabel() {
        // Null reads as false here, whereas getShowItemTitle and the other plain Boolean getters
        // can return null.
        return showItemBottomLabel != null ? showItemBottomLabel : false;
    }

    public Boolean getShowItemCountIndicator() {
        return showItemCountIndicator;
    }

    public Boolean getShowItemTitle() {
        return showItemTitle;
    }

    public Boolean getShowItemTopLabel() {
        return showItemTopLabel;
    }

    public Boolean getShowViewAll() {
        // Null reads as false, as in getShowItemBottomLabel.
        return showViewAll != null ? showViewAll : false;
    }

    public Boolean getShowViewAllIcon() {
        return showViewAllIcon;
    }

    public Size getSize() {
        return size;
    }

    public String getSubType() {
        return subType;
    }

    public void setAutoScrollEnabled(Boolean autoScrollEnabled) {
        this.autoScrollEnabled = autoScrollEnabled;
    }

    public Boolean getAutoScrollEnabled() {
        return autoScrollEnabled;
    }

    public long getAutoscrollDelay() {
        return autoscrollDelay;
    }

    /**
     * Unboxes the argument, so a null delay throws NullPointerException. The same holds for
     * setAutoscrollDuration and the Integer overload of setMaxItemBottomLabelLines.
     */
    public void setAutoscrollDelay(Long delay) {
        this.autoscrollDelay = delay;
    }

    public long getAutoscrollDelayAfterInteraction() {
        return autoscrollDelayAfterInteraction;
    }

    public void setAutoscrollDelayAfterInteraction(long autoscrollDelayAfterInteraction) {
        this.autoscrollDelayAfterInteraction = autoscrollDelayAfterInteraction;
    }

    public void setItemEdgeRadius(float itemEdgeRadius) {
        this.itemEdgeRadius = itemEdgeRadius;
    }

    public void setBottomLabelPosition(String bottomLabelPosition) {
        this.bottomLabelPosition = bottomLabelPosition;
    }

    public long getAutoscrollDuration() {
        return autoscrollDuration;
    }

    public void setAutoscrollDuration(Long duration) {
        this.autoscrollDuration = duration;
    }

    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public void setMaxItemBottomLabelLines(Integer maxItemBottomLabelLines) {
        this.maxItemBottomLabelLines = maxItemBottomLabelLines;
    }

    public void setMaxItemBottomLabelLines(int maxItemBottomLabelLines) {
        this.maxItemBottomLabelLines = maxItemBottomLabelLines;
    }

    public void setMaxItemTitleLines(int maxItemTitleLines) {
        this.maxItemTitleLines = maxItemTitleLines;
    }

    public void setMaxItemTopLabelLines(int maxItemTopLabelLines) {
        this.maxItemTopLabelLines = maxItemTopLabelLines;
    }

    public void setShowComponentTitle(Boolean showComponentTitle) {
        this.showComponentTitle = showComponentTitle;
    }

    public void setShowItemBottomLabel(Boolean showItemBottomLabel) {
        this.showItemBottomLabel = showItemBottomLabel;
    }

    public void setShowItemCountIndicator(Boolean showItemCountIndicator) {
        this.showItemCountIndicator = showItemCountIndicator;
    }

    /**
     * Returns this so calls can be chained; the other setters return void.
     */
    public Dimensions setShowItemTitle(Boolean showItemTitle) {
        this.showItemTitle = showItemTitle;
        return this;
    }

    public void setShowItemTopLabel(Boolean showItemTopLabel) {
        this.showItemTopLabel = showItemTopLabel;
    }

    public void setShowViewAll(Boolean showViewAll) {
        this.showViewAll = showViewAll;
    }

    public void setShowViewAllIcon(Boolean showViewAllIcon) {
        this.showViewAllIcon = showViewAllIcon;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the stored fields without calling getOrientation, for example "[ PORTRAIT,
        // MEDIUM, VERTICAL_LIST ]" for the no-argument constructor on a phone.
        return "[ " + orientation + ", " + size + ", " + layoutType + " ]";
    }

    /**
     * layoutType, orientation and size must be non-null, because ordinal() is called on each.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(layoutType.ordinal());
        dest.writeInt(orientation.ordinal());
        dest.writeInt(size.ordinal());
        dest.writeInt(maxItemTitleLines);
        dest.writeInt(maxItemTopLabelLines);
        dest.writeInt(maxItemBottomLabelLines);
        dest.writeLong(autoscrollDelay);
        dest.writeLong(autoscrollDuration);
        dest.writeLong(autoscrollDelayAfterInteraction);
        dest.writeFloat(itemEdgeRadius);
        // Booleans are encoded as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (showItemTitle == null ? 0 : (showItemTitle ? 1 : 2)));
        dest.writeByte((byte) (showComponentTitle == null ? 0 : (showComponentTitle ? 1 : 2)));
        dest.writeByte((byte) (showItemTopLabel == null ? 0 : (showItemTopLabel ? 1 : 2)));
        dest.writeByte((byte) (showItemBottomLabel == null ? 0 : (showItemBottomLabel ? 1 : 2)));
        dest.writeByte((byte) (showViewAll == null ? 0 : (showViewAll ? 1 : 2)));
        dest.writeByte((byte) (showItemCountIndicator == null ? 0 : (showItemCountIndicator ? 1 : 2)));
        dest.writeByte((byte) (autoScrollEnabled == null ? 0 : (autoScrollEnabled ? 1 : 2)));
        dest.writeDouble(multiplier);
        dest.writeString(subType);
        // Second copy of showItemBottomLabel, matching the second read in the parcel constructor.
        dest.writeByte((byte) (showItemBottomLabel == null ? 0 : (showItemBottomLabel ? 1 : 2)));
        dest.writeInt(maxItemBottomLabelLines);
        dest.writeString(bottomLabelPosition);
        // The reading side rebuilds this list with createStringArrayList, so the result is a new
        // list, not the same instance.
        dest.writeStringList(focusStyle);
        dest.writeByte((byte) (showViewAllIcon == null ? 0 : (showViewAllIcon ? 1 : 2)));
    }

    /**
     * The parcel code stores these enums by ordinal, so the position of each constant is part of
     * the parcel format.
     */
    public enum LayoutType {GRID, VERTICAL_LIST, HORIZONTAL_LIST}

    public enum Orientation {LANDSCAPE, PORTRAIT, SQUARE, CIRCLE}

    public enum Size {SMALL, MEDIUM, LARGE, FILL_WIDTH, FILL_HEIGHT, FULLSCREEN}

}
