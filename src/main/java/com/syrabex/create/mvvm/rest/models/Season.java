/*
 * Models one season, filled from JSON by Gson through the @Expose/@SerializedName fields and
 * passed between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together; parentalControl is
 * the only field left out of that pair. Seasons sort by season number through compareTo. Some
 * setters return the instance for chaining while others return void.
 */
package com.syrabex.create.mvvm.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.rest.models.mpx.asset.ParentalControl;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Person;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Season implements Serializable, Parcelable, Comparable<Season> {
    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The JSON key uid lands here, separate from the guid and id fields below.
     */
    @Expose
    @SerializedName("uid")
    private String seasonUid;

    @Expose
    @SerializedName("description")
    private String seasonDescription;

    /**
     * Boxed so an absent year stays null; the parcel format records that case with a presence
     * byte.
     */
    @Expose
    @SerializedName("publishYear")
    private Integer publishYear;

    /**
     * Filled from the episodeCount key; numberOfEpisodes below comes from a different key, and
     * neither is derived from the other.
     */
    @Expose
    @SerializedName("episodeCount")
    private int episodeCount;

    @Expose
    @SerializedName("trailers")
    private List<Trailer> trailers;

    @Expose
    @SerializedName("guid")
    private String guid;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("isCcAvailable")
    private boolean isCcAvailable;

    /**
     * Initialised to an empty list, so a constructed Season returns a non-null list here until
     * something assigns null.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    @Expose
    @SerializedName("numberOfEpisodes")
    private int numberOfEpisodes;

    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("genre")
    private List<String> genres;

    @Expose
    @SerializedName("releaseYear")
    private Integer releaseYear;

    /**
     * The JSON key actor maps to this cast field.
     */
    @Expose
    @SerializedName("actor")
    private List<Person> cast;

    @Expose
    @SerializedName("director")
    private List<Person> director;

    /**
     * Defaults to 0 when absent from the JSON, as do availableTill and availableDays.
     */
    @Expose
    @SerializedName("availableOn")
    private long availableOn;

    @Expose
    @SerializedName("availableTill")
    private long availableTill;

    @Expose
    @SerializedName("availableDays")
    private long availableDays;

    @Expose
    @SerializedName("countries")
    private List<String> countries;

    @Expose
    @SerializedName("studio")
    private List<String> studio;

    /**
     * Neither written to nor read from the parcel, so a Season rebuilt through CREATOR holds this
     * initializer's empty list instead of the sender's entries.
     */
    @Expose
    @SerializedName("parentalControl")
    private List<ParentalControl> parentalControl = new ArrayList<>();

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public Integer getPublishYear() {
        return publishYear;
    }

    public Season setPublishYear(Integer publishYear) {
        this.publishYear = publishYear;
        return this;
    }

    public boolean isCcAvailable() {
        return isCcAvailable;
    }

    public void setCcAvailable(boolean ccAvailable) {
        isCcAvailable = ccAvailable;
    }

    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel source) {
            return new Season(source);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };

    public List<String> getStudio() {
        return studio;
    }

    public void setStudio(List<String> studio) {
        this.studio = studio;
    }

    /**
     * Auto-unboxing the argument means a null seasonNumber throws NullPointerException here.
     */
    public Season(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Gson uses this no-arg constructor, so images and parentalControl still get their empty-list
     * initializers before JSON values are assigned.
     */
    public Season(){

    }

    public long getAvailableOn() {
        return availableOn;
    }

    public void setAvailableOn(long availableOn) {
        this.availableOn = availableOn;
    }

    public long getAvailableTill() {
        return availableTill;
    }

    public void setAvailableTill(long availableTill) {
        this.availableTill = availableTill;
    }

    public long getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(long availableDays) {
        this.availableDays = availableDays;
    }

    public List<String> getCountries() {
        return countries;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    public List<Person> getDirector() {
        return director;
    }

    public void setDirector(List<Person> director) {
        this.director = director;
    }

    public List<Person> getCast() {
        return cast;
    }

    public void setCast(List<Person> cast) {
        this.cast = cast;
    }

    public Integer getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
    }

    public String getSeasonUid() {
        return seasonUid;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public int getNumberOfEpisodes() {
        return numberOfEpisodes;
    }

    public void setNumberOfEpisodes(int numberOfEpisodes) {
        this.numberOfEpisodes = numberOfEpisodes;
    }

    public Season setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
        return this;
    }


    /**
     * Reads values in exactly the sequence writeToParcel wrote them. Any field added, removed or
     * reordered on one side must be mirrored on the other, or every later read picks up the wrong
     * bytes.
     */
    public Season(Parcel in) {
        this.seasonNumber = in.readInt();
        this.title = in.readString();
        this.seasonUid = in.readString();
        this.seasonDescription = in.readString();
        // Presence byte for publishYear: 0 means null and no int follows, matching the writer,
        // which skips the int in that case.
        if (in.readByte() == 0) {
            this.publishYear = null;
        } else {
            this.publishYear = in.readInt();
        }
        this.episodeCount = in.readInt();
        // createTypedArrayList gives null when the writer passed a null list, so trailers, images,
        // cast and director can come back null.
        this.trailers = in.createTypedArrayList(Trailer.CREATOR);
        this.guid = in.readString();
        this.id = in.readString();
        // The boolean travels as one byte, and any nonzero value reads as true.
        this.isCcAvailable = in.readByte() != 0;
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.numberOfEpisodes = in.readInt();
        this.rating = in.readString();
        this.genres = in.createStringArrayList();
        // Unlike publishYear, releaseYear always takes a presence byte plus an int. When the byte
        // is 0, the placeholder int must still be consumed here to keep later reads aligned; e.g.
        // a null year is written as byte 0 then int 0, and this branch reads both.
        if (in.readByte() == 0) {
            this.releaseYear = null;
            in.readInt();
        } else {
            this.releaseYear = in.readInt();
        }
        this.cast = in.createTypedArrayList(Person.CREATOR);
        this.director = in.createTypedArrayList(Person.CREATOR);
        this.availableOn = in.readLong();
        this.availableTill = in.readLong();
        this.availableDays = in.readLong();
        this.countries = in.createStringArrayList();
        this.studio = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.seasonNumber);
        dest.writeString(this.title);
        dest.writeString(this.seasonUid);
        dest.writeString(this.seasonDescription);
        if (this.publishYear == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.publishYear);
        }
        dest.writeInt(this.episodeCount);
        dest.writeTypedList(this.trailers);
        dest.writeString(this.guid);
        dest.writeString(this.id);
        dest.writeByte(this.isCcAvailable ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.images);
        dest.writeInt(this.numberOfEpisodes);
        dest.writeString(this.rating);
        dest.writeStringList(this.genres);
        // Writes a placeholder 0 after the null marker so releaseYear always takes the same space;
        // the reader skips it.
        if (this.releaseYear == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.releaseYear);
        }
        dest.writeTypedList(this.cast);
        dest.writeTypedList(this.director);
        dest.writeLong(this.availableOn);
        dest.writeLong(this.availableTill);
        dest.writeLong(this.availableDays);
        dest.writeStringList(this.countries);
        dest.writeStringList(this.studio);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public int compareTo(@NonNull Season season) {
        if (season != null && season.getSeasonNumber() != null && getSeasonNumber() != null) {
            return getSeasonNumber().compareTo(season.getSeasonNumber());
        }
        return 0;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    /**
     * Fluent setters like this one return the same instance, e.g. new
     * Season().setSeasonNumber(2).setTitle(t); the void setters cannot sit in such a chain.
     */
    public Season setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Season setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSeasonDescription() {
        return seasonDescription;
    }

    public Season setSeasonDescription(String seasonDescription) {
        this.seasonDescription = seasonDescription;
        return this;
    }

    public Integer getEpisodeCount() {
        return episodeCount;
    }

    public Season setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
        return this;
    }

    public List<Trailer> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<Trailer> trailers) {
        this.trailers = trailers;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public List<ParentalControl> getParentalControl() {
        return this.parentalControl;
    }

    public void setParentalControl(List<ParentalControl> parentalControl) {
        this.parentalControl = parentalControl;
    }
}
