// Stand-in for a tooltip library: the text, in the given style, in a popup beside its anchor view.
// Like a view added to a window, the popup is on screen at once when its anchor is in a window, and
// placed again once the anchor is laid out; an anchor not yet in a window is waited for. The close
// policy (a touch, a timeout) or hide() removes it.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    /**
     * Only TOP and CENTER exist here, while the library also has LEFT, RIGHT and BOTTOM. showTask
     * centres any gravity that is not TOP.
     */
    public enum Gravity {
        TOP, CENTER
    }

    public static class ClosePolicy {

        public static final ClosePolicy TOUCH_ANYWHERE_CONSUME = new ClosePolicy();
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static class Builder {

        private View anchor;
        private Gravity gravity;
        private CharSequence text;
        private ClosePolicy closePolicy;
        private long timeout;
        private int styleId;

        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            this.gravity = gravity;
            return this;
        }

        public Builder text(Resources resources, int textId) {
            this.text = resources.getText(textId);
            return this;
        }

        public Builder closePolicy(ClosePolicy closePolicy, long timeout) {
            this.closePolicy = closePolicy;
            this.timeout = timeout;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static class TooltipView {

        private final Builder builder;
        private final PopupWindow popup;

        private final Runnable showTask = new Runnable() {
            @Override
            public void run() {
                View content = popup.getContentView();
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int[] location = new int[2];
                builder.anchor.getLocationInWindow(location);
                int x = location[0] + (builder.anchor.getWidth() - content.getMeasuredWidth()) / 2;
                int y = builder.gravity == Gravity.TOP
                        ? location[1] - content.getMeasuredHeight()
                        : location[1] + (builder.anchor.getHeight() - content.getMeasuredHeight()) / 2;
                if (popup.isShowing()) {
                    popup.update(x, y, -1, -1);
                    return;
                }
                popup.showAtLocation(builder.anchor, android.view.Gravity.NO_GRAVITY, x, y);
                if (builder.timeout > 0) {
                    builder.anchor.postDelayed(hideTask, builder.timeout);
                }
            }
        };

        private final Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        TooltipView(Context context, Builder builder) {
            this.builder = builder;
            TextView textView = new TextView(context, null, 0, builder.styleId);
            textView.setText(builder.text);
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The kind of policy makes no difference here. Any non-null policy closes the tooltip
            // on every touch, inside or outside, and consumes that touch.
            if (builder.closePolicy != null) {
                popup.setOutsideTouchable(true);
                popup.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        hide();
                        return true;
                    }
                });
            }
        }

        /** Shows the tooltip now if the anchor is in a window, else once it is; places it after layout. */
        public void show() {
            if (builder.anchor.isAttachedToWindow()) {
                showTask.run();
            }
            builder.anchor.post(showTask);
        }

        public void hide() {
            builder.anchor.removeCallbacks(showTask);
            builder.anchor.removeCallbacks(hideTask);
            popup.dismiss();
        }

        /** Like a view's isShown: true only while the popup is on screen, not while it waits for a window. */
        public boolean isShown() {
            return popup.isShowing();
        }
    }
}
