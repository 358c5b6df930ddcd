/*
 * Callback for tab clicks; EpgDetailsView implements it and may receive null items.
 */
package com.syrabex.epg.customview

import app.epg.TabConfig

interface TabSelectionListener {
    fun onTabSelected(tabItem: TabConfig.TabItem?)
}
