/*
 * TextView that takes ResourceMapper's normal-style typeface and text scale at run time, and in
 * every mode sets line spacing to 1.3 times the font's default. All three constructors route
 * through applyFont.
 */
package com.sytarel.spacefortune.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytarel.spacefortune.SpaceFortuneApplication;
import com.sytarel.spacefortune.helpers.ResourceMapper;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        applyFont();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        if (!isInEditMode()) {
            setTypeface(ResourceMapper.getTypeface(getContext(), Typeface.NORMAL), Typeface.NORMAL);
            float scale = ResourceMapper.getTextScale(getContext(), Typeface.NORMAL);
            // The mapper's scale multiplies the size in sp, not pixels: 30px at scaledDensity 3 is
            // 10sp, so a scale of 1.2 yields 12sp.
            if (scale != 1) {
                setTextSize((getTextSize() / SpaceFortuneApplication.displayMetrics.scaledDensity) * scale);
            }
        }
        setLineSpacing(0, 1.3f);
    }


}
