/*
 * Both fields default to empty strings, so it can be built without arguments.
 */
package com.norbelio.common.bean

data class GraphCaptchaBean(
    val verifyKey: String = "",
    val captchaGraph: String = "",
)
