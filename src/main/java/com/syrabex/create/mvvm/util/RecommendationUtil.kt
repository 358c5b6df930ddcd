package com.syrabex.create.mvvm.util

import com.syrabex.create.helpers.ProgramInfo
import com.recombee.apiclientkotlin.bindings.Recommendation

// Value for the current Recombee language, falling back to en_us
fun Recommendation.getValueByLanguage(key: String): String? {
    // The key is the field prefix plus the lowercased language, e.g. "title" + "en_us" gives
    // "titleen_us". A missing entry falls back to en_us.
    val language = values[key + ProgramInfo().loadRecombeeLanguage().lowercase()] ?: values[key + "en_us"]
    return language?.toString()
}

// Value for the current Recombee location
fun Recommendation.getValueByRegion(key: String): String? {
   // There is no fallback here, so an unmatched location returns null.
   val location = values[key + ProgramInfo().loadRecombeeLocation().lowercase()]
   return location?.toString()
}
