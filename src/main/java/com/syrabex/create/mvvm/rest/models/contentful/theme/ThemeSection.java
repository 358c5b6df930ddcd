/*
 * Models one themed screen region as accent, background and text palettes, a curved-edges flag and
 * a name. The palettes fall back to a parent section. The section is Parcelable, so it can be
 * written to and rebuilt from an Android Parcel. Each palette is written as a Serializable object,
 * and the parent section is parcelled recursively, so the whole ancestor chain travels with it.
 * The accent, background and text getters recurse into the parent without a null check, so an
 * unset palette needs an ancestor that sets it.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class ThemeSection extends Item implements Parcelable {

    /**
     * Android's Parcelable factory: it rebuilds a section through the Parcel constructor and
     * allocates typed arrays for bulk reads.
     */
    public static final Creator<ThemeSection> CREATOR = new Creator<ThemeSection>() {
        @Override
        public ThemeSection createFromParcel(Parcel in) {
            return new ThemeSection(in);
        }

        @Override
        public ThemeSection[] newArray(int size) {
            return new ThemeSection[size];
        }
    };
    private ColorPalette accent;
    private ColorPalette background;
    private boolean curvedEdges;
    private String name;
    private ThemeSection parentThemeSection;
    private ColorPalette text;

    public ThemeSection(ThemeSection parentThemeSection) {
        this.parentThemeSection = parentThemeSection;
    }

    /**
     * Reads the name, then the three palettes as Serializable objects cast back to ColorPalette,
     * then the flag, then the parent. The parent is read with this class's loader, so the parent
     * chain is rebuilt recursively.
     */
    public ThemeSection(Parcel in) {
        name = in.readString();
        accent = (ColorPalette) in.readSerializable();
        background = (ColorPalette) in.readSerializable();
        text = (ColorPalette) in.readSerializable();
        // The flag travels as an int: 0 reads as false and any other value as true.
        curvedEdges = in.readInt() != 0;
        parentThemeSection = in.readParcelable(ThemeSection.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public ColorPalette getAccent() {
        if (accent != null) {
            return accent;
        } else {
            // getBackground and getText use the same fallback. A section with the palette unset
            // and no parent section throws NullPointerException.
            return getParentTheme().getAccent();
        }
    }

    public ColorPalette getBackground() {
        if (background != null) {
            return background;
        } else {
            return getParentTheme().getBackground();
        }
    }

    public String getName() {
        return name;
    }

    public ThemeSection getParentTheme() {
        return parentThemeSection;
    }

    public ColorPalette getText() {
        if (text != null) {
            return text;
        } else {
            return getParentTheme().getText();
        }
    }

    /**
     * Not inherited: it reports only this section's flag, which is false unless set or read from a
     * parcel.
     */
    public boolean isCurvedEdges() {
        return curvedEdges;
    }

    public void setAccent(ColorPalette accent) {
        this.accent = accent;
    }

    public void setBackground(ColorPalette background) {
        this.background = background;
    }

    public void setCurvedEdges(boolean curvedEdges) {
        this.curvedEdges = curvedEdges;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentTheme(ThemeSection parentThemeSection) {
        this.parentThemeSection = parentThemeSection;
    }

    public void setText(ColorPalette text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Must match the read order in ThemeSection(Parcel)
        dest.writeString(name);
        dest.writeSerializable(accent);
        dest.writeSerializable(background);
        dest.writeSerializable(text);
        dest.writeInt(curvedEdges ? 1 : 0);
        // Writes the parent section in full, so every ancestor up the chain is parcelled as well.
        // A null parent is written as null and comes back as null.
        dest.writeParcelable(parentThemeSection, flags);
    }
}
