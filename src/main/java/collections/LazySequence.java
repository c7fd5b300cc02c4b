package collections;

import java.util.Iterator;

/** A sequence whose elements are produced as it is iterated. */
public interface LazySequence<T> {
    Iterator<T> iterator();
}
