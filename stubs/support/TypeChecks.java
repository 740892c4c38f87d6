// Stand-in for com.fasterxml.jackson.databind.util.ClassUtil: the JDK-class check, handed to the real one.
package support;

import com.fasterxml.jackson.databind.util.ClassUtil;

public final class TypeChecks {
    public static boolean isPlatformClass(Class cls) {
        return ClassUtil.isJDKClass(cls);
    }
}
