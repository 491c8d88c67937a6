/*
 * The test checks the prompt bar that a quiet update check fills in. It runs against a StubServer
 * started once for the class, which the obretec.update.releasesUrl system property points the view
 * model at. The bar first offers the release, with its page as the link, and shows a cancel label
 * while downloading. After the failed download it offers a retry, and dismissing it hides the bar.
 */
package app.ui

import testsupport.awaitState
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ui.prompt.HiddenPromptBar
import app.update.Available
import app.update.CheckingUpdate
import app.update.Failed
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubServer

@RunWith(RobolectricTestRunner::class)
class PromptBarTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServer()
    }

    /**
     * Lazy, so the view model is created on first use inside the test.
     */
    private val vm by lazy { LibraryViewModel(ApplicationProvider.getApplicationContext<Application>()).also { it.downloadQueue.pause() } }

    @Test
    fun quietCheckOffersTheReleaseOnTheBarAndAFailedDownloadARetry() {
        System.setProperty("obretec.update.releasesUrl", server.baseUrl + "/repos/example-owner/ObreTec/releases")
        try {
            vm.checkForUpdates(false)
            val offered = vm.awaitState { it.updateState !is CheckingUpdate && it.promptBar.message != null }
            assertEquals("下载", offered.promptBar.confirmLabel)
            assertEquals((offered.updateState as Available).release.pageUrl, offered.promptBar.link)

            // The stub's APK has no readable signer, so the download fails and the bar offers a retry.
            vm.confirmPromptBar()
            // The cancel label is already set right after confirming, before the download has
            // failed.
            assertEquals("取消", vm.state.value.promptBar.cancelLabel)
            val failed = vm.awaitState { it.updateState is Failed }
            assertEquals("重试", failed.promptBar.retryLabel)
            vm.dismissPromptBar()
            assertEquals(HiddenPromptBar, vm.state.value.promptBar)
        } finally {
            // The property is global to the JVM, so it is cleared even when an assertion fails.
            System.clearProperty("obretec.update.releasesUrl")
        }
    }
}
