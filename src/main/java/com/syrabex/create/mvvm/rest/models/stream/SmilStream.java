/*
 * Root of a parsed SMIL reply: its accessors walk the nested body, seq, par, switch and ref
 * objects to pull out the release pid, security value, video URL and a response code. Each lookup
 * catches NullPointerException and logs it under "loadStream", so a missing element along its path
 * reads as absent.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import stream.StreamField;
import android.util.Log;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "smil", strict = false)
public class SmilStream {

    /**
     * head and body keep the default required = true, so Simple XML rejects a document that lacks
     * either.
     */
    @Element(name = "head")
    private Head head;

    @Element(name = "body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public String getReleasePid() {
        try {
            return body.getSeq().getPar().getSwitch().getRef().getPid();
        } catch (NullPointerException e) {
            Log.e("loadStream", "getReleasePid: " + e);
            return null;
        }
    }

    /**
     * Returns the integer value of the first param named "responseCode" (case ignored) under body,
     * seq and ref. If there is no such param, the value is not a number or the path is broken, it
     * falls back to 404 when getVideoUrl is null and to 200 otherwise. For example, a value of
     * "abc" is logged and ends in that fallback.
     */
    public int getResponseCode() {
        try {
            List<StreamField> paramList = body.getSeq().getRef().getParam();
            for (StreamField param : paramList) {
                if (param != null && param.getName() != null && param.getName().equalsIgnoreCase("responseCode")) {
                    return Integer.parseInt(param.getValue());
                }
            }
        } catch (NullPointerException | NumberFormatException e) {
            Log.e("loadStream", "getResponseCode: " + e);
        }

        if (getVideoUrl() == null) {
            return 404;
        } else {
            return 200;
        }
    }

    public String getSecurity() {
        try {
            return body.getSeq().getPar().getSwitch().getRef().getSecurity();
        } catch (NullPointerException e){
            Log.e("loadStream", "getSecurity: " + e);
            return null;
        }
    }

    public String getVideoUrl() {
        try {
            Par par = body.getSeq().getPar();
            if (par.getVideo() != null) {
                return par.getVideo().getSrc();
            } else {
                return par.getSwitch().getVideo().getSrc();
            }
        } catch (NullPointerException e) {
            Log.e("loadStream", "getVideoUrl: " + e);
            return null;
        }
    }

}
