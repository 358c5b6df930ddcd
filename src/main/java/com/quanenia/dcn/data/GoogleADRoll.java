/*
 * Holds one ad entry as a text value and an integer position, with an int id set separately; the
 * fields are package-private, so code in the same package can also read them directly.
 */
package com.quanenia.dcn.data;

public class GoogleADRoll {
    int id;
    String adroll;
    int position;

    public GoogleADRoll() {
    }

    /**
     * Leaves id at 0 until setId is called.
     */
    public GoogleADRoll(String adroll, int pos) {
        this.adroll = adroll;
        this.position = pos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdroll() {
        return adroll;
    }

    public void setAdroll(String adroll) {
        this.adroll = adroll;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
