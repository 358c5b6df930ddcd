package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * The playlist entry that a component links to: a Contentful link whose entry is looked up by its sys id.
 */
public class Playlist extends Item {
}
