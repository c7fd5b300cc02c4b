package collections;

/** Base of the collection helpers. */
public class IterablesBase {
}
