/*
 * Holds three required strings named upload, download and preview.
 */
package com.norbelio.common.bean

data class Config(
    val upload: String,
    val download: String,
    val preview: String
)
