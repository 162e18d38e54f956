/*
 * Bundles a query's uri, projection, selection, selection arguments and sort order.
 */
package com.mivitra.gifmaker.model

data class Query(val uri: String,
                 val projection: List<String>,
                 val selection: String,
                 val selectionArgs: List<String>,
                 val sortOrder: String)
