package app.dashboard

/**
 * Order in which the games of a source are taken: as listed, or in one of two seeded orders.
 */
enum class FilterChange {
    FIRST,
    NEWER,
    OLDER,
}
