/*
 * A Glide Resource that holds a single non-null object and does nothing when recycled.
 */
package app.image.decode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ObjectResource<T> implements Resource<T> {
    protected final T value;

    public ObjectResource(T value) {
        // Null is rejected at construction, so get and getResourceClass never see null.
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final Class<T> getResourceClass() {
        // Returns the value's runtime class, which can be a subclass of T.
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        // Reports a size of 1 whatever the object's real memory use.
        return 1;
    }

    @Override
    public final void recycle() {

    }
}
