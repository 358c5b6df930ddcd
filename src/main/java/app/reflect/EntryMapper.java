/*
 * Stateless one-argument Kotlin function, shared through INSTANCE, that casts its argument to
 * Map.Entry and delegates to ProxyHelper.mapEntry.
 */
package app.reflect;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public class EntryMapper implements Function1 {
    public static final EntryMapper INSTANCE = new EntryMapper();

    @Override
    public Object invoke(Object entry) {
        return ProxyHelper.mapEntry((Map.Entry) entry);
    }
}
