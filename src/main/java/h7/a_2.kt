package h7

/** Gson's super-type token: a subclass keeps its type argument for deserialising. */
typealias a_2<T> = com.google.gson.reflect.TypeToken<T>
