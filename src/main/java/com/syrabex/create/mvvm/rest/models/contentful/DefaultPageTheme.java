package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * Class to retrieve default page theme.
 */
class DefaultPageTheme extends Item {

    /**
     * Adds nothing to Item; the theme content is reached through the inherited fields.
     */
    public DefaultPageTheme() {

    }
}
