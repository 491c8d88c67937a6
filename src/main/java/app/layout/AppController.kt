/*
 * Acts as one loader and HTTP callback object whose three untyped slots take a different role for
 * each kind. With kind 16 it merges concurrent loads: loadResource answers from the cover cache
 * when it can, otherwise acquire shares one async job per key under a mutex, and each waiter gives
 * up its claim when it finishes. With kind 10 it is an OkHttp Callback that streams a cover
 * response into a given file, with a size cap and throttled progress reports, then resumes the
 * continuation with the file or the error. Any other kind takes the preview path in onResponse and
 * onFailure, which writes into a temporary file in a directory and resumes with null when the
 * response is rejected.
 */
package app.layout

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.text.KeyboardActions
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.cover.CoverDownloadProgress
import app.ui.ContinuationChecks
import app.ui.CoverCacheLookup
import app.ui.Flight
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.Response
import okio.ByteString.Companion.encodeUtf8
import org.xmlpull.v1.XmlPullParserException

/**
 * primary, secondary and tertiary hold whatever the chosen kind needs and are cast at each use, so
 * a method called on an instance of the wrong kind fails at its first cast.
 */
@Suppress("UNCHECKED_CAST")
class AppController(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
    @JvmField val kind: Int
) : Callback {

    /**
     * Kind 16 stores the scope that runs loads, the mutex, and the key-to-Flight map that the
     * mutex guards.
     */
    constructor(scope: CoroutineScope) : this(scope, Mutex(), LinkedHashMap<Any?, Flight>(), 16)

    /**
     * Kind 10 stores the target file, the continuation to resume and the progress callback, in
     * that slot order.
     */
    constructor(
        file: File,
        continuation: CancellableContinuation<File>,
        owner: Call,
        onProgress: (CoverDownloadProgress) -> Unit
    ) : this(file, continuation, onProgress, 10)

    /**
     * A cache hit returns without touching the flight map. Otherwise the caller joins or starts
     * the flight for key and waits for its result; a failure or cancellation of the shared job is
     * rethrown here by await.
     */
    suspend fun loadResource(key: Any?, block: suspend () -> Any?): Any? {
        val cached = CoverCacheLookup.invoke(key)
        if (cached != null) {
            return cached
        }
        val flight = acquire(key, block)
        try {
            return flight.deferred.await()
        } finally {
            // NonCancellable lets this cleanup take the mutex even when the waiting coroutine was
            // cancelled; without it withLock would throw, the claim would never be released and
            // the entry would stay in the map.
            withContext(NonCancellable) {
                (secondary as Mutex).withLock {
                    val flights = tertiary as LinkedHashMap<Any?, Flight>
                    flight.consumers--
                    if (flight.consumers <= 0 && flights[key] === flight) {
                        flights.remove(key)
                    }
                }
            }
        }
    }

    /**
     * Under the mutex, an existing flight for key gains a consumer and is shared; otherwise a new
     * one is built and registered, so two callers asking for the same key at the same time share
     * one run of block.
     */
    suspend fun acquire(key: Any?, block: suspend () -> Any?): Flight {
        val flights = tertiary as LinkedHashMap<Any?, Flight>
        return (secondary as Mutex).withLock {
            val existing = flights[key]
            if (existing != null) {
                existing.consumers++
                existing
            } else {
                // The job is created lazily and started only after it is stored in the map, so the
                // entry is present before block begins running.
                val deferred = (primary as CoroutineScope).async(start = CoroutineStart.LAZY) { block() }
                val created = Flight(deferred)
                flights[key] = created
                deferred.start()
                created
            }
        }
    }

    /**
     * Takes the jobs out of the map under the mutex and cancels them only after releasing it, so
     * waiters finishing in loadResource can still take the lock while cancelAndJoin waits for each
     * job.
     */
    suspend fun closeAll() {
        val flights = tertiary as LinkedHashMap<Any?, Flight>
        val jobs = (secondary as Mutex).withLock {
            val list = flights.values.map { it.deferred }
            flights.clear()
            list
        }
        for (job in jobs) {
            job.cancelAndJoin()
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Kind 10 deletes the target file; other kinds delete the temporary file only if one was
        // already created. In both cases the IOException is passed on only while the continuation
        // is still active.
        when (kind) {
            10 -> {
                (primary as File).delete()
                val continuation = secondary as CancellableContinuation<File>
                if (continuation.isActive) {
                    continuation.resumeWith(Result.failure(e))
                }
            }

            else -> {
                val continuation = secondary as CancellableContinuation<File?>
                val file = (primary as AtomicReference<File?>).get()
                file?.delete()
                if (continuation.isActive) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            10 -> {
                val file = primary as File
                val continuation = secondary as CancellableContinuation<File>
                try {
                    val onProgress = tertiary as (CoverDownloadProgress) -> Unit
                    response.use {
                        if (!response.isSuccessful) {
                            throw IllegalStateException("HTTP " + response.code)
                        }
                        // A missing body becomes an exception that the catch below turns into a
                        // failed resume.
                        val body = response.body ?: throw IllegalStateException("Cover response body is empty")
                        val length = body.contentLength()
                        // A negative content length means the size is unknown; it becomes null,
                        // which turns off both the declared-size check and the 1% step.
                        val contentLength: Long? = if (length < 0L) null else length
                        // The declared length is rejected before any byte is written; the running
                        // total below enforces the same 20971520-byte cap when the length is
                        // unknown or understated.
                        if (contentLength != null && contentLength > 20971520L) {
                            throw IllegalStateException("Cover file exceeds size limit")
                        }
                        FileOutputStream(file).use { output ->
                            body.source().inputStream().use { input ->
                                val buffer = ByteArray(16384)
                                var total = 0L
                                var lastReported = 0L
                                var lastReportTime = 0L
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) {
                                        break
                                    }
                                    // Checked on each chunk so a cancelled download stops reading;
                                    // the exception goes to the catch, which deletes the partial
                                    // file.
                                    if (!continuation.isActive) {
                                        throw CancellationException("Cover download cancelled")
                                    }
                                    total += read.toLong()
                                    if (total > 20971520L) {
                                        throw IllegalStateException("Cover file exceeds size limit")
                                    }
                                    output.write(buffer, 0, read)
                                    // lastReported stays 0 until the first report, so the first
                                    // chunk is always reported.
                                    val now = System.nanoTime()
                                    // Report at most every 80 ms unless at least 1% more has arrived.
                                    if (lastReported != 0L && now - lastReportTime < 80000000L) {
                                        // With an unknown length there is no percentage step, so
                                        // every chunk inside the 80 ms window goes unreported.
                                        if (contentLength == null) {
                                            continue
                                        }
                                        val delta = total - lastReported
                                        // For a 5,000,000-byte body the step is 50,000: with
                                        // 16384-byte reads inside the window, the fourth read
                                        // after a report (65,536 bytes later) is the first one
                                        // reported. Bodies under 100 bytes use a step of 1.
                                        var step = contentLength / 100L
                                        if (step < 1L) {
                                            step = 1L
                                        }
                                        if (delta < step) {
                                            continue
                                        }
                                    }
                                    onProgress(CoverDownloadProgress(total, contentLength))
                                    lastReportTime = now
                                    lastReported = total
                                }
                                // Forces the written bytes to storage before the file is handed to
                                // the continuation.
                                output.fd.sync()
                                // Sends the final total if the throttle held it back, so the last
                                // report matches the bytes written.
                                if (continuation.isActive && total != lastReported) {
                                    onProgress(CoverDownloadProgress(total, contentLength))
                                }
                            }
                        }
                    }
                    // Resumes only after response.use has closed the response.
                    if (continuation.isActive) {
                        continuation.resume(file)
                    }
                } catch (t: Throwable) {
                    file.delete()
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.failure(t))
                    }
                }
            }

            else -> {
                // The AtomicReference holds the temporary file once it exists, so onFailure and
                // the catch blocks here can delete it whatever step failed.
                val fileRef = primary as AtomicReference<File?>
                val continuation = secondary as CancellableContinuation<File?>
                try {
                    val directory = tertiary as File
                    // The block returns false after it has already resumed the continuation with
                    // null, and true once the body has been copied in full.
                    val completed = response.use download@{
                        ContinuationChecks.ensureActive(continuation)
                        val body = response.body
                        // An HTTP error or a declared length above 8388608 bytes yields null
                        // rather than an error; an unknown length of -1 passes this check and is
                        // capped while reading.
                        if (!response.isSuccessful || body!!.contentLength() > 8388608L) {
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                            return@download false
                        }
                        if (!directory.isDirectory && !directory.mkdirs()) {
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                            return@download false
                        }
                        // The temporary file is created only after the checks pass, so the early
                        // returns above leave nothing to delete.
                        fileRef.set(File.createTempFile("preview-", ".img", directory))
                        body.source().inputStream().use { input ->
                            BufferedOutputStream(FileOutputStream(fileRef.get()!!), 8192).use { output ->
                                val buffer = ByteArray(16384)
                                var total = 0L
                                while (true) {
                                    ContinuationChecks.ensureActive(continuation)
                                    val read = input.read(buffer)
                                    ContinuationChecks.ensureActive(continuation)
                                    // A read of zero or fewer bytes is taken as the end of the
                                    // stream.
                                    if (read <= 0) {
                                        break
                                    }
                                    total += read.toLong()
                                    // Applies the same cap to bodies whose length was unknown or
                                    // wrong: the partial file is deleted and the result is null.
                                    if (total > 8388608L) {
                                        fileRef.get()?.delete()
                                        if (continuation.isActive) {
                                            continuation.resume(null)
                                        }
                                        return@download false
                                    }
                                    ContinuationChecks.ensureActive(continuation)
                                    output.write(buffer, 0, read)
                                }
                                true
                            }
                        }
                    }
                    if (!completed) {
                        return
                    }
                    val file = fileRef.get() ?: return
                    if (continuation.isActive) {
                        // The cancellation handler deletes the file if the continuation is
                        // cancelled before the value is delivered, so a late cancel does not leave
                        // the file behind.
                        continuation.resume(file) { _, value, _ -> value?.delete() }
                        return
                    }
                    // The continuation is no longer active, so nothing will receive the file and
                    // it is removed.
                    file.delete()
                } catch (e: CancellationException) {
                    fileRef.get()?.delete()
                } catch (t: Throwable) {
                    fileRef.get()?.delete()
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.failure(t))
                    }
                }
            }
        }
    }
}
