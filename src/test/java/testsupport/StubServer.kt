package testsupport

import org.junit.rules.ExternalResource
import java.io.File

/**
 * Runs stubs/server.py on a free 127.0.0.1 port for one test class (use as a @ClassRule).
 */
class StubServer : ExternalResource() {
    private lateinit var process: Process
    lateinit var baseUrl: String
        private set

    override fun before() {
        process = ProcessBuilder("python3", "stubs/server.py", "--port", "0")
            .directory(File(System.getProperty("user.dir")))
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        // The first stdout line is "PORT <n>".
        val line = process.inputStream.bufferedReader().readLine() ?: error("stub server did not start")
        baseUrl = "http://127.0.0.1:" + line.removePrefix("PORT ").trim()
    }

    override fun after() {
        process.destroy()
        process.waitFor()
    }
}
