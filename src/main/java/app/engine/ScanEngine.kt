package app.engine

import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import engine.ScanSession
import files.StorageResolver
import java.util.concurrent.Executors

/**
 * Walks a storage tree and reports each folder whose files name an engine as a game.
 */
object ScanEngine {
    /**
     * depth is the node's distance from the root; folders deeper than maxDepth are not opened.
     * A game folder is not walked further unless deep is set. The root's subfolders are spread
     * over the session's threads.
     */
    @JvmStatic
    fun walk(
        node: StorageResolver.Node,
        depth: Int,
        maxDepth: Int,
        deep: Boolean,
        report: ProgressTracker,
        visited: MutableSet<String>,
        session: ScanSession,
    ) {
        if (synchronized(report) { report.shouldStop(session.deadline) }) return
        val key = node.uri.toString()
        // A folder reached twice (a link, or a root inside another) is reported once.
        if (!synchronized(visited) { visited.add(key) }) return
        val children = runCatching { node.listFiles() }.getOrElse {
            synchronized(report) { report.addWarning("无法读取目录：$key") }
            return
        }
        val engine = EntryNames.folderEngine(children.filter { !it.isDirectory }.map { it.name })
        if (engine != EngineType.UNKNOWN) {
            // The title is the folder name; launch target and engine package are left to the import.
            synchronized(report) { report.messages.add(Game(title = node.name, engine = engine, rootUri = key)) }
            if (!deep) return
        }
        if (depth >= maxDepth) return
        // Hidden folders are skipped.
        val folders = children.filter { it.isDirectory && !it.name.startsWith('.') }
        if (depth == 0 && session.threads > 1 && folders.size > 1) {
            val pool = Executors.newFixedThreadPool(minOf(session.threads, folders.size))
            try {
                folders.map { pool.submit { walk(it, depth + 1, maxDepth, deep, report, visited, session) } }.forEach { it.get() }
            } finally {
                pool.shutdownNow()
            }
        } else {
            folders.forEach { walk(it, depth + 1, maxDepth, deep, report, visited, session) }
        }
    }
}
