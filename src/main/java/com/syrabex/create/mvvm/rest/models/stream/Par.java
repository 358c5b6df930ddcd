/*
 * A par element holding an optional switch and an optional direct video; SmilStream.getVideoUrl
 * uses the direct video first and falls back to the switch.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "par",strict = false)
public class Par {

    @Element(name = "switch",required = false)
    private Switch _switch;

    @Element(name = "video",required = false)
    private Video _video;

    public Switch getSwitch() {
        return _switch;
    }

    public Video getVideo() {
        return _video;
    }
}
