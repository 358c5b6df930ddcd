/*
 * Zero-argument Kotlin function that runs ProxyHelper.computeFromValues over a stored map on every
 * invoke call, without caching the result.
 */
package app.reflect;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public class ConfigSupplier implements Function0 {
    private final Map values;

    public ConfigSupplier(Map values) {
        this.values = values;
    }

    @Override
    public Object invoke() {
        return ProxyHelper.computeFromValues(values);
    }
}
