/*
 * Base activity for MVP screens that sets its layout through data binding and tracks itself in
 * ActivityStack. It is added on create and removed on destroy, with a second registration held
 * only from onStart to onStop. Status-bar styling through ImmersionBar runs in onCreate only if
 * isImmersionBarEnabled() is overridden to return true. A screen-brightness observer is registered
 * in onResume and unregistered in onStop.
 */
package com.norbelio.common.base_mvp;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.ActivityStack;

import com.gyf.immersionbar.ImmersionBar;
import com.prinetra.baselibrary.base.BasePresenter;
import com.prinetra.baselibrary.base.MvpActivity;
import com.norbelio.common.R;

public abstract class BaseMvpActivity<V, P extends BasePresenter> extends MvpActivity<V, P> {

    //沉浸杖栏
    protected ImmersionBar mImmersionBar;

    /**
     * DataBindingUtil inflates the layout, sets it as content and returns its binding. T comes
     * from the caller's assignment, so a mismatched binding class fails there with a
     * ClassCastException.
     */
    @Override
    @Keep
    public <T extends ViewDataBinding> T getContentViewByBinding(int layoutResID) {
        return DataBindingUtil.setContentView(this, layoutResID);
    }

    /**
     * Makes the status bar transparent so content draws beneath it; the builder is not kept in
     * mImmersionBar.
     */
    public void immerseAndAllScreen(boolean darkFont) {
        ImmersionBar.with(this)
                .transparentStatusBar().statusBarDarkFont(darkFont)
                .init();
    }

    @Override
    public boolean isBinding() {
        return true;
    }

    /**
     * Empty by default, like the other show*Layout methods; nothing in this class calls them.
     */
    public void showSuccessLayout() {

    }

    @Override
    public void initListener() {

    }

    public void showErrorLayout() {

    }

    @Override
    public void initStateLayout() {

    }

    public void showNetWorkErrorLayout() {

    }

    public void showNullLayout() {

    }


    public void toastShow(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The view must already have layout params, else getLayoutParams() returns null. Height is in
     * pixels or a constant such as MATCH_PARENT, and setLayoutParams requests the relayout.
     */
    public void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }


    /**
     * Runs the runnable once, just before the decor view's next draw and after layout. The
     * listener removes itself so it never fires again, and returning false cancels that draw pass
     * so a later one shows the runnable's changes.
     */
    public void execAfterDraw(final Runnable runnable) {
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                runnable.run();
                getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * False by default, so onCreate skips initImmersionBar; override it to opt in.
     */
    public boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * A color resource id, not a color value; the white checks below compare ids.
     */
    public int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimen, which leaves the
     * result at 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * White becomes black only when isSupportStatusBarDarkFont() returns false; every other color is returned unchanged.
     */
    public int getTrueStatusBarColor() {
        boolean statusBarDarkFontSupported = ImmersionBar.isSupportStatusBarDarkFont();
        return !statusBarDarkFontSupported && getStatusBarColor() == R.color.white ? R.color.black : getStatusBarColor();
    }

    /**
     * Colors are compared by resource id, so an override returning another id that resolves to
     * white takes the else branch. The two branches differ only in the statusBarDarkFont argument.
     */
    public void initImmersionBar() {
        // The branch tests the raw id, not trueColor. White on a device without dark-font support
        // gives a black bar yet still takes the dark-font branch.
        int trueColor = getTrueStatusBarColor();
        if (getStatusBarColor() == R.color.white) {
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(trueColor)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .statusBarDarkFont(true);
        } else {
            mImmersionBar = ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(trueColor)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .statusBarDarkFont(false);
        }
        mImmersionBar.init();
    }

    //注册一个监听器，当监听内容改变时，会回调onChange()方法，一般我们都重写此方法
    private ContentObserver mBrightnessObserver = new ContentObserver(new Handler()) {
        // Empty, so brightness changes are received and ignored.
        @Override
        public void onChange(boolean selfChange) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Observes screen_brightness and its descendant URIs until onStop unregisters it.
     */
    @Override
    public void onResume() {
        super.onResume();
        getContentResolver().registerContentObserver(Settings.System.getUriFor(
                "screen_brightness"), true, mBrightnessObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityStack.getInstance().addSecondaryActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getContentResolver().unregisterContentObserver(mBrightnessObserver);
        ActivityStack.getInstance().removeSecondaryActivity(this);
    }
}
