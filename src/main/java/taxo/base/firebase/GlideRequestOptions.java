/*
 * A Glide request-options subclass. Each override calls the matching superclass method and returns
 * the result cast to GlideRequestOptions. ImageRequestManager wraps any other options in a new
 * instance of this class through its a method before passing them on.
 */
package taxo.base.firebase;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

// Options subclass whose builder methods return this type
public final class GlideRequestOptions extends com.bumptech.glide.request.h_2 {
    @Override
    public final com.bumptech.glide.request.a_2 J() {
        super.J();
        return this;
    }

    @Override
    public final com.bumptech.glide.request.a_2 K() {
        // This and each later cast throws ClassCastException if the superclass returns an object
        // of another class.
        return (GlideRequestOptions) super.K();
    }

    @Override
    public final com.bumptech.glide.request.a_2 L() {
        return (GlideRequestOptions) super.L();
    }

    @Override
    public final com.bumptech.glide.request.a_2 M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public final com.bumptech.glide.request.a_2 O(int width, int height) {
        return (GlideRequestOptions) super.O(width, height);
    }

    @Override
    public final com.bumptech.glide.request.a_2 P(Drawable drawable) {
        return (GlideRequestOptions) super.P(drawable);
    }

    @Override
    public final com.bumptech.glide.request.a_2 Q(Priority priority) {
        return (GlideRequestOptions) super.Q(priority);
    }

    @Override
    public final com.bumptech.glide.request.a_2 S(n0.c_2 option, Object value) {
        return (GlideRequestOptions) super.S(option, value);
    }

    @Override
    public final com.bumptech.glide.request.a_2 T(d1.b_2 key) {
        return (GlideRequestOptions) super.T(key);
    }

    @Override
    public final com.bumptech.glide.request.a_2 U() {
        return (GlideRequestOptions) super.U();
    }

    @Override
    public final com.bumptech.glide.request.a_2 X(n0.g_2 transformation) {
        return (GlideRequestOptions) super.X(transformation);
    }

    @Override
    public final com.bumptech.glide.request.a_2 Z() {
        return (GlideRequestOptions) super.Z();
    }

    @Override
    public final GlideRequestOptions a(com.bumptech.glide.request.a_2<?> other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final com.bumptech.glide.request.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final Object clone() {
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    public final com.bumptech.glide.request.a_2 d_5() {
        return (GlideRequestOptions) super.d_5();
    }

    @Override
    public final com.bumptech.glide.request.a_2 e(Class resourceClass) {
        return (GlideRequestOptions) super.e(resourceClass);
    }

    @Override
    public final com.bumptech.glide.request.a_2 f(j_2 engineStrategy) {
        return (GlideRequestOptions) super.f(engineStrategy);
    }

    @Override
    public final com.bumptech.glide.request.a_2 g(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }
}
