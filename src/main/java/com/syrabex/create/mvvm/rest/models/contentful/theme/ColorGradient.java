/*
 * Holds the settings of one gradient: angle, start/center/end colors, center coordinates and a
 * type string. Every getter returns its field as stored. Nothing is inherited or defaulted here,
 * so unset values come back as null.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

public class ColorGradient extends Item {
    /**
     * The boxed Float fields keep "not provided" distinct from 0: an unset angle or center reads
     * as null, never 0.0f.
     */
    private Float angle;
    private Color centerColor;
    private Float centerX;
    private Float centerY;
    private Color endColor;
    private Color name;
    private Color startColor;
    private String type;


    public Float getAngle() {
        return angle;
    }

    public Color getCenterColor() {
        return centerColor;
    }

    public Float getCenterX() {
        return centerX;
    }

    public Float getCenterY() {
        return centerY;
    }

    public Color getEndColor() {
        return endColor;
    }

    public Color getName() {
        return name;
    }

    public Color getStartColor() {
        return startColor;
    }

    public String getType() {
        return type;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setCenterColor(Color centerColor) {
        this.centerColor = centerColor;
    }

    public void setCenterX(Float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(Float centerY) {
        this.centerY = centerY;
    }

    public void setEndColor(Color endColor) {
        this.endColor = endColor;
    }

    public void setName(Color name) {
        this.name = name;
    }

    public void setStartColor(Color startColor) {
        this.startColor = startColor;
    }

    public void setType(String type) {
        this.type = type;
    }
}
