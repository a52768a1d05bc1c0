/*
 * Static helpers that read a drawable container's layout direction and look up a cache entry by
 * class.
 */
package kotlin.streams.jdk8

import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`
import me.zhanghai.android.materialprogressbar.internal.DrawableContainerCompat

object StreamsKtExternalSyntheticApiModelOutline5 {
    @JvmStatic
    fun layoutDirectionOf(drawableContainer: DrawableContainerCompat?): Int {
        // A null container throws NullPointerException here, even though the parameter type allows
        // null.
        return drawableContainer!!.layoutDirection
    }
    @JvmStatic
    fun getCached(cache: `ClassValueCtorCache$cache$1`, c: Class<*>?): Any? {
        return cache[c]
    }
}
