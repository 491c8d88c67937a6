/*
 * Runs the updater against a StubServer class rule. Before each test a system property points the
 * release client at the server and the releases are fetched. After each test the property is
 * cleared. Helpers set the installed package's versionCode and signer, and download an APK into
 * cache/updates while registering its archive info with a signer in the shadow package manager.
 * The tests cover update offers, validation by version and by signer, the ETag answer and the
 * install intent.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.util.ReflectionHelpers
import testsupport.StubServer
import java.io.File
import java.security.cert.CertificateFactory
import java.util.zip.ZipFile

/** The updater against the stub releases server (stubs/server.py). */
@RunWith(RobolectricTestRunner::class)
class UpdateFlowTest {
    companion object {
        /**
         * A class rule, so one server serves every test in the class; JvmStatic lets JUnit see the
         * companion field as static.
         */
        @get:ClassRule @JvmStatic val server = StubServer()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val http = OkHttpClient()
    private lateinit var releases: List<UpdateRelease>

    @Before
    fun fetch() {
        // Set before the fetch so the client calls this URL.
        System.setProperty("obretec.update.releasesUrl", server.baseUrl + "/repos/example-owner/ObreTec/releases")
        // The pair's first item is the release list and its second the ETag; a null result means a
        // 304, so !! here requires a fresh body.
        releases = GithubReleaseClient(http).fetchReleases(null)!!.first
    }

    @After
    fun clear() {
        System.clearProperty("obretec.update.releasesUrl")
    }

    /** The installed app: the given versionCode, signed with the stub key (the signer of the stub's APK). */
    private fun installed(versionCode: Long) {
        // This edits the PackageInfo that the shadow package manager hands out for this app, so
        // later lookups see the new code and signer.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply {
            longVersionCode = versionCode
            signingInfo = signing(File("stubs/releases/v0.5.0-alpha.16/ObreTec-0.5.0-alpha.16.apk"))
        }
    }

    /** Stand-in for the system's APK signature reading, which Robolectric lacks: the v1 block's certificate. */
    private fun signing(apk: File): SigningInfo = ZipFile(apk).use { zip ->
        val block = zip.entries().asSequence().first { it.name.matches(Regex("META-INF/[^/]+\\.RSA")) }
        // The block is PKCS#7; generateCertificates extracts its certificates, and the first one
        // is taken as the signer.
        val cert = CertificateFactory.getInstance("X.509").generateCertificates(zip.getInputStream(block)).first()
        // The signatures go in through the shadow, since SigningInfo has no public setter for
        // them.
        SigningInfo().also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature(cert.encoded))) }
    }

    private fun download(release: UpdateRelease): File {
        // The empty lambda ignores download progress.
        val apk = ApkDownloader(http, File(context.cacheDir, "updates")).download(release) {}
        // Parsed archive info carries no signer here, so the APK's certificate is attached and the
        // info is registered for that path.
        val info = context.packageManager.getPackageArchiveInfo(apk.path, 0)!!.apply { signingInfo = signing(apk) }
        shadowOf(context.packageManager).setPackageArchiveInfo(apk.path, info)
        return apk
    }

    /**
     * single fails if the tag is absent or listed twice.
     */
    private fun release(tag: String) = releases.single { it.tagName == tag }

    @Test
    fun newerReleaseIsOfferedAndValidates() {
        installed(23)
        // Installed code 23 against a release of code 24 gives UpdateAvailable.
        assertTrue(app.launcher.checkForUpdate(23, releases) is updates.UpdateAvailable)
        val release = release("v0.5.0-alpha.16")
        assertEquals(24, release.manifest!!.versionCode)
        assertEquals(server.baseUrl + "/download/v0.5.0-alpha.16/ObreTec-0.5.0-alpha.16.apk", release.apkUrl)
        assertEquals(ValidResult, UpdateChecker(context).validateUpdate(download(release), release))
        // Asked again with the ETag it sent, the server answers 304: nothing new to parse.
        val client = GithubReleaseClient(http)
        assertNull(client.fetchReleases(client.fetchReleases(null)!!.second))
    }

    @Test
    fun sameVersionIsNotAnUpdate() {
        installed(24)
        assertEquals(updates.UpToDate, app.launcher.checkForUpdate(24, releases))
        val release = release("v0.5.0-alpha.16")
        // The APK's versionCode 24 equals the installed one, so validation refuses it on version.
        assertEquals(InvalidResult("更新 APK 版本无效"), UpdateChecker(context).validateUpdate(download(release), release))
    }

    @Test
    fun releasePinningAnotherSignerIsRefused() {
        installed(23)
        val release = release("v0.5.0-alpha.16-resigned")
        // This release pins a signer other than the installed one, so validation fails on the
        // signature.
        assertEquals(InvalidResult("更新 APK 签名不匹配"), UpdateChecker(context).validateUpdate(download(release), release))
    }

    @Test
    fun downloadLandsInCacheUpdatesAndGivesTheInstallIntent() {
        // FileProvider keeps the roots it first read for the whole JVM; each test has its own cache dir.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        val apk = download(release("v0.5.0-alpha.16"))
        assertEquals(File(context.cacheDir, "updates"), apk.parentFile)
        val intent = UpdateChecker(context).createInstallIntent(apk)
        // The URI is built from the FileProvider authority, the updates root and the file name.
        assertEquals("content://com.obretec.app.fileprovider/updates/ObreTec-0.5.0-alpha.16.apk", intent.data.toString())
        assertEquals("application/vnd.android.package-archive", intent.type)
        // Masked so that other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
