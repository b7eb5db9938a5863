package com.norbelio.mistakebook.bean

//创建验证码
data class CaptchaImageRes(
    val imageBase64: String? = "",
    val credential: String? = "",
)
