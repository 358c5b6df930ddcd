/*
 * One audio track of a SMIL stream, read by Simple XML from the lang, role and src attributes of
 * an audio element.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * strict = false lets unknown attributes and child elements pass; each attribute is optional and
 * stays null if missing.
 */
@Root(name = "audio", strict = false)
public class Audio {
    @Attribute(name = "lang", required = false)
    private String lang;

    @Attribute(name = "role", required = false)
    private String role;

    @Attribute(name = "src", required = false)
    private String src;

    public String getLang() {
        return lang;
    }

    public String getRole() {
        return role;
    }

    public String getSrc() {
        return src;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSrc(String src) {
        this.src = src ;
    }
}
