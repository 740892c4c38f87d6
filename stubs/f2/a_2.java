// Stand-in for androidx.biometric.BiometricPrompt.AuthenticationCallback; the same name also serves as webkit's BoundaryInterfaceReflectionUtil.
package f2;

public class a_2 {
    public a_2(int unused) {
    }

    // castToSuppLibClass: a proxy of the interface over the handler, null for no handler.
    public static Object f(Class iface, java.lang.reflect.InvocationHandler handler) {
        return handler == null ? null : java.lang.reflect.Proxy.newProxyInstance(iface.getClassLoader(), new Class[] {iface}, handler);
    }

    // onAuthenticationError.
    public void u(int errorCode, CharSequence errorMessage) {
    }

    // onAuthenticationSucceeded.
    public void v(p.r_2 result) {
    }
}
