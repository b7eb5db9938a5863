/*
 * Supplies a do-nothing XPopupCallback: every lifecycle, drag, keyboard and click-outside hook has
 * an empty body. onBackPressed returns false, so attaching this listener adds no behaviour of its
 * own to a popup.
 */
package com.norbelio.mistakebook.ui.pop

import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.core.BasePopupView

/**
 * 弹窗回调，所有回调均不做处理
 */
class PopupLifecycleListener : XPopupCallback {
    override fun onCreated(popupView: BasePopupView?) {
    }

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
    }

    override fun beforeShow(popupView: BasePopupView?) {
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return false
    }

    override fun onShow(popupView: BasePopupView?) {
    }

    override fun onDismiss(popupView: BasePopupView?) {
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
    }

    override fun onClickOutside(popupView: BasePopupView?) {
    }
}
