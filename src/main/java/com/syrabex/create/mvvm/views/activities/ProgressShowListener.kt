/*
 * Callback pair for showing and hiding a PIN progress indicator.
 */
package com.syrabex.create.mvvm.views.activities

interface ProgressShowListener
{
    fun showPinProgress()
    fun hidePinProgress()
}
