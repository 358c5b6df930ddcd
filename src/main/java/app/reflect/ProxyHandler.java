/*
 * InvocationHandler for dynamic proxies that captures the proxied interface, a handler map, two
 * lazy values and a list of extra interfaces. It forwards every call, with proxy, method and
 * arguments, to ProxyHelper.invokeProxyMethod.
 */
package app.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

public class ProxyHandler implements InvocationHandler {
    private final Class proxyInterface;
    private final Map handlers;
    private final Lazy lazyFirst;
    private final Lazy lazySecond;
    private final List extraInterfaces;

    public ProxyHandler(Class proxyInterface, Map handlers, Lazy lazyFirst, Lazy lazySecond, List extraInterfaces) {
        this.proxyInterface = proxyInterface;
        this.handlers = handlers;
        this.lazyFirst = lazyFirst;
        this.lazySecond = lazySecond;
        this.extraInterfaces = extraInterfaces;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Under the InvocationHandler contract, args is null for no-argument methods; it is passed
        // on unchanged.
        return ProxyHelper.invokeProxyMethod(this.proxyInterface, this.handlers, this.lazyFirst, this.lazySecond, this.extraInterfaces, proxy, method, args);
    }
}
