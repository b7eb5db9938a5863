package com.norbelio.mistakebook.ui.pop

import com.lxj.xpopup.interfaces.XPopupCallback
import com.lxj.xpopup.core.BasePopupView

/**
 * 弹窗回调，所有回调均不做处理
 */
class PopupLifecycleListener : XPopupCallback {
    override fun onCreated(view: BasePopupView?) {
    }

    override fun onDrag(view: BasePopupView?, type: Int, fl: Float, top: Boolean) {
    }

    override fun onKeyBoardStateChanged(view: BasePopupView?, snapPosition: Int) {
    }

    override fun beforeShow(view: BasePopupView?) {
    }

    /**
     * This is the only callback that yields a value, and it always returns false. Every other
     * callback here does nothing.
     */
    override fun onBackPressed(view: BasePopupView?): Boolean {
        return false
    }

    override fun onShow(view: BasePopupView?) {
    }

    override fun onDismiss(view: BasePopupView?) {
    }

    override fun beforeDismiss(view: BasePopupView?) {
    }

    override fun onClickOutside(view: BasePopupView?) {
    }
}
