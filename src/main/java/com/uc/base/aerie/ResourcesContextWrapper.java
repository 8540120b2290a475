/*
 * Wraps a Context so getResources and getAssets serve a supplied Resources object while every
 * other call goes to the base context. setResources swaps that object and, through the ContextImpl
 * theme accessor from ReflectionHacks, clears the base context's cached theme.
 */
package com.uc.base.aerie;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.uc.base.aerie.log.Logger;

public class ResourcesContextWrapper extends ContextWrapper {
    private static Logger logger = LoggerFactory.createLogger("ContextImplWrapper");
    /**
     * Null until a non-null value is passed; while null, both overrides fall back to the base
     * context.
     */
    private Resources resources;

    public ResourcesContextWrapper(Context baseContext, Resources resources) {
        super(baseContext);
        setResources(resources);
    }

    public void setResources(Resources resources) {
        // A null argument is ignored, keeping the previous resources and leaving the base theme
        // untouched.
        if (resources != null) {
            this.resources = resources;
            // Clearing is skipped when ReflectionHacks.init has not resolved the accessor; a
            // failed write is only logged, and the new resources stay in place.
            if (ReflectionHacks.ContextImplHolder.themeField != null && ReflectionHacks.ContextImplHolder.themeField.getField() != null) {
                try {
                    ReflectionHacks.ContextImplHolder.themeField.set(getBaseContext(), null);
                    logger.d("Clear ContextImpl.mTheme success!");
                } catch (Reflect.FieldAccessError e) {
                    logger.e("Clear ContextImpl.mTheme failed!", e);
                }
            }
        }
    }

    @Override
    public AssetManager getAssets() {
        if (resources != null) {
            return resources.getAssets();
        }
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        if (resources != null) {
            return resources;
        }
        return super.getResources();
    }
}
