/*
 * Holds a page's context weakly and builds its root view by calling the subclass initView from
 * this constructor, before subclass fields are initialized.
 */
package com.dorraro.pinch.watching.basepager;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class BasePagerView<T> {

  public View rootView;
  protected WeakReference<Context> weakContext;

  public abstract View initView();

  public abstract void initData(T t, boolean isClear);

  public abstract int getListSize();

  public BasePagerView(Context context){
    weakContext = new WeakReference<>(context);
    rootView = initView();
  }
}
