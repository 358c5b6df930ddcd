package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * An entry that a curated list links to: a Contentful link whose entry is looked up by its sys id.
 */
public class Entry extends Item {
}
