package app.util

/** The first value that is not blank, or "" when all are blank. */
fun firstNonBlank(vararg values: String?): String = values.firstOrNull { !it.isNullOrBlank() } ?: ""

/** Trims a search keyword and folds runs of whitespace into one space. */
fun normalizeSearchQuery(query: String?): String = query.orEmpty().trim().replace(Regex("\\s+"), " ")
