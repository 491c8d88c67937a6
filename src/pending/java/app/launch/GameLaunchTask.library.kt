// The library bodies of app.launch.GameLaunchTask.run (variants 0-2), kept out of the build: they
// stand for Retrofit's ExecutorCallbackCall delivery (package-private, and Retrofit is not a
// dependency) and emoji2's EmojiCompatInitializer background loader (private loader fields and the
// protected metadata loader). They belong in the when (variant) of GameLaunchTask.run.
package app.launch

import app.callback.CallbackHolder
import app.emoji.ExecutorLoadCallback
import app.emoji.FontMetadataLoader
import app.emoji.callback.EmojiLoadCallback
import app.emoji.config.EmojiConfigFactory
import app.emoji.startup.BackgroundEmojiLoader
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor

private fun GameLaunchTask.libraryVariants() {
        when (variant) {
            0 -> {
                val holder = first as CallbackHolder
                val responseCallback = second as HttpCallback
                val response = third as HttpResponse?
                val call = holder.owner as CallbackCall
                // Cancellation is checked at delivery time, so a response that arrives after the
                // call was cancelled is reported as a "Canceled" failure instead.
                if (call.delegate.isCanceled()) {
                    responseCallback.onFailure(call, IOException("Canceled"))
                } else {
                    responseCallback.onResponse(call, response)
                }
            }

            1 -> {
                val holder = first as CallbackHolder
                val responseCallback = second as HttpCallback
                val failure = third as Throwable?
                responseCallback.onFailure(holder.owner as CallbackCall, failure)
            }

            2 -> {
                val loader = first as BackgroundEmojiLoader
                val loadCallback = second as EmojiLoadCallback
                val executor = third as ThreadPoolExecutor
                try {
                    val config = EmojiConfigFactory.create(loader.context as Context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is set under the loader's own lock before load() is called, so
                    // the load never starts without it.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    config.metadataLoader.load(ExecutorLoadCallback(loadCallback, executor))
                } catch (e: Throwable) {
                    loadCallback.onFailed(e)
                    executor.shutdown()
                }
            }

        }
}
