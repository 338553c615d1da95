/*
 * A shared, stateless Glide Transformation that returns each resource untouched and adds nothing
 * to the disk cache key.
 */
package app.image.decode;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * One raw instance serves every type parameter. getInstance returns it through an unchecked
     * conversion, which holds because transform never touches T.
     */
    private static final IdentityTransformation INSTANCE = new IdentityTransformation();

    private IdentityTransformation() {}

    public static <T> IdentityTransformation<T> getInstance() {
        return INSTANCE;
    }

    // Returns the resource unchanged
    @Override
    public final Resource<T> transform(
            Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Writes nothing into the digest, so the cache key stays unchanged.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
