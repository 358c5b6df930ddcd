// Stand-in for the Kotlin builder function of Firebase Storage (firebase-storage-ktx is not served).
package com.google.firebase.storage

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata {
    val builder = StorageMetadata.Builder()
    builder.init()
    return builder.build()
}
