package com.norbelio.common.pop

import android.content.Context
import com.lxj.xpopup.interfaces.XPopupCallback
import app.binding.OkDialogBinding
import ext.clickWithTrigger as onClick
import com.norbelio.common.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * 自定义确认弹框构建工具类
 * 用于构建统一风格的悬浮弹框
 */
class CodeErrorDialogBuilder {

    /**
     * 构建自定义确认弹框
     *
     * @param context 上下文
     * @param onConfirm 确认按钮回调
     * @return 配置好的 BasePopupView，可以调用 dismiss() 来关闭弹框
     */
    fun showCodeErrorDialog(
        context: Context,
        onConfirm: (() -> Unit)?
    ): BasePopupView {
        // The non-null assertion throws NullPointerException if the builder's `asCustom` returns null;
        // otherwise a new popup is built on every call.
        return com.lxj.xpopup.XPopup.Builder(context)
            .hasStatusBar(false)
            .isDarkTheme(false)
            .enableDrag(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .setPopupCallback(NoOpPopupListener())
            .asCustom(
                CommonConfirmDialog(
                    context,
                    onConfirm = onConfirm
                )
            )!!

    }

    /**
     * 自定义确认弹框内部类
     */
    private class CommonConfirmDialog(
        context: Context,
        private val onConfirm: (() -> Unit)?
    ) : CenterPopupView(context) {

        private lateinit var binding: OkDialogBinding

        override fun getImplLayoutId(): Int = R.layout.dialog_code_error

        /**
         * The binding is assigned here, after super.onCreate(). Reading it before onCreate runs
         * throws UninitializedPropertyAccessException.
         */
        override fun onCreate() {
            super.onCreate()
            binding = OkDialogBinding.bind(getPopupContentView())
            // onConfirm may be null and dismiss() still runs. dismiss() runs only after the callback returns,
            // so a callback that throws skips it.
            binding.btnOk.onClick {
                onConfirm?.invoke()
                dismiss()
            }
        }
    }

    /**
     * 空实现弹窗监听器
     */
    private class NoOpPopupListener : XPopupCallback {
        /**
         * Every hook has an empty body and onBackPressed returns false, so this listener adds no behaviour of
         * its own.
         */
        override fun onCreated(popupView: BasePopupView?) {}
        override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {}
        override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {}
        override fun beforeShow(popupView: BasePopupView?) {}
        override fun onBackPressed(popupView: BasePopupView?): Boolean = false
        override fun onShow(popupView: BasePopupView?) {}
        override fun onDismiss(popupView: BasePopupView?) {}
        override fun beforeDismiss(popupView: BasePopupView?) {}
        override fun onClickOutside(popupView: BasePopupView?) {}
    }
}
