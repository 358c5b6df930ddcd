/*
 * Adds nothing to Item; it only gives that shape its own type.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

class DefaultComponentTheme extends Item {

    public DefaultComponentTheme() {
        super();
    }
}
