/*
 * A switch element holding alternative audio and video entries plus an optional ref; its getters
 * return one chosen entry instead of exposing the lists.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "switch", strict = false)
public class Switch {

    @ElementList(name = "audio", inline = true, required = false)
    private List<Audio> audioList;

    @ElementList(name = "video", inline = true, required = false)
    private List<Video> videoList;

    @Element(name = "ref", required = false)
    private Ref ref;

    /**
     * Returns the first non-null audio entry that has a lang attribute, so tracks without lang are
     * skipped; returns null if none qualifies or the list is absent.
     */
    public Audio getAudio() {
        if (audioList != null) {
            for (Audio audio : audioList) {
                if (audio != null && audio.getLang() != null) {
                    return audio;
                }
            }
        }
        return null;
    }

    public Ref getRef() {
        return ref;
    }

    /**
     * Returns the first non-null video; the order in the document decides, and bitrates are not
     * compared.
     */
    public Video getVideo() {
        if (videoList != null) {
            for (Video video : videoList) {
                if (video != null) {
                    return video;
                }
            }
        }
        return null;
    }

    public void setAudio(List<Audio> audiolist) {
        this.audioList = audiolist;
    }

    public void setRef(Ref ref) {
        this.ref = ref;
    }
}
