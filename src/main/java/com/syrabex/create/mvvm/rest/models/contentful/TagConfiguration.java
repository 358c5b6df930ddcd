package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * This class is used for TagConfiguration
 */
public class TagConfiguration extends Item {

    /**
     * Adds nothing to Item; the tag settings are reached through the inherited fields.
     */
    public TagConfiguration() {
    }
}
