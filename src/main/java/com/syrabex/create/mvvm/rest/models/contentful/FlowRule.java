package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * A flow rule entry of an action flow: a Contentful link whose entry is looked up by its sys id.
 */
public class FlowRule extends Item {
}
