package com.pp.assistant.appdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

/**
 * One part of a detail page. Its layout (getLayoutId) takes the place of the page's ViewStub when
 * the part is made; bindData then gives it what it shows.
 */
public abstract class AppDetailBaseHolder<T> {
    protected final Context context;
    protected final View itemView;
    protected T data;

    public AppDetailBaseHolder(Context context, ViewStub viewStub) {
        this.context = context;
        viewStub.setLayoutResource(getLayoutId());
        itemView = viewStub.inflate();
    }

    protected abstract int getLayoutId();

    protected final View findView(int id) {
        return itemView.findViewById(id);
    }

    public void bindData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
