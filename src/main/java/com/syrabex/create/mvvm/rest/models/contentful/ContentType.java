package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * This class is used to get type of a content.
 */
class ContentType extends Item {

    /**
     * An Item of its own, held by Sys, so it has its own sys.
     */
    public ContentType() {
        super();
    }
}
