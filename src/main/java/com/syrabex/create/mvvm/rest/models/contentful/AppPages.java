/*
 * An empty subclass of Item that adds no fields or behavior.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

class AppPages extends Item {

    public AppPages() {
        super();
    }
}
