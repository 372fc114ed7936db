/*
 * Draws the player's ship as a fixed-size icon placed beside the planet it is currently at. When
 * the map refreshes, redraw compares the laid-out position with the position computed from the
 * current planet. If they differ, it moves the layout to the new spot and plays a translate
 * animation from the old spot, showing the travel icon while the animation runs.
 */
package com.sytarel.spacefortune.views.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.ShipRecord;

public class ShipView extends MapObjectView {

	private Paint paint;
	private Bitmap idleIcon;
	private Bitmap travelIcon;
	private Rect srcRect;
	private Rect dstRect;
	/**
	 * Field initialisers run after the superclass constructor, so mapView is already set when
	 * dpToPx is called here.
	 */
	private final int iconSize = (int) dpToPx(40);
	/**
	 * Speed in dp per second. It sets the animation duration in redraw.
	 */
	private final int travelSpeed = 220;
	private ShipRecord ship;
	private boolean travelling;
	
	public ShipView(Context context, SpaceMapContentView mapView, ShipRecord ship) {
		super(context, mapView);
		this.ship = ship;
		initBitmaps(context);
		
	}

	private void initBitmaps(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		
		idleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ship_map_icon);
		travelIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ship_map_icon_travel);
		// The source rectangle is taken from the idle icon and is used for the travel icon as
		// well.
		srcRect = new Rect(0, 0, idleIcon.getWidth(), idleIcon.getHeight());
		dstRect = new Rect(0, 0, iconSize, iconSize);
	}

	@Override
	public int getWorldLeft() {
		PlanetRecord planet = ship.getCurrentPlanet();
		return planet.getxCoord() + planet.getSize() + (int)dpToPx(14);
	}

	@Override
	public int getWorldTop() {
		PlanetRecord planet = ship.getCurrentPlanet();
		// Both offsets are added to the current planet's coordinates. On y, adding moves the
		// anchor upward, because worldToViewY flips the axis.
		return planet.getyCoord() + planet.getSize() + iconSize / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(travelling ? travelIcon : idleIcon, srcRect, dstRect, paint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(iconSize, iconSize);
	}
	
	@Override
	public void redraw() {
		super.redraw();
		// Here getX and getY still hold the last laid-out position, because setPosition only
		// requests a new layout. The animation therefore starts offset by old minus new and slides
		// to zero, so the icon appears to travel from the old spot.
		if (getX() != getViewX() || getY() != getViewY()) {
			int newX = getViewX();
			int newY =  getViewY();
			setPosition(newX, newY);
			TranslateAnimation anim = new TranslateAnimation(getX() - newX, 0, getY() - newY, 0);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			// Duration is the distance in dp divided by 220 dp/s. For example, a 440 dp move takes
			// 440 / 220 * 1000 = 2000 ms.
			float distancePx = (float) MathUtils.distance((int)getX(), (int)getY(), newX, newY);
			anim.setDuration((long)(pxToDp(distancePx) / travelSpeed * 1000));
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The travel icon shows only while the animation runs, and invalidate swaps
					// the bitmap at each edge of it.
					travelling = true;
					invalidate();
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					travelling = false;
					invalidate();
				}
				@Override
				public void onAnimationRepeat(Animation animation) { }
			});
			startAnimation(anim);
		}
	}
}
