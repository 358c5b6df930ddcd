package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * A page component entry that a page, screen or feature links to: a Contentful link whose entry is looked up by its sys id.
 */
public class Component extends Item {
}
