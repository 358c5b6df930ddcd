/*
 * Adds list rendering to Html.fromHtml. A ul or ol tag records the list kind and resets numbering,
 * and each li writes a tab-indented bullet or "n. " prefix into the output. The handler keeps
 * state across callbacks, so one instance should serve a single fromHtml call.
 */
package com.syrabex.create.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {
    /**
     * handleTag is called for both the opening and closing tag, and `opening` is never read; this
     * flag alternates on each li event so the prefix is written on one event and skipped on the
     * next.
     */
    private boolean first = true;
    private String parent = null;
    /**
     * Next number for an ordered list; reset to 1 whenever a ul or ol tag is seen, opening or
     * closing.
     */
    private int index = 1;

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if (tag.equals("ul")) {
            parent = "ul";
            index = 1;
        } else if (tag.equals("ol")) {
            parent = "ol";
            index = 1;
        }
        if (tag.equals("li")) {
            char lastChar = 0;
            // The last character decides whether a newline is added first, so an item already at a
            // line start gets no blank line.
            if (output.length() > 0) {
                lastChar = output.charAt(output.length() - 1);
            }
            if (parent.equals("ul")) {
                if (first) {
                    if (lastChar == '\n') {
                        output.append("\t" + "\u2022" + "  ");
                    } else {
                        output.append("\n\t" + "\u2022" + "  ");
                    }
                    first = false;
                } else {
                    first = true;
                }
            } else {
                if (first) {
                    if (lastChar == '\n') {
                        // E.g. the third item of an ordered list writes "\t3. ".
                        output.append("\t" + (index) + ". ");
                    } else {
                        output.append("\n\t" + (index) + ". ");
                    }
                    first = false;
                    index++;
                } else {
                    first = true;
                }
            }
        }
    }


}
