/*
 * Wrapper whose single Response field carries the QuestionResponse payload.
 */
package com.norbelio.mistakebook.bean

data class PaperCutResBean(
    val Response: QuestionResponse
)
