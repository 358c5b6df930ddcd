/*
 * Gson-mapped lock token holding an id, sequence token and encrypted lock, read from JSON keys of
 * the same names, plus a separate token string.
 */
package app.media;

import com.google.gson.annotations.SerializedName;

public class LockToken {
    @SerializedName("id")
    private String id;
    @SerializedName("sequenceToken")
    private String sequenceToken;
    @SerializedName("encryptedLock")
    private String encryptedLock;
    private String token;

    public LockToken() {
    }

    public String getEncryptedLock() {
        return encryptedLock;
    }

    public String getId() {
        return id;
    }

    public String getSequenceToken() {
        return sequenceToken;
    }

    public String getToken() {
        return token;
    }

    public void setEncryptedLock(String encryptedLock) {
        this.encryptedLock = encryptedLock;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSequenceToken(String sequenceToken) {
        this.sequenceToken = sequenceToken;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
