/*
 * Zero-argument Kotlin function that stores a class and a map and passes both to
 * ProxyHelper.computeFromClassAndValues each time invoke runs.
 */
package app.reflect;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public class ClassMapSupplier implements Function0 {
    private final Class type;
    private final Map values;

    public ClassMapSupplier(Class type, Map values) {
        this.type = type;
        this.values = values;
    }

    @Override
    public Object invoke() {
        return ProxyHelper.computeFromClassAndValues(this.type, this.values);
    }
}
