package engine

/** The launcher activity names the engine intents from here; there is one EngineIntents. */
typealias EngineIntents = app.engine.EngineIntents
