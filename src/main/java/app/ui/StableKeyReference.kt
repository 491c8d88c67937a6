/*
 * Property reference for stableKey; the shared INSTANCE's get casts the receiver to
 * StableKeyHolder and returns stableKey, so any other receiver throws.
 */
package app.ui

import kotlin.jvm.internal.PropertyReference1Impl

class StableKeyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? {
        return (receiver as StableKeyHolder).stableKey
    }

    companion object {
        @JvmField
        val INSTANCE: StableKeyReference = StableKeyReference(
            StableKeyHolder::class.java,
            "stableKey",
            "getStableKey()Ljava/lang/String;",
            0,
        )
    }
}
