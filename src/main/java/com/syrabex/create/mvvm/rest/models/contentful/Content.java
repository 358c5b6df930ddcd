package com.syrabex.create.mvvm.rest.models.contentful;

/**
 * A content entry of a page component: a Contentful item whose fields hold its curated data.
 */
public class Content extends Item {
}
