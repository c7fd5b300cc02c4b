package collections;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    /** A read-only view of the list. */
    public static <T> List<T> unmodifiable(List<T> list) {
        return Collections.unmodifiableList(list);
    }
}
