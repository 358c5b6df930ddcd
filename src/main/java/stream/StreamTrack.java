package stream;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A side-loaded text track (subtitle) of a SMIL stream reply.
 */
@Root(name = "textstream", strict = false)
public class StreamTrack implements Parcelable {

    @Attribute(name = "src", required = false)
    private String url;

    @Attribute(name = "lang", required = false)
    private String language;

    @Attribute(name = "title", required = false)
    private String label;

    public StreamTrack() {
    }

    protected StreamTrack(Parcel in) {
        url = in.readString();
        language = in.readString();
        label = in.readString();
    }

    public static final Creator<StreamTrack> CREATOR = new Creator<StreamTrack>() {
        @Override
        public StreamTrack createFromParcel(Parcel in) {
            return new StreamTrack(in);
        }

        @Override
        public StreamTrack[] newArray(int size) {
            return new StreamTrack[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(language);
        dest.writeString(label);
    }
}
