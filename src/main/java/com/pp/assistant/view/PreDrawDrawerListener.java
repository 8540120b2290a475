/*
 * One-shot pre-draw hook: on the first frame it unregisters itself and closes the drawer. It
 * returns false, so that frame is cancelled and the next one is drawn after closeDrawer.
 */
package com.pp.assistant.view;

import android.view.ViewTreeObserver;

final class PreDrawDrawerListener implements ViewTreeObserver.OnPreDrawListener {
    final DrawerLayout drawerLayout;

    PreDrawDrawerListener(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final boolean onPreDraw() {
        this.drawerLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        this.drawerLayout.closeDrawer();
        return false;
    }
}
