package app.dynamic;

/**
 * Wraps an object so it can be handed on as an ObjectWrapper binder.
 */
public final class b_2<T> extends ObjectWrapper.Stub {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
