/*
 * Stand-in for the shrunk Retrofit class (retrofit2.o, Retrofit's service factory under its
 * obfuscated name; the published Retrofit has no such names). Written from its only caller,
 * retrofit2/a.kt: g(service) gives an object of the service interface. This build has no HTTP
 * service behind it, so each call of the service answers with an UnsupportedOperationException.
 */
package retrofit2;

import java.lang.reflect.Proxy;

public class o {

    @SuppressWarnings("unchecked")
    public <T> T g(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                    }
                    throw new UnsupportedOperationException(service.getName() + "." + method.getName());
                });
    }
}
