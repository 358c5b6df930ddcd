package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * A rule entry that a feature links to: a Contentful link whose entry is looked up by its sys id.
 */
public class Rule extends Item {
}
