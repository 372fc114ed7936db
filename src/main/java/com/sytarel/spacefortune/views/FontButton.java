/*
 * Button that swaps in ResourceMapper's normal-style typeface and text scale, skipped in the
 * layout editor, and always sets 1.3 line spacing. Each constructor calls applyFont after the
 * superclass has applied the XML attributes.
 */
package com.sytarel.spacefortune.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.sytarel.spacefortune.SpaceFortuneApplication;
import com.sytarel.spacefortune.helpers.ResourceMapper;

public class FontButton extends Button {

    public FontButton(Context context) {
        super(context);
        applyFont();
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        if (!isInEditMode()) {
            setTypeface(ResourceMapper.getTypeface(getContext(), Typeface.NORMAL), Typeface.NORMAL);
            float scale = ResourceMapper.getTextScale(getContext(), Typeface.NORMAL);
            if (scale != 1) {
                // getTextSize is in pixels and setTextSize takes sp, so the size is divided by
                // scaledDensity first: 32px at scaledDensity 2 is 16sp, and a scale of 1.25 gives
                // 20sp.
                setTextSize((getTextSize() / SpaceFortuneApplication.displayMetrics.scaledDensity) * scale);
            }
        }
        setLineSpacing(0, 1.3f);
    }


}
