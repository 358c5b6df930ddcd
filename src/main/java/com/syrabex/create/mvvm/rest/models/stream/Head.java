/*
 * Empty holder for the SMIL head; non-strict reading discards everything inside it.
 */
package com.syrabex.create.mvvm.rest.models.stream;

import org.simpleframework.xml.Root;

@Root(name = "Head", strict = false)
public class Head {

}
