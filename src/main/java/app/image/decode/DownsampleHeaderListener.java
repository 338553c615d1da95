/*
 * Configures an ImageDecoder once it has read the image header, using the target size and Glide
 * options captured at construction. The callback chooses a hardware or software allocator and
 * lowers memory use for RGB_565. It also attaches a partial-image listener and scales the header
 * size by the downsample strategy into a target size. When a colour space was preferred, it sets
 * sRGB or Display P3 depending on the API level and the source's gamut.
 */
package app.image.decode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

public final class DownsampleHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    private final HardwareConfigState downsampler = HardwareConfigState.getInstance();
    private final int width;
    private final int height;
    private final DecodeFormat decodeFormat;
    private final DownsampleStrategy downsampleStrategy;
    private final boolean allowHardware;
    private final PreferredColorSpace colorSpace;

    /**
     * Reads each option once here, so every header callback uses the same values. Width and height
     * may be Integer.MIN_VALUE.
     */
    public DownsampleHeaderListener(int width, int height, Options options) {
        this.width = width;
        this.height = height;
        decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        downsampleStrategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> allowHardwareOption = Downsampler.ALLOW_HARDWARE_CONFIG;
        // A null option value counts as false. Checking for null first avoids unboxing null, which
        // would throw a NullPointerException.
        allowHardware = options.get(allowHardwareOption) != null && options.get(allowHardwareOption);
        colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
    }

    @Override
    public void onHeaderDecoded(
            ImageDecoder decoder,
            ImageDecoder.ImageInfo info,
            ImageDecoder.Source source) {
        // Uses the width and height exactly as passed in, before the MIN_VALUE substitution
        // further down.
        if (downsampler.isHardwareConfigAllowed(width, height, allowHardware, false)) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
        } else {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }

        // Only PREFER_RGB_565 switches to the low-RAM policy; any other format, or null, leaves
        // the decoder's default policy.
        if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
            decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
        }

        // A new listener is attached for each header. Because it returns false, a damaged stream
        // fails the decode instead of yielding a partial image.
        decoder.setOnPartialImageListener(new PartialImageListener());
        Size size = info.getSize();
        // Integer.MIN_VALUE keeps the image's own dimension
        int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
        int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;

        // Example: a 4000x3000 header with targets of 1000x1000 and a strategy that returns 0.25
        // gives a target size of 1000x750 below. Math.round rounds to the nearest integer, so a
        // scale of 0.3 on a width of 1001 gives 300 (from 300.3).
        float scaleFactor = downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth,
                targetHeight);

        int resizeWidth = Math.round(size.getWidth() * scaleFactor);
        int resizeHeight = Math.round(size.getHeight() * scaleFactor);

        // The log message is built only when verbose logging is enabled for the ImageDecoder tag.
        if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
            Log.v("ImageDecoder", "Resizing from [" + size.getWidth() + "x" + size.getHeight()
                    + "] to [" + resizeWidth + "x" + resizeHeight + "] scaleFactor: " + scaleFactor);
        }
        decoder.setTargetSize(resizeWidth, resizeHeight);
        // With no preferred colour space, the decoder keeps its own choice.
        if (colorSpace != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                boolean hasColorSpace = info.getColorSpace() != null;
                // Display P3 needs all three conditions: P3 is preferred, the source has a known
                // colour space, and that colour space is wide gamut. The null test comes first, so
                // isWideGamut is never called on null.
                boolean isP3Eligible = colorSpace == PreferredColorSpace.DISPLAY_P3
                        && hasColorSpace && info.getColorSpace().isWideGamut();
                decoder.setTargetColorSpace(ColorSpace.get(isP3Eligible
                        ? ColorSpace.Named.DISPLAY_P3
                        : ColorSpace.Named.SRGB));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and 27, sRGB is set whichever colour space was preferred; below API
                // 26, nothing is set.
                decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
            }
        }
    }
}
