/*
 * Places map objects at pixel positions derived from world coordinates. A subclass supplies its
 * world top-left corner. The owning map converts that corner to layout pixels, and the view writes
 * the result into AbsoluteLayout params when it is attached and on each setPosition call. Scaling
 * and dp conversion go through the map, so every child uses the same factors.
 */
package com.sytarel.spacefortune.views.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public abstract class MapObjectView extends View {

	protected final SpaceMapContentView mapView;

	public MapObjectView(Context context, SpaceMapContentView mapView) {
		super(context);
		this.mapView = mapView;
	}

	abstract public int getWorldLeft();

	abstract public int getWorldTop();

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The position is written on attach, which means a view added to the map is placed without
		// any separate call.
		setPosition(getViewX(), getViewY());
	}

	protected int scale(int x) {
		return mapView.scale(x);
	}

	protected float dpToPx(float dp) {
		return mapView.dpToPx(dp);
	}

	protected float pxToDp(float px) {
		return mapView.pxToDp(px);
	}

	public int getViewX() {
		return mapView.worldToViewX(getWorldLeft());
	}

	public int getViewY() {
		return mapView.worldToViewY(getWorldTop());
	}

	public void setPosition(int x, int y) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Params of any other layout type are replaced, not cast. Existing AbsoluteLayout params
		// are changed in place, and that change only shows after requestLayout.
		if (lp == null || !(lp instanceof AbsoluteLayout.LayoutParams)) {
			lp = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
			setLayoutParams(lp);
		} else {
			AbsoluteLayout.LayoutParams alp = (AbsoluteLayout.LayoutParams) lp;
			alp.x = x;
			alp.y = y;
			requestLayout();
		}
	}
	
	public void redraw() {
		invalidate();
	}
}
