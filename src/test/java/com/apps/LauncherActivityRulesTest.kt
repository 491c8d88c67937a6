/*
 * Tests two companion rules of LauncherActivity under Robolectric. isDocumentInTree gets tree and
 * document URIs that DocumentsContract builds for the external storage authority.
 * getStoragePermissionHint is checked with and without the all-files flag, before and after
 * ShadowBuild sets the manufacturer.
 */
package com.apps

import android.net.Uri
import android.provider.DocumentsContract
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class LauncherActivityRulesTest {
    private val authority = "com.android.externalstorage.documents"
    private fun tree(id: String): Uri = DocumentsContract.buildTreeDocumentUri(authority, id)
    private fun document(treeId: String, id: String): Uri =
        DocumentsContract.buildDocumentUriUsingTree(tree(treeId), id)

    @Test
    fun documentInTreeMatchesWholePathSegments() {
        val games = tree("primary:Games")
        assertTrue(LauncherActivity.isDocumentInTree(document("primary:Games", "primary:Games/A/start.xp3"), games))
        // The tree's own id with a trailing slash still counts as inside it.
        assertTrue(LauncherActivity.isDocumentInTree(document("primary:Games", "primary:Games/"), games))
        // "primary:GamesX" begins with "primary:Games" but is another segment, so it falls
        // outside.
        assertFalse(LauncherActivity.isDocumentInTree(document("primary:GamesX", "primary:GamesX/a.xp3"), games))
        // A plain file URI is neither a document nor a tree.
        assertFalse(LauncherActivity.isDocumentInTree(Uri.parse("file:///sdcard/Games/a.xp3"), games))
    }

    @Test
    fun storageHintNamesTheHuaweiPathOnHuaweiDevices() {
        assertTrue(LauncherActivity.getStoragePermissionHint(true).startsWith("Android 11 及以上"))
        assertTrue(LauncherActivity.getStoragePermissionHint(false).startsWith("Android 10 及以下"))
        // This changes Build.MANUFACTURER for the remaining calls in this test.
        ShadowBuild.setManufacturer("HUAWEI")
        val allFiles = LauncherActivity.getStoragePermissionHint(true)
        assertTrue(allFiles.startsWith("华为/HarmonyOS 路径"))
        assertTrue(allFiles.contains("所有文件访问"))
        // Without the all-files flag, the Huawei hint does not mention HarmonyOS 3.
        assertFalse(LauncherActivity.getStoragePermissionHint(false).contains("HarmonyOS 3"))
    }
}
