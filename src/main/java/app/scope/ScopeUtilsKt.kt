/*
 * Helpers that merge two collections into an insertion-ordered set and that filter nullable scopes
 * into a new k_2 instance.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.utils.k_2

fun <T> union(
    collection1: Collection<T>?, collection: Collection<T>
): Collection<T>? {
    // An empty second argument returns the first one as is, even when it is null, and otherwise a
    // null first argument returns the second.
    if (collection.isEmpty()) return collection1
    if (collection1 == null) return collection

    // An existing LinkedHashSet is extended in place instead of being copied
    if (collection1 is LinkedHashSet<*>) {
        @Suppress("UNCHECKED_CAST")
        val result = collection1 as LinkedHashSet<T>
        result.addAll(collection)
        return result
    }

    // Copying keeps first-seen order and drops repeats, so [a, b] with [b, c] gives [a, b, c].
    val result = LinkedHashSet<T>(collection1)
    result.addAll(collection)
    return result
}

// Keeps the non-null scopes, skipping the empty scope
fun filterScopes(scopes: Iterable<kotlin.reflect.jvm.internal.impl.resolve.scopes.k_2?>): k_2<kotlin.reflect.jvm.internal.impl.resolve.scopes.k_2> {
    val result = k_2<kotlin.reflect.jvm.internal.impl.resolve.scopes.k_2>()
    for (scope in scopes) {
        // The !== check compares by reference, so only that exact instance is skipped.
        if (scope != null && scope !== kotlin.reflect.jvm.internal.impl.resolve.scopes.k_2.c.b) {
            result.add(scope)
        }
    }
    return result
}
