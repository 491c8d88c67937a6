/*
 * A shared scope on the Default dispatcher whose SupervisorJob keeps one failing child from
 * cancelling its siblings.
 */
package ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** 不随界面结束的后台协程作用域，例如内存回收。 */
object LibraryScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
