package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * A menu entry of the application: a Contentful link whose entry is looked up by its sys id.
 */
public class Menu extends Item {
}
