package drarilin

/** Why a web-page game asks to leave: back to its title (closeGame) or at its end (finishGame). */
enum class GameExitMode { TITLE, FINISH_GAME }
