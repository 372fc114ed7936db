/*
 * FrameLayout that passes its width and height to its SpaceMapContentView child as the viewport
 * whenever its size changes. init is empty, so the constructors add nothing beyond the superclass.
 */
package com.sytarel.spacefortune.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.views.map.SpaceMapContentView;

public class SpaceMapView extends FrameLayout {

    private SpaceMapContentView contentView;

    public SpaceMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SpaceMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpaceMapView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The child is looked up here, not in a constructor, because inflated children are added
        // only after the parent is built. When no such child exists, the null check skips the
        // call.
        contentView = (SpaceMapContentView) findViewById(R.id.fragment_map_map_content);
        if (contentView != null)
            contentView.setViewport(w, h);
    }

    private void init(Context context) {

    }


}
