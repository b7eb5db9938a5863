package com.norbelio.mistakebook.ui.pop

import b5.d_2
import com.lxj.xpopup.core.BasePopupView

/**
 * 弹窗回调，所有回调均不做处理
 */
class PopupLifecycleListener : d_2 {
    override fun a(view: BasePopupView?) {
    }

    override fun b(view: BasePopupView?, type: Int, fl: Float, top: Boolean) {
    }

    override fun c(view: BasePopupView?, snapPosition: Int) {
    }

    override fun d(view: BasePopupView?) {
    }

    /**
     * This is the only callback that yields a value, and it always returns false. Every other
     * callback here does nothing.
     */
    override fun e(view: BasePopupView?): Boolean {
        return false
    }

    override fun f(view: BasePopupView?) {
    }

    override fun g(view: BasePopupView?) {
    }

    override fun h(view: BasePopupView?) {
    }

    override fun i(view: BasePopupView?) {
    }
}
