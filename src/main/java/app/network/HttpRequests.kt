package app.network

import app.match.VndbClient
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Blocking HTTP calls shared by the metadata clients. */
object HttpRequests {
    var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .build()

    /**
     * Sends one request to url (the VNDB search endpoint unless given) after block has set its
     * method and headers; returns the body text, or throws on a non-2xx answer.
     */
    fun execute(url: String = VndbClient.vnUrl, block: (Request.Builder) -> Request.Builder): String {
        val request = block(Request.Builder().url(url).header("Accept", "application/json")).build()
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}: ${body.take(200)}")
            return body
        }
    }
}
