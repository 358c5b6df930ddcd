/*
 * Plain mutable holder of eight nullable String fields, each null until assigned, with no defaults
 * or validation.
 */
package com.syrabex.create.mvvm.rest.models.contentful

class ActionFlow {
    var action: String? = null
    var origin: String? = null
    var navigationType: String? = null
    var screen: String? = null
    var data: String? = null
    var trigger: String? = null
    var title: String? = null
    var condition:String?=null
}
