/*
 * Hosts planet and ship views at absolute pixel positions computed from world coordinates, and
 * pans the content in response to drags and flings. World coordinates have their origin at the
 * map's middle and y pointing up. worldToViewX and worldToViewY shift and flip them, and scale
 * divides by three before converting dp to px. The expected order is: setPlanets to create the
 * children, setViewport once the visible size is known, and then refresh after model changes.
 * Drags scroll directly, and flings run through the inner Flinger, which steps a Scroller with
 * posted runnables.
 */
package com.sytarel.spacefortune.views.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Scroller;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.ViewUtils;
import com.sytarel.spacefortune.model.GameEnums;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.ShipRecord;

import java.util.ArrayList;
import java.util.List;

public class SpaceMapContentView extends AbsoluteLayout implements
		GestureDetector.OnGestureListener {

	private ShipRecord ship;
	private List<PlanetRecord> planets;

	private int mapWidth;
	private int mapHeight;

	private GestureDetector gestureDetector;
	private int viewportWidth;
	private int viewportHeight;

	private Flinger flinger;
	private int scrollTargetX = 0;
	private int scrollTargetY = 0;
	private boolean scrollPending = false;
	
	private ShipView shipView;

	public SpaceMapContentView(Context context) {
		super(context);
		init(context);
	}

	public SpaceMapContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SpaceMapContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Gesture callbacks come back to this view's own listener methods.
		gestureDetector = new GestureDetector(this.getContext(), this,
				new Handler());
		flinger = new Flinger();
		// Children may draw past their bounds, so glows and labels outside a child's box stay
		// visible.
		setClipChildren(false);
		setClipToPadding(false);
		// The default map is 1000 by 1000 world units, which scale to dpToPx(333) px per side.
		setMapSize(1000, 1000);

		if (isInEditMode()) {
			planets = new ArrayList<PlanetRecord>();
			PlanetRecord testPlanet = new PlanetRecord();
			testPlanet.setName("Test");
			testPlanet.setSize(30);
			testPlanet.setxCoord(0);
			testPlanet.setyCoord(0);
			testPlanet.setId(-1);
			testPlanet.setType(GameEnums.PLANET_TYPE_AGRICULTURE);
			planets.add(testPlanet);

			ship = new ShipRecord();
			ship.setCurrentPlanetId(-1);
		}
	}

	public void setViewport(int width, int height) {
		viewportWidth = width;
		viewportHeight = height;
		// measure(0, 0) passes UNSPECIFIED specs. onMeasure then takes the larger of the scaled
		// map and the new viewport before scrolling.
		measure(0, 0);
		if (scrollPending) {
			// A target from setScrollTarget replaces centring. scrollTo does not clamp it.
			scrollTo(scrollTargetX, scrollTargetY);
		} else {
			// First puts the map centre in the middle of the viewport, then centerOnPlanet shifts
			// from there. For example, a 1000 px scaled map in a 400 px viewport scrolls to 300.
			scrollTo(scale(mapWidth) / 2 - width / 2, scale(mapHeight) / 2 - height / 2);
			centerOnPlanet();
		}
	}

	void centerOnPlanet() {
		PlanetRecord planet = ship.getCurrentPlanet();
		// scrollByClamped negates its deltas, so x is passed negated and y is not. World y grows
		// upward while view y grows downward (see worldToViewY). Needs ship with a current
		// planet.
		scrollByClamped(-scale(planet.getxCoord()), scale(planet.getyCoord()));
	}

	public void setMapSize(int width, int height) {
		mapWidth = width;
		mapHeight = height;
	}

	/**
	 * Only stores the target, and it is applied at the next setViewport. scrollPending stays true,
	 * so every later setViewport also scrolls to this target.
	 */
	public void setScrollTarget(int x, int y) {
		scrollTargetX = x;
		scrollTargetY = y;
		scrollPending = true;
	}

	public void setPlanets(List<PlanetRecord> planets, ShipRecord ship) {
		this.planets = planets;
		this.ship = ship;
		
		for (PlanetRecord planet : planets) {
			PlanetView planetView = new PlanetView(getContext(), this, planet);
			planetView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					PlanetView pv = (PlanetView) v;
					openPlanet(pv.getPlanet());
				}
			});
			addView(planetView);
		}
		
		// The ship view is added after all the planets, so it draws on top of them.
		shipView = new ShipView(getContext(), this, ship);
		shipView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShipFragment();
			}
		});
		addView(shipView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int desiredWidth = scale(mapWidth);
		int desiredHeight = scale(mapHeight);
		// The content is at least as large as the viewport. When the map is smaller on one axis,
		// scrollByClamped locks scrolling on that axis.
		int measuredWidth = Math.max(desiredWidth, viewportWidth);
		int measuredHeight = Math.max(desiredHeight, viewportHeight);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public void refresh() {
		
		invalidate();
		// Each child is cast to MapObjectView, so only such views may be added to this layout.
		for (int i = 0, count = this.getChildCount(); i < count; i++) {
			MapObjectView view = (MapObjectView)this.getChildAt(i);
			view.redraw();
		}
	}

	// Scrolls by the negated delta, keeping the scroll position inside the map bounds
	private void scrollByClamped(float dx, float dy) {
		int scrollDx = 0;
		if (dx != 0.0f) {
			// The new scroll x is getScrollX - dx, clamped to the range 0 to scaled width minus
			// viewport. For example, scroll 50 with dx 80 would give -30, so the step becomes -50
			// and lands at 0.
			if (scale(mapWidth) >= viewportWidth) {
				if (getScrollX() - dx < 0) {
					scrollDx = -getScrollX();
				} else if (getScrollX() - dx > scale(mapWidth) - viewportWidth) {
					scrollDx = scale(mapWidth) - viewportWidth - getScrollX();
				} else {
					scrollDx = (int) -dx;
				}
			} else {
				scrollDx = 0;
			}
		}
		int scrollDy = 0;
		if (dy != 0.0f) {
			if (scale(mapHeight) >= viewportHeight) {
				if (getScrollY() - dy < 0) {
					scrollDy = -getScrollY();
				} else if (getScrollY() - dy > scale(mapHeight) - viewportHeight) {
					scrollDy = scale(mapHeight) - viewportHeight - getScrollY();
				} else {
					scrollDy = (int) -dy;
				}
			} else {
				scrollDy = 0;
			}
		}
		scrollBy(scrollDx, scrollDy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onDown returns true, so the detector keeps getting the rest of each gesture that starts
		// on this view.
		return gestureDetector.onTouchEvent(event);
	}

	private void openPlanet(PlanetRecord planet) {
		// Does nothing when no GameActivity instance exists.
		if (GameActivity.instance != null) {
			Bundle args = new Bundle();
			args.putLong("planetId", planet.getId());
			DialogHelper.sendToGame(2, args);
		}
	}
	
	private void showShipFragment() {
		
		if (GameActivity.instance != null) {
			GameActivity.instance.showFragment(
					SFFragment.FragmentType.SHIP, null, false);
		}
	}

	int worldToViewX(int x) {
		// World x 0 lands at the map's horizontal middle. For example, mapWidth 1000 and x = -200
		// give scale(300) = dpToPx(100).
		return scale(x + mapWidth / 2);
	}

	int worldToViewY(int y) {
		// Flips y. With mapHeight 1000, world y 200 gives scale(300), which is above y 0 at
		// scale(500).
		return scale(mapHeight / 2 - y);
	}

	int scale(int x) {
		// The integer division runs before the conversion, so 1 and 2 scale to 0, and 100 scales
		// the same as 99, to dpToPx(33).
		return (int) dpToPx(x / 3);
	}

	float dpToPx(float dp) {
		return ViewUtils.dpToPx(dp);
	}

	public float pxToDp(float px) {
		return ViewUtils.pxToDp(px);
	}

	boolean isCurrentPlanet(PlanetRecord planet) {
		// Compares by id, and needs the ship to have a current planet.
		return ship.getCurrentPlanet().getId() == planet.getId();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A new touch stops any running fling.
		flinger.stopFling();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		flinger.startFling(Math.round(velocityX),
				Math.round(velocityY));
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		flinger.stopFling();
		// distanceX is the previous finger x minus the current one. Negating it here cancels the
		// negation inside scrollByClamped, so the content follows the finger. For example, a 10 px
		// drag right gives scrollBy(-10).
		scrollByClamped(-distanceX, -distanceY);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private class Flinger implements Runnable {
		private final Scroller scroller;
		private int lastX = 0;
		private int lastY = 0;

		Flinger() {
			scroller = new Scroller(getContext());
		}

		void startFling(int velocityX, int velocityY) {
			int initialX = getScrollX();
			int initialY = getScrollY();
			int maxX = scale(mapWidth) - viewportWidth;
			int maxY = scale(mapHeight) - viewportHeight;
			scroller.forceFinished(true);
			// The finger's velocity is negated, as the scroll offset moves against it.
			scroller.fling(initialX, initialY, -velocityX, -velocityY, 0, maxX, 0, maxY);
			Log.i("SpaceMapContentView", "starting fling at " + initialX + ", velocity is " +  velocityX);
			Log.i("SpaceMapContentView", "starting fling at " + initialY + ", velocity is " +  velocityY);
			lastX = initialX;
			lastY = initialY;
			// run executes on the UI thread and posts itself again for each step while the
			// scroller still has motion.
			post(this);
		}

		@Override
		public void run() {
			if (scroller.isFinished()) {
				Log.i("SpaceMapContentView", "scroller is finished, done with fling");
				return;
			}
			// Advances the scroller to the current time. It returns false once the fling has
			// ended.
			boolean more = scroller.computeScrollOffset();
			int x = scroller.getCurrX();
			// scrollByClamped negates lastX - x, so the view follows the scroller: when the scroller
			// moves from 100 to 110, the view scrolls by 10.
			int diffX = lastX - x;
			int y = scroller.getCurrY();
			int diffY = lastY - y;
			// lastX and lastY move only when a step scrolled, so a zero step loses nothing.
			if (diffX != 0 || diffY != 0) {
				scrollByClamped(diffX, diffY);
				lastX = x;
				lastY = y;
			}
			if (more) {
				post(this);
			}
		}

		void stopFling() {
			// After a forced finish, the next run returns at once, which ends the posting loop.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
			}
		}
	}

}
