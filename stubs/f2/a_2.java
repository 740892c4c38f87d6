// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil.
package f2;

public class a_2 {
    // castToSuppLibClass: a proxy of the interface over the handler, null for no handler.
    public static Object f(Class iface, java.lang.reflect.InvocationHandler handler) {
        return handler == null ? null : java.lang.reflect.Proxy.newProxyInstance(iface.getClassLoader(), new Class[] {iface}, handler);
    }
}
