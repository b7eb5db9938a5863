/*
 * Combines a Config with a token string; both are required at construction.
 */
package com.norbelio.common.bean

data class FileUrlRes(
    val config: Config,
    val token: String
)
