package com.prinetra.baselibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of every screen. onCreate sets {@link #activity}, the content view (by data binding when
 * {@link #isBinding()}, none when {@link #getLayoutId()} is 0), then calls initStateLayout,
 * initViews, initData and initListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActivityProvider {

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            if (isBinding()) {
                setContentViewByBinding(layoutId);
            } else {
                setContentView(layoutId);
            }
        }
        initStateLayout();
        initViews(savedInstanceState);
        initData();
        initListener();
    }

    public int getLayoutId() {
        return 0;
    }

    public boolean isBinding() {
        return false;
    }

    public void setContentViewByBinding(int layoutId) {
        getContentViewByBinding(layoutId);
    }

    public <T extends ViewDataBinding> T getContentViewByBinding(int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }

    public void initStateLayout() {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    /** Finishes once the current main-thread work is done, so a screen started just before still opens. */
    public void finishPost() {
        getWindow().getDecorView().post(this::finish);
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** The base shows no progress of its own; screens with a loading popup hide it themselves. */
    public void hideProgress() {
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
