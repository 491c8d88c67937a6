/*
 * Wraps MatcherMatchResult.next as a one-argument function object that also carries reflection
 * metadata; the shared NEXT instance steps from one match to the following one, yielding null
 * after the last.
 */
package app.ui.compose

import kotlin.jvm.internal.FunctionReferenceImpl

/** Function reference to [MatcherMatchResult.next]. */
public class NextMatchFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (MatcherMatchResult) -> Any? {

    override fun invoke(p0: MatcherMatchResult): MatcherMatchResult? {
        return p0.next()
    }

    public companion object {
        @JvmField
        public val NEXT: NextMatchFunction =
            NextMatchFunction(1, MatcherMatchResult::class.java, "next", "next()Lkotlin/text/MatchResult;", 0)
    }
}
