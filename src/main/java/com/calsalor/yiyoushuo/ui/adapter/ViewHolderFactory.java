/*
 * Adds inflating the row view to the ItemHolder setup and bind steps.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolderFactory<M> extends ItemHolder<M> {
  View createView(LayoutInflater inflater, ViewGroup parent);
}
