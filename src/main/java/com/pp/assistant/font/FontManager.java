package com.pp.assistant.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.common.sharedata.ShareDataManager;
import com.pp.assistant.PPApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * The app's own fonts, read from assets/fonts/ once and shared. They are used when the server's
 * config allows them (key_custom_font_enabled) and the build carries the default font; otherwise
 * text keeps the system font.
 */
public final class FontManager {

    /**
     * The font of a piece of text; the value is the fontStyle attribute's.
     */
    public enum FontStyle {
        DEFAULT(0, "fonts/regular.ttf"),
        BOLD(1, "fonts/bold.ttf"),
        MEDIUM(2, "fonts/medium.ttf"),
        BUTTON(3, "fonts/medium.ttf"),
        TAB_TITLE(4, "fonts/medium.ttf");

        public final int value;
        final String assetPath;

        FontStyle(int value, String assetPath) {
            this.value = value;
            this.assetPath = assetPath;
        }

        public static FontStyle fromValue(int value) {
            for (FontStyle style : values()) {
                if (style.value == value) {
                    return style;
                }
            }
            return DEFAULT;
        }
    }

    private static FontManager instance;

    private final Map<FontStyle, Typeface> typefaces = new EnumMap<FontStyle, Typeface>(FontStyle.class);
    private Boolean fontsAvailable;

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public final boolean isCustomFontEnabled() {
        return ShareDataManager.getInstance().getBoolean("key_custom_font_enabled", true) && hasFonts();
    }

    private synchronized boolean hasFonts() {
        if (fontsAvailable == null) {
            fontsAvailable = assetExists(FontStyle.DEFAULT.assetPath);
        }
        return fontsAvailable;
    }

    private static boolean assetExists(String path) {
        AssetManager assets = PPApplication.getAppContext().getAssets();
        try {
            InputStream in = assets.open(path);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The typeface of the style; a style whose file is missing uses the default one.
     */
    public final synchronized Typeface getTypeface(FontStyle style) {
        Typeface typeface = typefaces.get(style);
        if (typeface == null) {
            AssetManager assets = PPApplication.getAppContext().getAssets();
            String path = assetExists(style.assetPath) ? style.assetPath : FontStyle.DEFAULT.assetPath;
            try {
                typeface = Typeface.createFromAsset(assets, path);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(style, typeface);
        }
        return typeface;
    }

    /**
     * Gives the text views in the view, the view itself included, the app's fonts: a
     * CustomFontView keeps its own style, other text views get the default.
     */
    public final void applyFont(View view) {
        if (!isCustomFontEnabled() || view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            applyFontRecursively((ViewGroup) view, FontStyle.DEFAULT, 0);
        } else {
            applyFont(view, styleOf(view, FontStyle.DEFAULT), -1);
        }
    }

    /**
     * @param textStyle Typeface style bits (BOLD, ITALIC), or -1 to keep the view's own
     */
    public final void applyFont(View view, FontStyle style, int textStyle) {
        if (!(view instanceof TextView) || !isCustomFontEnabled()) {
            return;
        }
        TextView textView = (TextView) view;
        if (textStyle < 0) {
            Typeface current = textView.getTypeface();
            textStyle = current == null ? 0 : current.getStyle();
        }
        textView.setTypeface(getTypeface(style), textStyle);
    }

    public final void applyFontRecursively(ViewGroup group, FontStyle style, int textStyle) {
        if (!isCustomFontEnabled()) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyFontRecursively((ViewGroup) child, style, textStyle);
            } else if (child instanceof TextView) {
                applyFont(child, styleOf(child, style), textStyle == 0 ? -1 : textStyle);
            }
        }
    }

    private static FontStyle styleOf(View view, FontStyle fallback) {
        return view instanceof CustomFontView ? ((CustomFontView) view).getCustomFount() : fallback;
    }
}
