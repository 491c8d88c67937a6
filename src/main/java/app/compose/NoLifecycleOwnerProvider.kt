package app.compose

import kotlin.jvm.internal.Lambda

/**
 * Default value of the lifecycle-owner composition local; fails because no owner was provided.
 */
object NoLifecycleOwnerProvider : Lambda<Nothing>(0), () -> Nothing {
    override fun invoke(): Nothing {
        // Always throws, so reading the local without a provided owner fails.
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }
}
