package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * The localization entry a base configuration links to: a Contentful link whose entry is looked
 * up by its sys id. The app carries it but reads none of its fields.
 */
public class LocalizationConfig extends Item {
}
