/*
 * Reads a Parcelable of reified type T with T's class loader, using the typed readParcelable
 * overload on API 33+ and the deprecated one earlier.
 */
package com.syrabex.create.utils

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

inline fun <reified T : Parcelable> Parcel.readParcelableCompat(): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        readParcelable(T::class.java.classLoader, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        readParcelable(T::class.java.classLoader)
    }
}
