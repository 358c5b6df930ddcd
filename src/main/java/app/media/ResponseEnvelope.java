/*
 * Gson-mapped response wrapper carrying a response code, exception flag, description and
 * correlation id, plus two nested token objects. A nested object stays null when its key is absent
 * from the JSON.
 */
package app.media;

import com.google.gson.annotations.SerializedName;

public class ResponseEnvelope {
    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("isException")
    private Boolean isException;
    @SerializedName("description")
    private String description;
    @SerializedName("correlationId")
    private String correlationId;
    /**
     * Note the pairing of keys and types: "updateResponse" holds an UnlockToken while
     * "unlockResponse" holds a LockToken.
     */
    @SerializedName("updateResponse")
    private UnlockToken updateResponse;
    @SerializedName("unlockResponse")
    private LockToken unlockResponse;

    public ResponseEnvelope() {
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Treats an absent isException as false, so callers always get a non-null Boolean even when
     * the JSON omits the key.
     */
    public Boolean getIsException() {
        if (isException != null)
            return isException;
        else
            return false;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public LockToken getUnlockResponse() {
        return unlockResponse;
    }

    public UnlockToken getUpdateResponse() {
        return updateResponse;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsException(Boolean isException) {
        this.isException = isException;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setUnlockResponse(LockToken unlockResponse) {
        this.unlockResponse = unlockResponse;
    }

    public void setUpdateResponse(UnlockToken updateResponse) {
        this.updateResponse = updateResponse;
    }
}
