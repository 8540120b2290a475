package pp.lib.videobox.helper;

import android.view.View;

/**
 * Moves a view by its translation; wrap(view) gives the proxy of one view.
 */
public final class ViewProxy {
    private final View view;

    private ViewProxy(View view) {
        this.view = view;
    }

    public static ViewProxy wrap(View view) {
        return new ViewProxy(view);
    }

    public void setTranslationY(float translationY) {
        view.setTranslationY(translationY);
    }
}
