/*
 * Runs each captured page image of a batch through compression and then paper cutting. clearPic
 * compresses one image on an IO coroutine and hands its base64 to the view. It then starts
 * recognizePaperCut on a Default coroutine. That call posts the image to PaperCutApi and forwards
 * the first recognized question to the view as URL-encoded JSON. mHaveCutFinishNum is shared by
 * all pages of a batch: each success, cut failure or failed compression adds one. When the count
 * reaches pathsNum, it resets to zero and the view is closed. deductCutQuestionAvailCnt separately
 * asks the server to deduct cut credits and runs its block only when the deduction succeeds.
 */
package com.norbelio.mistakebook.ui.present

import android.content.Context
import android.util.Log
import app.capture.CaptureUtils
import app.capture.StringCallback
import com.google.gson.Gson
import com.prinetra.baselibrary.base.BasePresenter
import com.norbelio.common.bean.CutAvailBean
import com.norbelio.common.dialog.DialogApplyVip
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean
import com.norbelio.lib_capture_pic.CaptureType
import com.norbelio.mistakebook.bean.PaperCutResBean
import com.norbelio.mistakebook.http.HttpSet
import api.PaperCutApi
import contract.CameraView
import com.lzy.okgo.model.Response
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class CameraPresent : BasePresenter<CameraView>() {

    companion object {
        const val TYPE_HAVE_CLEAR = "2"
        /**
         * Passed as the type argument with every compressed image sent to transformBase64 in
         * clearPic.
         */
        const val TYPE_ORIGINAL = "1"
    }

    /**
     * Counts pages of the current batch that have ended in any way; with pathsNum 3, two successes
     * and one failure bring it to 3, which resets it to 0 and calls finishSelf once.
     */
    var mHaveCutFinishNum = 0

    internal fun log(msg: String) {
        Log.d("CameraPresent", msg)
    }

    internal fun recognizePaperCut(
        pos: Int,
        pathsNum: Int,
        imageBase64: String,
        captureType: CaptureType
    ) {
        val startTime = System.currentTimeMillis()
        log("切题 开始请求")

        val jsonObject = JSONObject().apply {
            // The raw base64 is wrapped as a PNG data URI before it is sent, whatever format the
            // source file had.
            put("ImageBase64", "data:image/png;base64,$imageBase64")
        }
        PaperCutApi.postPaperCut(
            jsonObject.toString(),
            object : StringCallback {
                override fun onSuccess(body: String) {
                    // A success with no question in the body still counts here, and the finish
                    // check below runs for it too.
                    mHaveCutFinishNum++ // 每次切题成功++，最终数量等于pathsNum就整体切题结束

                    val endtime = System.currentTimeMillis()
                    log("切题 请求成功耗时: ${endtime - startTime}ms")

                    log(body)

                    val paperCutResBean = Gson().fromJson(body, PaperCutResBean::class.java)
                    // Only the first QuestionInfo entry is used; this is null when the parse,
                    // Response or the list is null, or when the list is empty.
                    val questionInfoBean = paperCutResBean?.Response?.QuestionInfo?.firstOrNull()
                    if (questionInfoBean != null) {
                        // The image is emptied before serializing, so the string passed to
                        // transformCutData carries only the question data.
                        questionInfoBean.ImageBase64 = ""
                        val info =
                            URLEncoder.encode(Gson().toJson(questionInfoBean), StandardCharsets.UTF_8.toString())

                        (view as CameraView?)?.transformCutData(
                            info,
                            pos.toString(),
                            captureType,
                            pathsNum.toString()
                        )
                    } else {
                        (view as CameraView?)?.showError("切题失败")
                    }

                    // This check runs after the view has received this page's result or error, so
                    // the last page is delivered before finishSelf.
                    if (mHaveCutFinishNum == pathsNum) {
                        mHaveCutFinishNum = 0
                        (view as CameraView?)?.finishSelf()
                    }
                }

                // The failure body is not read and no error reaches the view; the page only counts
                // toward finishing the batch.
                override fun onFailure(body: String?) {
                    mHaveCutFinishNum++ // 失败也要记录，不阻断流程
                    if (mHaveCutFinishNum == pathsNum) {
                        mHaveCutFinishNum = 0
                        (view as CameraView).finishSelf()
                    }
                }
            }
        )

    }

    fun clearPic(
        context: Context,
        picPath: String,
        pos: Int,
        pathsNum: Int,
        captureType: CaptureType,
        compressSize: Int
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val startTime = System.currentTimeMillis()
            CaptureUtils.loadCompressedAsync(
                context,
                picPath,
                compressSize,
                { imageBase64 ->
                    (view as CameraView).transformBase64(
                        imageBase64,
                        TYPE_ORIGINAL,
                        pos.toString(),
                        pathsNum.toString(),
                        captureType
                    )

                    // The time covers compression plus the transformBase64 call, measured from the
                    // coroutine start.
                    val endTime = System.currentTimeMillis()
                    log("图片压缩 耗时: ${endTime - startTime}ms  --  位置:$pos")

                    // 开始切题
                    imageBase64?.let {
                        // Cutting runs on a separate Default coroutine; an exception thrown while
                        // starting the request is shown through showError.
                        CoroutineScope(Dispatchers.Default).launch {
                            try {
                                recognizePaperCut(pos, pathsNum, it, captureType)
                            } catch (e: Exception) {
                                (view as CameraView?)?.showError(e.message ?: "")
                            }
                        }
                    } ?: run {
                        // A page that could not be compressed counts as a failed cut, so the batch
                        // still finishes.
                        mHaveCutFinishNum++
                        if (mHaveCutFinishNum == pathsNum) {
                            mHaveCutFinishNum = 0
                            (view as CameraView).finishSelf()
                        }
                    }
                })
        }
    }

    fun deductCutQuestionAvailCnt(
        context: Context,
        cutSize: Int,
        block: () -> Unit
    ) {
        // Asks the server to deduct cutSize cut credits; block runs only after a confirmed
        // deduction.
        HttpSet.INSTANCE.deductCutQuestionAvailCnt(
            context,
            cutSize,
            object : JsonCallback<JavaBaseBean<CutAvailBean?>?>() {
                override fun afterConvertSuccess(bean: JavaBaseBean<CutAvailBean?>?) {}
                // The error and the hidden loading popup apply only when a response object is
                // present.
                override fun onError(response: Response<JavaBaseBean<CutAvailBean?>?>?) {
                    super.onError(response)
                    response?.let {
                        (view as CameraView).showError(
                            response.exception?.message
                                ?: "查询权限使用次数请求失败"
                        )
                        (view as CameraView).switchLoadingPopupView(false)
                    }
                }

                override fun onSuccess(response: Response<JavaBaseBean<CutAvailBean?>?>?) {
                    super.onSuccess(response)
                    if (response != null) {
                        // A null body shows the fallback error and hides the loading popup.
                        response.body()?.let {
                            val deductAvailInfo = it.message
                            // If deductSuccess is false and availCnt is above zero, the remaining
                            // count is shown; with availCnt 2 the user reads that two free uses
                            // remain. At zero, the VIP dialog opens and its action calls
                            // toApplyVIP.
                            if (deductAvailInfo!!.deductSuccess) {
                                block.invoke()
                            } else {
                                if (deductAvailInfo.availCnt > 0) {
                                    (view as CameraView).showError(
                                        "剩余${deductAvailInfo.availCnt}次免费次数，请重新拍照或者选择照片"
                                    )
                                } else {
                                    DialogApplyVip.show(context) {
                                        (view as CameraView).toApplyVIP()
                                    }
                                    (view as CameraView).switchLoadingPopupView(false)
                                }
                            }
                        } ?: run {
                            (view as CameraView).showError("查询权限使用次数失败")
                            (view as CameraView).switchLoadingPopupView(false)
                        }
                    }
                }
            }
        )
    }
}
