/*
 * Holds one product record that arrives as JSON, with each field mapped to a key through
 * @SerializedName, and that moves between Android components as a Parcel. The Parcel constructor
 * and writeToParcel must walk the fields in the same fixed order, because a Parcel carries no
 * field names. Each nullable Long is preceded by a one-byte presence flag, and each Boolean is
 * packed into a single byte. Three Boolean getters turn null into false and getEntitlementType
 * turns null into an empty string; the other getters and all setters pass values through
 * unchanged.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product implements Parcelable, Serializable {

    /**
     * CREATOR is the factory Android uses when unparcelling a Product, and ProductListResponse and
     * ProductsComponent also pass it to createTypedArrayList. newArray only allocates an array of
     * the requested length, filled with nulls.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        public Product createFromParcel(Parcel parcel) {
            return new Product(parcel);
        }

        public Product[] newArray(int i) {
            return new Product[i];
        }
    };
    @Expose
    @SerializedName("availableOn")
    private Long availableOn;
    @Expose
    @SerializedName("availableTill")
    private Long availableTill;
    @Expose
    @SerializedName("couponApplied")
    private Boolean couponApplied;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("duration")
    private Long duration;
    @Expose
    @SerializedName("entitledUid")
    private String entitledUid;
    @Expose
    @SerializedName("entitlementExpiry")
    private Long entitlementExpiry;
    @Expose
    @SerializedName("entitlementType")
    private String entitlementType;
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("images")
    private List<Image> images;
    @Expose
    @SerializedName("pricingPlans")
    private List<PricingPlan> pricingPlans;
    @Expose
    @SerializedName("isPurchased")
    private Boolean isPurchased;
    @Expose
    @SerializedName("purchasedTitle")
    private String purchasedTitle;
    @Expose
    @SerializedName("isRecurring")
    private Boolean isRecurring;
    @Expose
    @SerializedName("recurringMode")
    private String recurringMode;
    @Expose
    @SerializedName("storeProductId")
    private String storeProductId;
    @Expose
    @SerializedName("subscriptionId")
    private String subscriptionId;
    @Expose
    @SerializedName("subscriptionStatus")
    private String subscriptionStatus;
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a read here
     * without the matching write shifts every later value. For example, if availableOn was null,
     * the writer stored only a 0 flag, so this constructor must skip the readLong; otherwise it
     * would consume availableTill's data as the long.
     */
    public Product(Parcel parcel) {
        this.id = parcel.readString();
        this.storeProductId = parcel.readString();
        this.guid = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        // A 0 flag means no long follows, so null is kept and nothing more is read for this field.
        if (parcel.readByte() == (byte) 0) {
            this.availableOn = null;
        } else {
            this.availableOn = Long.valueOf(parcel.readLong());
        }
        if (parcel.readByte() == (byte) 0) {
            this.availableTill = null;
        } else {
            this.availableTill = Long.valueOf(parcel.readLong());
        }
        // A list written as null, with length -1, comes back as null here rather than as an empty
        // list.
        this.images = parcel.createTypedArrayList(Image.CREATOR);
        this.pricingPlans = parcel.createTypedArrayList(PricingPlan.CREATOR);
        // Tri-state byte: 0 gives null, 1 gives true, and any other value, which the writer stores
        // as 2, gives false.
        byte readByte = parcel.readByte();
        // Declared here but filled only later, when the couponApplied byte is reached in the read
        // sequence.
        Boolean couponAppliedValue = null;
        this.isPurchased = readByte == (byte) 0 ? null : Boolean.valueOf(readByte == (byte) 1);
        if (parcel.readByte() == (byte) 0) {
            this.duration = null;
        } else {
            this.duration = Long.valueOf(parcel.readLong());
        }
        // The writer stores 1 only for true and 0 for both false and null, so an isRecurring of
        // false comes back as null here; getRecurring still reports it as false.
        readByte = parcel.readByte();
        this.isRecurring = readByte == (byte) 0 ? null : Boolean.valueOf(readByte == (byte) 1);
        this.recurringMode = parcel.readString();
        // Uses the same two-value encoding as isRecurring: 1 becomes true, and 0 leaves
        // couponAppliedValue null, which getCouponApplied reports as false.
        readByte = parcel.readByte();
        if (readByte != (byte) 0) {
            couponAppliedValue = Boolean.valueOf(readByte == (byte) 1);
        }
        this.couponApplied = couponAppliedValue;
        this.entitledUid = parcel.readString();
        if (parcel.readByte() == (byte) 0) {
            this.entitlementExpiry = null;
        } else {
            this.entitlementExpiry = Long.valueOf(parcel.readLong());
        }
        this.subscriptionId = parcel.readString();
    }

    public Long getAvailableOn() {
        return this.availableOn;
    }

    public Long getAvailableTill() {
        return this.availableTill;
    }

    /**
     * Never returns null: a couponApplied missing from the JSON or from a parcel reads as false.
     */
    public Boolean getCouponApplied() {
        return this.couponApplied == null ? Boolean.valueOf(false) : this.couponApplied;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getDuration() {
        return this.duration;
    }

    public String getEntitledUid() {
        return this.entitledUid;
    }

    public Long getEntitlementExpiry() {
        return this.entitlementExpiry;
    }

    /**
     * Substitutes an empty string for null, so callers can compare the result without a null
     * check.
     */
    public String getEntitlementType() {
        return this.entitlementType == null ? "" : this.entitlementType;
    }

    public String getGuid() {
        return this.guid;
    }

    public String getId() {
        return this.id;
    }

    public List<Image> getImages() {
        return this.images;
    }

    public List<PricingPlan> getPricingPlans() {
        return this.pricingPlans;
    }

    /**
     * Reports null as false, while the stored field keeps its null.
     */
    public Boolean getPurchased() {
        return this.isPurchased == null ? Boolean.valueOf(false) : this.isPurchased;
    }

    public String getPurchasedTitle() {
        return this.purchasedTitle;
    }

    public Boolean getRecurring() {
        return this.isRecurring == null ? Boolean.valueOf(false) : this.isRecurring;
    }

    public String getRecurringMode() {
        return this.recurringMode;
    }

    public String getStoreProductId() {
        return this.storeProductId;
    }

    public String getSubscriptionId() {
        return this.subscriptionId;
    }

    public String getSubscriptionStatus() {
        return this.subscriptionStatus;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAvailableOn(Long availableOn) {
        this.availableOn = availableOn;
    }

    public void setAvailableTill(Long availableTill) {
        this.availableTill = availableTill;
    }

    public void setCouponApplied(Boolean couponApplied) {
        this.couponApplied = couponApplied;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setEntitledUid(String entitledUid) {
        this.entitledUid = entitledUid;
    }

    public void setEntitlementExpiry(Long entitlementExpiry) {
        this.entitlementExpiry = entitlementExpiry;
    }

    public void setEntitlementType(String entitlementType) {
        this.entitlementType = entitlementType;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setPricingPlans(List<PricingPlan> pricingPlans) {
        this.pricingPlans = pricingPlans;
    }

    public void setPurchased(Boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public void setPurchasedTitle(String purchasedTitle) {
        this.purchasedTitle = purchasedTitle;
    }

    public void setRecurring(Boolean isRecurring) {
        this.isRecurring = isRecurring;
    }

    public void setRecurringMode(String recurringMode) {
        this.recurringMode = recurringMode;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes the same sequence that the Parcel constructor reads, so any change here needs the
     * mirror change there. entitlementType, purchasedTitle and subscriptionStatus are not part of
     * this layout, so a copy rebuilt from the Parcel has them null.
     */
    public void writeToParcel(Parcel parcel, int i) {
        // Starts true and is cleared below when couponApplied is null or false, so only an
        // explicit true writes 1.
        boolean couponAppliedFlag = true;
        parcel.writeString(this.id);
        parcel.writeString(this.storeProductId);
        parcel.writeString(this.guid);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        // Presence flag first, then the value; a null writes just the 0 flag and no long.
        if (this.availableOn == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.availableOn.longValue());
        }
        if (this.availableTill == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.availableTill.longValue());
        }
        // Each list is written as its length, or -1 when null, followed by each element's own
        // writeToParcel data.
        parcel.writeTypedList(this.images);
        parcel.writeTypedList(this.pricingPlans);
        // 0 = null, 1 = true, 2 = false
        parcel.writeByte((byte) (this.isPurchased == null ? 0 : this.isPurchased.booleanValue() ? (byte) 1 : (byte) 2));
        if (this.duration == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.duration.longValue());
        }
        // Only two values here: true writes 1, and false and null both write 0, unlike the
        // three-value isPurchased byte just above.
        parcel.writeByte((byte) ((this.isRecurring == null || !this.isRecurring.booleanValue()) ? 0 : 1));
        parcel.writeString(this.recurringMode);
        if (this.couponApplied == null || !this.couponApplied.booleanValue()) {
            couponAppliedFlag = false;
        }
        parcel.writeByte((byte) (couponAppliedFlag ? 1 : 0));
        parcel.writeString(this.entitledUid);
        if (this.entitlementExpiry == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.entitlementExpiry.longValue());
        }
        parcel.writeString(this.subscriptionId);
    }
}
