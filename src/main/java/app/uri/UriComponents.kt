package app.uri

import android.net.Uri

/**
 * Percent-encodes everything but letters, digits and "_-!.~'()*", as JavaScript's
 * encodeURIComponent does.
 */
fun encodeUriComponent(value: String): String = Uri.encode(value)
