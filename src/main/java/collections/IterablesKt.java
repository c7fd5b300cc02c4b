package collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.ListFactory;

public final class IterablesKt extends IterablesBase {
    /**
     * Copies the elements in iteration order, walking the sequence once, then passes the list to
     * ListFactory.unmodifiable.
     */
    public static final <T> List<T> toList(LazySequence<? extends T> lazySequence) {
        ArrayList arrayList = new ArrayList();
        Iterator<? extends T> it = lazySequence.iterator();
        while (it.hasNext()) {
            T next = it.next();
            arrayList.add(next);
        }
        return ListFactory.unmodifiable(arrayList);
    }
}
