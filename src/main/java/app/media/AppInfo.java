/*
 * Serializable holder for an app's version, name, id, code and type, filled through setters after
 * the no-argument constructor; getVersion substitutes a default when no version was set.
 */
package app.media;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String version;
    private String name;
    private String id;
    private String code;
    private String type;

    public AppInfo() {
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    /**
     * Falls back to the literal "20" only when version is null; an empty string is returned as is.
     */
    public String getVersion() {
        if (version != null)
            return version;
        else
            return "20";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads the raw field rather than getVersion, so an unset version prints as null, e.g.
        // "[null Home]".
        return "[" + version + " " + name + "]";
    }

}
