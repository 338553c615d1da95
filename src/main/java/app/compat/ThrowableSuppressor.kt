package app.compat

import app.util.ThrowableUtil

/**
 * Falls back to the base class's addSuppressed only when the SDK level is known and below 19. Off
 * Android (null level) the JVM method is used directly.
 */
internal open class ThrowableSuppressor : ThrowableUtil() {    
    // Throwable.addSuppressed is only available on Android from API 19 on
    final override fun addSuppressed(t: Throwable, suppressed: Throwable) {
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt < 19) {
            super.addSuppressed(t, suppressed)
        } else {
            t.addSuppressed(suppressed)
        }
    }

    private object SdkVersion {
        // Read by reflection so that it also works outside Android; null if unknown
        val sdkInt = try {
            val buildVersionFrom = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionFrom.getField("SDK_INT")
            sdkIntField.get(null)
        } catch (e: Throwable) {
            null
        }.run {
            // A non-Int value or a level of zero or below is treated as unknown, the same as a
            // failed lookup.
            val v = this as? Int
            if (v != null && v > 0) {
                v
            } else {
                null
            }
        }
    }
}
