package app.image.decode;

import androidx.activity.l_2;

import com.bumptech.glide.load.engine.u;

public class ObjectResource<T> implements u<T> {
    protected final T value;

    public ObjectResource(T value) {
        l_2.f(value);
        this.value = value;
    }

    @Override
    public final Class<T> d() {
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    /**
     * The reported size is always 1, whatever object is wrapped.
     */
    @Override
    public final int c() {
        return 1;
    }

    /**
     * There is nothing to release, so the value stays held.
     */
    @Override
    public final void a() {

    }
}
