package app.ui.compose

class ComposeLambda(val kind: Int, val captured: Any?) : (Any?, Any?) -> Any? {
	override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
		// Finds the next delimiter from the start index; yields (index, length 1) or null.
		0 -> {
			val delimiters = captured as CharArray
			val currentValue = p1 as CharSequence
			val startIndex = p2 as Int
			val lastMatched = currentValue.indexOfAny(delimiters, startIndex, false)
			// Each delimiter is a single char, so the match length is always 1. Matching is
			// case-sensitive. Null means no delimiter at or after startIndex.
			if (lastMatched >= 0) Pair(lastMatched, 1) else null
		}
		// Kinds 1 to 5 and the label text wait in src/pending/java/app/ui/compose/ComposeLambda.library.kt.
		else -> throw IllegalArgumentException("kind $kind")
	}
}
