package app.match

import okhttp3.MediaType.Companion.toMediaType

/** VNDB's Kana API; MetadataSearch builds the request and parses the answer. */
object VndbClient {
    /** When the last VNDB request was sent, so calls stay at least 1.1 s apart. */
    @Volatile
    var lastRequestAt = 0L

    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /** The system property obretec.vndb.base_url points the client at another server. */
    val vnUrl: String
        get() = System.getProperty("obretec.vndb.base_url", "https://api.vndb.org/kana").trimEnd('/') + "/vn"
}
