/*
 * Models the reply to a profile creation call, which Gson fills from JSON, and lets it be passed
 * between Android components as a Parcelable. The outer object holds status, the pin flag, an
 * action code and a request id, and nests Data with the new profile's token and ids. Both classes
 * write their fields in writeToParcel and read them back in their Parcel constructors in the same
 * order, and Android rebuilds them through their CREATOR fields. The two orders must stay matched
 * or values land in the wrong fields.
 */
package com.syrabex.create.rest.models2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateProfileResponse extends BaseResponse implements Parcelable {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("isProfilePinRequired")
    private boolean isProfilePinRequired;
    @Expose
    @SerializedName("actionCode")
    private int actionCode;
    @Expose
    @SerializedName("middlewareRequestCid")
    private String middlewareRequestCid;

    /**
     * Reads fields in exactly the order writeToParcel writes them: status, data, pin flag, action
     * code, request id. Data's class loader is passed so the nested Parcelable's class can be
     * found when it is unparceled.
     */
    public CreateProfileResponse(Parcel in) {
        status = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isProfilePinRequired = in.readByte() != 0;
        actionCode = in.readInt();
        middlewareRequestCid = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<CreateProfileResponse> CREATOR = new Creator<CreateProfileResponse>() {
        @Override
        public CreateProfileResponse createFromParcel(Parcel in) {
            return new CreateProfileResponse(in);
        }

        @Override
        public CreateProfileResponse[] newArray(int size) {
            return new CreateProfileResponse[size];
        }
    };

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    public boolean isProfilePinRequired() {
        return isProfilePinRequired;
    }

    public void setProfilePinRequired(boolean profilePinRequired) {
        isProfilePinRequired = profilePinRequired;
    }

    public int getActionCode() {
        return actionCode;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public String getMiddlewareRequestCid() {
        return middlewareRequestCid;
    }

    public void setMiddlewareRequestCid(String middlewareRequestCid) {
        this.middlewareRequestCid = middlewareRequestCid;
    }

    /**
     * Holds the token and ids returned for the created profile, all three as strings, ids
     * included. It is parceled inside the outer object through its own writeToParcel and Parcel
     * constructor.
     */
    public static class Data implements Parcelable {

        @Expose
        @SerializedName("authentication_token")
        private String authenticationToken;
        @Expose
        @SerializedName("userId")
        private String userId;
        @Expose
        @SerializedName("profileId")
        private String profileId;

        /**
         * Reads the token, user id and profile id in the same order writeToParcel writes them.
         */
        public Data(Parcel in) {
            authenticationToken = in.readString();
            userId = in.readString();
            profileId = in.readString();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * @return The authenticationToken
         */
        public String getAuthenticationToken() {
            return authenticationToken;
        }

        /**
         * @param authenticationToken The authentication_token
         */
        public void setAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getProfileId() {
            return profileId;
        }

        public void setProfileId(String profileId) {
            this.profileId = profileId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(authenticationToken);
            parcel.writeString(userId);
            parcel.writeString(profileId);
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        // Writes Data's class name and then its fields, passing the flags on; a null data is
        // written as null and reads back as null.
        parcel.writeParcelable(data, i);
        parcel.writeByte((byte) (isProfilePinRequired ? 1 : 0));
        parcel.writeInt(actionCode);
        parcel.writeString(middlewareRequestCid);
    }
}
