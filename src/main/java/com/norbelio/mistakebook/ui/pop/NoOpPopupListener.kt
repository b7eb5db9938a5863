package com.norbelio.mistakebook.ui.pop

import com.lxj.xpopup.interfaces.XPopupCallback

import com.lxj.xpopup.core.BasePopupView

/**
 * Popup listener whose callbacks all do nothing. onBackPressed returns false, and it is the only method with a
 * result.
 */
class NoOpPopupListener : XPopupCallback {
    override fun beforeShow(popupView: BasePopupView?) {
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return false;
    }

    override fun onShow(popupView: BasePopupView?) {
    }

    override fun onCreated(popupView: BasePopupView?) {
    }

    override fun onDismiss(popupView: BasePopupView?) {
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
    }

    override fun onClickOutside(popupView: BasePopupView?) {
    }

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
    }

    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {
    }

}
