/*
 * A Glide request-builder subclass. Each override calls a superclass method and casts the result
 * back to ImageRequestBuilder. Some overrides go to a different superclass method than their own:
 * a goes through b0_3, while clone and d_5 both go through d0_3. ImageRequestManager creates
 * instances through its b method, passing itself as the request manager.
 */
package taxo.base.firebase;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import taxo.base.ui.gallery.ImageLoadListener;

// Request builder whose builder methods return this type
public final class ImageRequestBuilder<TranscodeType> extends i_2 {
    /**
     * The constructor is package-private, so only code in this package can create a builder;
     * ImageRequestManager.b does so.
     */
    ImageRequestBuilder(com.bumptech.glide.c_2 glide, j_2 requestManager, Class resourceClass,
            Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public final com.bumptech.glide.request.a_2 J() {
        super.J();
        return this;
    }

    @Override
    public final com.bumptech.glide.request.a_2 K() {
        // This and each later cast throws ClassCastException if the superclass returns an object
        // of another class.
        return (ImageRequestBuilder) super.K();
    }

    @Override
    public final com.bumptech.glide.request.a_2 L() {
        return (ImageRequestBuilder) super.L();
    }

    @Override
    public final com.bumptech.glide.request.a_2 M() {
        return (ImageRequestBuilder) super.M();
    }

    @Override
    public final com.bumptech.glide.request.a_2 O(int width, int height) {
        return (ImageRequestBuilder) super.O(width, height);
    }

    @Override
    public final com.bumptech.glide.request.a_2 Q(Priority priority) {
        return (ImageRequestBuilder) super.Q(priority);
    }

    @Override
    public final com.bumptech.glide.request.a_2 S(n0.c_2 option, Object value) {
        return (ImageRequestBuilder) super.S(option, value);
    }

    @Override
    public final com.bumptech.glide.request.a_2 T(d1.b_2 key) {
        return (ImageRequestBuilder) super.T(key);
    }

    @Override
    public final com.bumptech.glide.request.a_2 U() {
        return (ImageRequestBuilder) super.U();
    }

    @Override
    public final com.bumptech.glide.request.a_2 X(n0.g_2 transformation) {
        return (ImageRequestBuilder) super.X(transformation);
    }

    @Override
    public final com.bumptech.glide.request.a_2 Z() {
        return (ImageRequestBuilder) super.Z();
    }

    @Override
    public final com.bumptech.glide.request.a_2 a(com.bumptech.glide.request.a_2 options) {
        return (ImageRequestBuilder) super.b0_3(options);
    }

    @Override
    public final i_2 a0(com.bumptech.glide.request.g_2 listener) {
        return (ImageRequestBuilder) super.a0(listener);
    }

    @Override
    public final i_2 b0_3(com.bumptech.glide.request.a_2 options) {
        return (ImageRequestBuilder) super.b0_3(options);
    }

    @Override
    public final com.bumptech.glide.request.a_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final Object clone() {
        return (ImageRequestBuilder) super.d0_3();
    }

    @Override
    public final com.bumptech.glide.request.a_2 d_5() {
        return (ImageRequestBuilder) super.d0_3();
    }

    @Override
    public final i_2 d0_3() {
        return (ImageRequestBuilder) super.d0_3();
    }

    @Override
    public final com.bumptech.glide.request.a_2 e(Class resourceClass) {
        return (ImageRequestBuilder) super.e(resourceClass);
    }

    @Override
    public final com.bumptech.glide.request.a_2 f(com.bumptech.glide.load.engine.j_2 engineStrategy) {
        return (ImageRequestBuilder) super.f(engineStrategy);
    }

    @Override
    public final com.bumptech.glide.request.a_2 g(DownsampleStrategy strategy) {
        return (ImageRequestBuilder) super.g(strategy);
    }

    @Override
    public final i_2 h0(ImageLoadListener listener) {
        return (ImageRequestBuilder) super.h0(listener);
    }

    @Override
    public final i_2 i0(Drawable drawable) {
        return (ImageRequestBuilder) super.i0(drawable);
    }

    @Override
    public final i_2 j0(Object source) {
        return (ImageRequestBuilder) super.j0(source);
    }

    @Override
    public final i_2 k0(String source) {
        return (ImageRequestBuilder) super.k0(source);
    }

    @Override
    public final ImageRequestBuilder<TranscodeType> P(Drawable drawable) {
        return (ImageRequestBuilder) super.P(drawable);
    }
}
