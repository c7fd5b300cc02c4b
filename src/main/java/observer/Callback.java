/*
 * A single-method sink: implementers take one untyped value through accept.
 */
package observer;

/** Receives one value. */
public interface Callback {
    void accept(Object value);
}
