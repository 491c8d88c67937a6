package app.ui

/** Something with a key that stays the same across recompositions; StableKeyReference reads it. */
open class StableKeyHolder(val stableKey: String)
