package com.syrabex.create.rest.models2;

import java.io.Serializable;

/**
 * An order's "pricing" object. The app reads none of its fields.
 */
public class Pricing implements Serializable {
}
