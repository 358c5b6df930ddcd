/*
 * A seq element with an optional par and an optional ref. SmilStream reads the video, security
 * value and release pid through par, and the response code from ref's params.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "seq", strict = false)
public class Seq {

    @Element(name = "par", required = false)
    private Par par;

    @Element(name = "ref", required = false)
    private Ref ref;

    public Par getPar() {
        return par;
    }

    public Ref getRef() {
        return ref;
    }
}
