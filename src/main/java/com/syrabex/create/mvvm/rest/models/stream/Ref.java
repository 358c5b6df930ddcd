/*
 * A ref element of a SMIL stream: Simple XML fills its optional attributes and gathers its param
 * children into a list. getPid scans those params for tracking data and cuts the release id out
 * with getBetweenStrings; SmilStream reaches getPid through body, seq, par and switch. Height and
 * width are Integer, so they stay null rather than zero when absent.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import java.util.List;

import stream.StreamField;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ref", strict = false)
public class Ref {

    @Attribute(name = "abstract", required = false)
    private String _abstract;

    @Attribute(name = "categories", required = false)
    private String categories;

    @Attribute(name = "dur", required = false)
    private String dur;

    @Attribute(name = "guid", required = false)
    private String guid;

    @Attribute(name = "height", required = false)
    private Integer height;

    @Attribute(name = "type", required = false)
    private String type;

    /**
     * Inline means the param elements sit directly inside ref, with no wrapping list element. The
     * list can be null, which getPid checks before looping.
     */
    @ElementList(name = "param", inline = true, required = false)
    private List<StreamField> param;

    @Attribute(name = "provider", required = false)
    private String provider;

    @Attribute(name = "security", required = false)
    private String security;

    @Attribute(name = "src", required = false)
    private String src;

    @Attribute(name = "title", required = false)
    private String title;

    @Attribute(name = "width", required = false)
    private Integer width;

    public String getAbstract() {
        return _abstract;
    }

    public String getCategories() {
        return categories;
    }

    public String getDur() {
        return dur;
    }

    public String getGuid() {
        return guid;
    }

    public Integer getHeight() {
        return height;
    }

    public List<StreamField> getParam() {
        return param;
    }

    /**
     * Returns the text after "|pid=" in the first param whose name contains "trackingData" and
     * whose value contains "pid". For example, the value "a=1|pid=Xy9|b=2" gives "Xy9". The first
     * such param decides the result: if its value holds "pid" but not "|pid=", null comes back
     * without checking later params. The result is also null when no param matches or the list is
     * null.
     */
    public String getPid() {
        if (param != null && param.size() >= 1) {
            for (StreamField p : param) {
                // Name and value are checked for null first because getBetweenStrings calls
                // indexOf on the value and would throw on null.
                if (p != null && p.getName() != null && p.getValue() != null &&
                        p.getName().contains("trackingData") && p.getValue().contains("pid")) {
                    return getBetweenStrings(p.getValue(), "|pid=", "|");
                }
            }
        }
        return null;
    }

    /**
     * Returns the text between the first textFrom and the next textTo after it. Example:
     * ("x|pid=ab12|y", "|pid=", "|") gives "ab12". If textFrom is absent it returns null; if
     * textTo does not follow, the rest of the text is returned, so "x|pid=ab12" gives "ab12".
     */
    public static String getBetweenStrings(String text, String textFrom, String textTo) {
        String result;

        // Cut the beginning of the text up to and including textFrom
        int from = text.indexOf(textFrom);
        if (from < 0) {
            return null;
        }
        result = text.substring(from + textFrom.length());

        // Cut the excessive ending of the text
        int to = result.indexOf(textTo);
        // When textTo sits right at the start, the result becomes empty, so "|pid=|" yields ""
        // rather than null.
        if (to >= 0) {
            result = result.substring(0, to);
        }
        return result;
    }

    public String getProvider() {
        return provider;
    }

    public String getSecurity() {
        return security;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getWidth() {
        return width;
    }

    public void setAbstract(String _abstract) {
        this._abstract = _abstract;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
