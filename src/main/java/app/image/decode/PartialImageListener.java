/*
 * Partial-image callback that returns false, so ImageDecoder throws the DecodeException rather
 * than producing a partial image.
 */
package app.image.decode;

import android.graphics.ImageDecoder;

final class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
