package com.norbelio.mistakebook.bean

// 主响应类
data class QuestionResponse(
    val QuestionInfo: List<QuestionInfo>,
    val RequestId: String
)
