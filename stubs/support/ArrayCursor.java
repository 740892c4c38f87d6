// Stand-in for com.fasterxml.jackson.databind.util.ArrayIterator: the real one.
package support;

import com.fasterxml.jackson.databind.util.ArrayIterator;

public final class ArrayCursor extends ArrayIterator {
    public ArrayCursor(Object[] array) {
        super(array);
    }
}
