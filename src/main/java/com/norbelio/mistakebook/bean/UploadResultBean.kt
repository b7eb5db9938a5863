/*
 * Upload result with all-string fields; Serializable, so Java serialization can write it.
 */
package com.norbelio.mistakebook.bean

import java.io.Serializable

data class UploadResultBean(
    val fileId: String,
    val url: String,
    val size: String,
    val suffix: String,
    val name: String,
    val timestamp: String
) : Serializable
