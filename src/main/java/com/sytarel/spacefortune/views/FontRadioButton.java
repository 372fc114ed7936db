/*
 * RadioButton that takes ResourceMapper's normal-style typeface and text scale once its superclass
 * constructor has run; unlike the other Font views it leaves line spacing untouched.
 */
package com.sytarel.spacefortune.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.sytarel.spacefortune.SpaceFortuneApplication;
import com.sytarel.spacefortune.helpers.ResourceMapper;

public class FontRadioButton extends RadioButton {

    public FontRadioButton(Context context) {
        super(context);
        applyFont();
    }

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        if (!isInEditMode()) {
            setTypeface(ResourceMapper.getTypeface(getContext(), Typeface.NORMAL), Typeface.NORMAL);
            float scale = ResourceMapper.getTextScale(getContext(), Typeface.NORMAL);
            if (scale != 1) {
                // Pixel size divided by scaledDensity gives sp, the unit setTextSize expects: 24px
                // at density 1.5 is 16sp, and a scale of 0.9 makes it 14.4sp.
                setTextSize((getTextSize() / SpaceFortuneApplication.displayMetrics.scaledDensity) * scale);
            }
        }
    }


}
