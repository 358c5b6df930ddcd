/*
 * Parses a JSON string into AdParams through a new Gson instance.
 */
package com.syrabex.create.mvvm.views.player.ads.model

import com.google.gson.Gson

fun String.toAdParams() = Gson().fromJson(this, AdConfig.AdParams::class.java)
