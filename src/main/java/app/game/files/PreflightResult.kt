package app.game.files

/** The launch preflight's outcome: the game to launch (null blocks it), whether it was repaired, and why. */
typealias PreflightResult = RepairResult
