/*
 * Activity base that creates its presenter and attaches itself as the view before BaseActivity's
 * onCreate runs, then detaches it before BaseActivity's onDestroy.
 */
package com.prinetra.baselibrary.base;

import android.os.Bundle;

public abstract class MvpActivity<V, P extends BasePresenter> extends BaseActivity {


    public P presenter;

    public abstract BasePresenter initPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast is unchecked; a null result leaves the presenter unattached and skips detach
        // later.
        presenter = (P) initPresenter();
        if (presenter != null){
            // presenter is raw-typed, so passing this compiles whatever V is.
            presenter.attach(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy(){

        if (presenter != null){
            presenter.detach();
        }
        super.onDestroy();
    }

}
