package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * The configuration entry that a feature links to: a Contentful link whose entry is looked up by its sys id.
 */
public class Config extends Item {
}
