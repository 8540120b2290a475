/*
 * A TextView that reads a custom font style and a text style from XML and applies them. When
 * FontManager has custom fonts on, the font is applied through it, and the bold bit is removed
 * from the text style when the custom style is BOLD. When custom fonts are off, only BOLD has an
 * effect, as a platform bold typeface. setCustomFont repeats the same rules at run time.
 */
package com.pp.assistant.view.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pp.assistant.R;
import com.pp.assistant.font.CustomFontView;
import com.pp.assistant.font.FontManager.FontStyle;
import com.pp.assistant.font.FontManager;

/**
 * 设置自定义字体的 TextView
 */
public class FontTextView extends TextView implements CustomFontView {

    private FontStyle customFont = FontStyle.DEFAULT;

    private int fontStyle = 0;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the font setup is skipped and the default typeface stays.
        if (isInEditMode()) {
            return;
        }
        if (attrs != null) {
            //自定义字体
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
            // Without the attribute the style stays DEFAULT.
            if(ta.hasValue(0))
                customFont = FontStyle.fromValue(ta.getInt(0, 0));
            //textStyle
            TypedArray othersAttr = context.obtainStyledAttributes(attrs, com.android.internal.R.styleable.TextAppearance);
            fontStyle = othersAttr.getInt(2, 0);
            ta.recycle();
            othersAttr.recycle();
        }
        if (FontManager.getInstance().isCustomFontEnabled()) {
            if (customFont == FontStyle.BOLD) {
                // With textStyle bold|italic (Typeface.BOLD 1 | ITALIC 2 = 3) and custom font
                // BOLD, 2 is passed on, so only italic goes with the bold font.
                fontStyle &= ~(Typeface.BOLD);
            }
            FontManager.getInstance().applyFont((View) this, customFont, fontStyle);
        } else{
            if (customFont == FontStyle.BOLD) {
                // Other custom styles leave the typeface unchanged when custom fonts are off.
                setTypeface(this.getTypeface(), Typeface.BOLD | fontStyle);
            }
        }
    }

    public FontStyle getCustomFount() {
        return customFont;
    }

    /**
     * fontStyle is changed in place, so a bold bit cleared here stays cleared for later calls.
     */
    public void setCustomFont(FontStyle customFont) {
        this.customFont = customFont;
        if (FontManager.getInstance().isCustomFontEnabled()) {
            if (this.customFont == FontStyle.BOLD) {
                fontStyle &= ~(Typeface.BOLD);
            }
            FontManager.getInstance().applyFont((View) this, this.customFont, fontStyle);
        }else{
            if (customFont == FontStyle.BOLD) {
                setTypeface(this.getTypeface(), Typeface.BOLD | fontStyle);
            }
        }
    }

}
