package observer;

import androidx.lifecycle.Observer;

/** A LiveData observer of untyped values. */
public interface ValueObserver extends Observer<Object> {
}
