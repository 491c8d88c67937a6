package com.norralix.yukihub.data

import android.content.Context

/**
 * YukiCoreFacade's handle on the saved game metadata; it only creates it. The metadata itself is
 * read and written through app.match.MetadataStore.
 */
class MetadataRepository(context: Context) {
    val context: Context = context.applicationContext
}
