/*
 * Callback asking a details page to refresh.
 */
package com.syrabex.create.mvvm.views.activities

interface RefreshDetailsPageListener
{
    fun onRefresh()
}
