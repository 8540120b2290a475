/*
 * Delegates clicks to the main search view's clickListener. Before doing so, it tags the clicked
 * view with the resource name of the ad currently shown in switchView, or with null when no ad is
 * shown.
 */
package com.pp.assistant.view.search;

import android.view.View;

import com.pp.assistant.bean.resource.ad.PPAdBean;

final class SearchAdClickListener implements View.OnClickListener {

    final PPMainSearchView mainView;


    SearchAdClickListener(PPMainSearchView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void onClick(View view) {
        final PPAdBean item = (PPAdBean) mainView.switchView.getCurrBean();
        if (item != null) {
            view.setTag(item.resName);
        } else {
            view.setTag(null);
        }
        mainView.clickListener.onClick(view);
    }
}
