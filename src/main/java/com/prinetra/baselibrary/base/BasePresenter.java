/*
 * Holds the view a presenter drives, set by attach and cleared by detach.
 */
package com.prinetra.baselibrary.base;

public abstract class BasePresenter<V> {
    public V view;//所有实现类中的方法都可以用该view变量来操作view
    public void attach(V view){
        this.view = view;
    }
    public void detach(){
        view = null;
    }
}
