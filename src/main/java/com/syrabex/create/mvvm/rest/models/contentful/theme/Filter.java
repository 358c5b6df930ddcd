package com.syrabex.create.mvvm.rest.models.contentful.theme;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

/**
 * The filter entry a section, tag style or configuration links to in Contentful. The app only
 * carries it; no screen reads its fields.
 */
public class Filter extends Item {
}
