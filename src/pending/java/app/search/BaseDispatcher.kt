/*
 * An abstract dispatcher element under InterceptorKey. It sends tasks through DispatchUtils and
 * answers context lookups for InterceptorKey and for matching ElementKeys, while subclasses supply
 * dispatch.
 */
package app.search

import app.context.AbstractContextElement
import app.context.CoroutineContextRef
import app.context.Element
import app.context.EmptyContext
import app.context.Interceptor
import app.context.InterceptorKey
import app.context.Key
import app.dispatch.DispatchUtils
import app.dispatch.LimitedDispatcher
import app.engine.MappingFunction

abstract class BaseDispatcher() :
    AbstractContextElement(InterceptorKey),
    Interceptor {
    companion object {
        /**
         * The root of this key is InterceptorKey, so get and minusKey below accept it as naming
         * this element.
         */
        val Key = ElementKey(InterceptorKey, MappingFunction(11))
    }

    open fun dispatchTask(
        context: CoroutineContextRef,
        block: Runnable,
    ) {
        DispatchUtils.dispatch(this, context, block)
    }

    abstract fun dispatch(
        context: CoroutineContextRef,
        block: Runnable,
    )

    /**
     * True for every dispatcher except an UnconfinedDispatcher instance.
     */
    open fun isDispatchNeeded(context: CoroutineContextRef): Boolean = this !is UnconfinedDispatcher

    open fun limitedParallelism(parallelism: Int): BaseDispatcher {
        DispatchUtils.checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism)
    }

    override fun toString(): String = "${javaClass.simpleName}@${CoverStatus.hexHash(this)}"

    /**
     * An ElementKey matches when it or its root is this element's key, and the result is whatever
     * its extractor returns. InterceptorKey returns the element itself, and any other key gives
     * null.
     */
    final override fun <E : Element> get(key: Key): E? =
        when (key) {
            is ElementKey ->
                if (this.key === key || key.rootKey === this.key)
                    key.extractor.invoke(this) as E?
                else
                    null
            InterceptorKey -> this as E
            else -> null
        }

    /**
     * Removal by ElementKey empties the context only when the key matches and the extractor gives
     * non-null; otherwise the element stays.
     */
    final override fun minusKey(key: Key): CoroutineContextRef =
        when (key) {
            is ElementKey ->
                if ((this.key === key || key.rootKey === this.key) && key.extractor.invoke(this) != null)
                    EmptyContext
                else
                    this
            else ->
                if (InterceptorKey === key) EmptyContext else this
        }
}
