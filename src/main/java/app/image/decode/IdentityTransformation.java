package app.image.decode;

import com.bumptech.glide.e_2;
import com.bumptech.glide.load.engine.u;

import java.security.MessageDigest;

import n0.g_2;

public final class IdentityTransformation<T> implements g_2<T> {
    /**
     * One stateless instance is shared across every type parameter.
     */
    private static final IdentityTransformation INSTANCE = new IdentityTransformation();

    private IdentityTransformation() {}

    public static <T> IdentityTransformation<T> getInstance() {
        return INSTANCE;
    }

    // Returns the resource unchanged
    @Override
    public final u a(
            e_2 context, u resource, int outWidth, int outHeight) {
        return resource;
    }

    /**
     * No bytes are written to the digest, so this transformation adds nothing to the key.
     */
    @Override
    public final void b(MessageDigest messageDigest) {

    }
}
