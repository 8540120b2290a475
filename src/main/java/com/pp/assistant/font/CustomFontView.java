package com.pp.assistant.font;

/**
 * A view that carries its own font style; FontManager.applyFont(View) keeps it.
 */
public interface CustomFontView {

    FontManager.FontStyle getCustomFount();

    void setCustomFont(FontManager.FontStyle fontStyle);
}
