/*
 * Stateless one-argument Kotlin function, shared through INSTANCE, that casts its argument to a
 * descriptor type and delegates to DescriptorHelper.mapDescriptor.
 */
package app.reflect;

import kotlin.jvm.functions.Function1;

public class DescriptorMapper implements Function1 {
    public static final DescriptorMapper INSTANCE = new DescriptorMapper();

    @Override
    public Object invoke(Object descriptor) {
        return DescriptorHelper.mapDescriptor((kotlin.reflect.jvm.internal.impl.descriptors.e) descriptor);
    }
}
