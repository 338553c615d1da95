/*
 * Exposes the shared application context; reading it throws while BaseSingletone.context is still
 * null.
 */
package taxo.base

import android.content.Context

val appContext: Context get() = BaseSingletone.context!!
