// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core.PopupInfo): the settings a builder gives a popup.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean enableDrag = true;
    public boolean hasStatusBar = true;
    public boolean isCenterHorizontal;
    public boolean isDarkTheme;
    public boolean isDestroyOnDismiss;
    public boolean isViewMode;
    public int offsetY;
    public int popupWidth;
    public XPopupCallback xPopupCallback;
}
