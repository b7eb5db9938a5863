package com.norbelio.mistakebook.ui.pop

import b5.d_2

import com.lxj.xpopup.core.BasePopupView

/**
 * Popup listener whose callbacks all do nothing. e returns false, and it is the only method with a
 * result.
 */
class NoOpPopupListener : d_2 {
    override fun d(popupView: BasePopupView?) {
    }

    override fun e(popupView: BasePopupView?): Boolean {
        return false;
    }

    override fun f(popupView: BasePopupView?) {
    }

    override fun a(popupView: BasePopupView?) {
    }

    override fun g(popupView: BasePopupView?) {
    }

    override fun h(popupView: BasePopupView?) {
    }

    override fun i(popupView: BasePopupView?) {
    }

    override fun b(popupView: BasePopupView?, offsetX: Int, offsetY: Float, upOrLeft: Boolean) {
    }

    override fun c(popupView: BasePopupView?, state: Int) {
    }

}
