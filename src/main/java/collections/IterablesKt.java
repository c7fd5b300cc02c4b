package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class IterablesKt {
    /**
     * Copies the elements in iteration order, walking the sequence once, then passes the list to
     * Collections.unmodifiableList.
     */
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        ArrayList<T> arrayList = new ArrayList<>();
        Iterator<? extends T> it = sequence.iterator();
        while (it.hasNext()) {
            T next = it.next();
            arrayList.add(next);
        }
        return Collections.unmodifiableList(arrayList);
    }
}
