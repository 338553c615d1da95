/*
 * A Glide request-manager subclass whose request methods hand back ImageRequestBuilder instances.
 * b creates those builders, and t wraps any plain options in GlideRequestOptions before passing
 * them to the superclass.
 */
package taxo.base.firebase;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;

public final class ImageRequestManager extends j_2 {
    public ImageRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.j_2 lifecycle,
            com.bumptech.glide.manager.p treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final i_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final i_2 k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public final i_2 p(Drawable drawable) {
        return (ImageRequestBuilder) super.p(drawable);
    }

    @Override
    public final i_2 q(String source) {
        return (ImageRequestBuilder) super.q(source);
    }

    // Plain options are wrapped so that GlideRequestOptions is always applied
    @Override
    protected final void t(com.bumptech.glide.request.h_2 options) {
        // Options already of this class pass straight through. Anything else goes into a fresh
        // GlideRequestOptions through a, so super.t always receives a GlideRequestOptions.
        if (options instanceof GlideRequestOptions) {
            super.t(options);
        } else {
            super.t(new GlideRequestOptions().a(options));
        }
    }

    @Override
    public final <ResourceType> ImageRequestBuilder<ResourceType> b(Class<ResourceType> resourceClass) {
        // Creates a new ImageRequestBuilder for the requested class, with this manager as its
        // request manager.
        return new ImageRequestBuilder<>(b, this, resourceClass, c);
    }
}
