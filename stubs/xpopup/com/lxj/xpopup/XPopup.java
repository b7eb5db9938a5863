// Stand-in for XPopup (com.lxj.xpopup.XPopup): the builder that configures and creates popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean value) { popupInfo.dismissOnBackPressed = value; return this; }

        public Builder dismissOnTouchOutside(boolean value) { popupInfo.dismissOnTouchOutside = value; return this; }

        /**
         * In this stub enableDrag, hasStatusBar and isViewMode are only stored in PopupInfo, and
         * none of the popup views here reads them. The XPopup library acts on these settings when
         * it shows a popup.
         */
        public Builder enableDrag(boolean value) { popupInfo.enableDrag = value; return this; }

        public Builder hasShadowBg(boolean value) { popupInfo.hasShadowBg = value; return this; }

        public Builder hasStatusBar(boolean value) { popupInfo.hasStatusBar = value; return this; }

        public Builder isCenterHorizontal(boolean value) { popupInfo.isCenterHorizontal = value; return this; }

        public Builder isDarkTheme(boolean value) { popupInfo.isDarkTheme = value; return this; }

        public Builder isDestroyOnDismiss(boolean value) { popupInfo.isDestroyOnDismiss = value; return this; }

        public Builder isViewMode(boolean value) { popupInfo.isViewMode = value; return this; }

        public Builder offsetY(int value) { popupInfo.offsetY = value; return this; }

        public Builder popupWidth(int value) { popupInfo.popupWidth = value; return this; }

        public Builder setPopupCallback(XPopupCallback callback) { popupInfo.xPopupCallback = callback; return this; }

        /** Hands this builder's settings to the popup; show() puts it on screen. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            LoadingPopupView popupView = new LoadingPopupView(context).setTitle(title);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
