// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core.BasePopupView): a full-screen layer added to
// the activity's content view, dimmed when hasShadowBg, holding the popup content; back press and a
// touch outside the content dismiss it when the builder allows it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) onBackPressedInPopup();
            return true;
        });
    }

    /** The layout inflated into the popup content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, the first time the popup is shown, after its layout is inflated. */
    protected void onCreate() {
    }

    /** The container of the popup's layout (a FrameLayout). */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    /** The root of the layout from getImplLayoutId(). */
    public View getPopupImplView() {
        return ((ViewGroup) getPopupContentView()).getChildAt(0);
    }

    protected Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Posts the attach to the main thread, so a popup may be shown from any thread. */
    public BasePopupView show() {
        new Handler(Looper.getMainLooper()).post(this::attach);
        return this;
    }

    private void attach() {
        Activity activity = getActivity();
        if (activity == null || getParent() != null) return;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            FrameLayout container = new FrameLayout(getContext());
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
            }
            addView(container, contentLayoutParams());
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        if (callback != null) callback.beforeShow(this);
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : 0);
        ViewGroup host = activity.findViewById(android.R.id.content);
        host.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressedInPopup();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (callback != null) callback.onShow(this);
    }

    /** Posted to the main thread like show(), so it runs after a show() that came before it. */
    public void dismiss() {
        new Handler(Looper.getMainLooper()).post(this::detach);
    }

    private void detach() {
        if (getParent() == null) return;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) callback.beforeDismiss(this);
        ((ViewGroup) getParent()).removeView(this);
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
        if (callback != null) callback.onDismiss(this);
    }

    private void onBackPressedInPopup() {
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null && callback.onBackPressed(this)) return;
        if (popupInfo.dismissOnBackPressed) dismiss();
    }

    /** The layer takes every touch; a tap outside the content counts as a click outside. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            View content = getPopupContentView();
            if (content != null) content.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
                if (popupInfo.dismissOnTouchOutside) dismiss();
            }
        }
        return true;
    }
}
