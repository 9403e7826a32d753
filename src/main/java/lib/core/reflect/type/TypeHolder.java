package lib.core.reflect.type;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: a subclass such as {@code class X extends TypeHolder<List<T>>} keeps
 * {@code List<T>} in its generic superclass, and getType returns it (e.g. for Gson.fromJson).
 */
public abstract class TypeHolder<T> {

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
