package app.ui

import com.norralix.yukihub.model.Game

// What DashboardTask kind 7 calls and nobody has written yet: the launch once its gate dialog is
// passed. The launch itself belongs to the activity (LauncherActivity.launchGame); the view-model
// member that hands it on comes with the launch gate's owner, and this file goes then.

/** The gate dialog was passed; nothing in the view model starts the launch yet. */
fun LibraryViewModel.launchHbgaUnlocked(game: Game, requirement: EmojiHelper) {}
