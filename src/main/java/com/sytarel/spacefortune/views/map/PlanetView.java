/*
 * Draws one planet: an icon sized from the planet's size, the planet's name under it, and a glow
 * circle with a glow-styled name when the map reports this planet as the ship's current one. The
 * world anchor is offset from the planet's coordinates by half the planet size. The measured size
 * covers the icon plus extra room for the label. Each view decodes an icon once per planet type
 * and keeps it in its own cache.
 */
package com.sytarel.spacefortune.views.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.PlanetRecord;

import java.util.HashMap;

public class PlanetView extends MapObjectView {

	private final int labelPadding;
	
	private PlanetRecord planet;
	private Paint textPaint;
	private Paint glowPaint;
	private Rect bounds;
	private HashMap<Integer, Bitmap> bitmapCache;

	public PlanetView(Context context, SpaceMapContentView map,
			PlanetRecord planet) {
		super(context, map);
		// Converted once. It is the gap added around the icon when drawing and when measuring.
		labelPadding = (int) dpToPx(3);
		this.planet = planet;
		initPaints(context);
	}

	private void initPaints(Context context) {
		textPaint = new Paint();
		int paletteColor = context.getResources().getColor(R.color.color_palette_1);
		textPaint.setColor(paletteColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(dpToPx(20));
		// The layout editor skips the custom typeface lookup and keeps the default font.
		if (!isInEditMode()) {
			textPaint.setTypeface(ResourceMapper.getTypeface(context, Typeface.NORMAL));
		}
		textPaint.setAntiAlias(true);
		
		glowPaint = new Paint();
		paletteColor = context.getResources().getColor(R.color.color_palette_2);
		glowPaint.setColor(paletteColor);
		// The shadow, with radius 20 px in palette colour 1, makes the glow around everything
		// drawn with this paint: the highlight circle and the current planet's name.
		glowPaint.setShadowLayer(20, 0, 0, getResources().getColor(R.color.color_palette_1));
		glowPaint.setTextAlign(Paint.Align.CENTER);
		glowPaint.setTextSize(dpToPx(22));
		if (!isInEditMode()) {
			glowPaint.setTypeface(ResourceMapper.getTypeface(context, Typeface.NORMAL));
		}
		glowPaint.setAntiAlias(true);

		bounds = new Rect();
		bitmapCache = new HashMap<Integer, Bitmap>();
	}

	@Override
	public int getWorldLeft() {
		return planet.getxCoord() - planet.getSize() / 2;
	}

	@Override
	public int getWorldTop() {
		// World y grows upward, so adding half the size moves the anchor up. worldToViewY then
		// flips it into view space.
		return planet.getyCoord() + planet.getSize() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Moves the origin to the icon centre: across, to mid-view; down, by one scaled size plus
		// the padding. The padding above the icon gives room for the highlight circle's larger
		// radius.
		canvas.translate(canvas.getWidth() / 2, scale(planet.getSize()) + labelPadding);
		if (isCurrent()) {
			// Highlight circle behind the current planet
			canvas.drawCircle(0, 0, scale(planet.getSize()) + labelPadding, glowPaint);
		}
		int size = scale(planet.getSize());
		bounds.set(-size, -size, size, size);
		canvas.drawBitmap(loadBitmap(planet), null, bounds, textPaint);
		if (isCurrent()) {
			// The name's baseline sits 30 dp below the icon's bottom edge. The 50 dp added in
			// onMeasure leaves room for it.
			canvas.drawText(planet.getName(), 0, scale(planet.getSize())+ (int)dpToPx(30), glowPaint);
		} else {
			canvas.drawText(planet.getName(), 0, scale(planet.getSize())+ (int)dpToPx(30), textPaint);
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The measure specs are ignored. For example, planet size 60 gives scale(60) = dpToPx(20),
		// so the width is twice dpToPx(20) plus the padding.
		setMeasuredDimension(scale(planet.getSize()) * 2 + labelPadding, scale(planet.getSize()) * 2 + (int)dpToPx(50));
	}

	public PlanetRecord getPlanet() {
		return planet;
	}

	private boolean isCurrent() {
		return mapView.isCurrentPlanet(planet);
	}

	private Bitmap loadBitmap(PlanetRecord planet) {
		// Keyed by planet type, so one view decodes each type's icon only once. The cache belongs
		// to this view alone, so other PlanetViews decode their own copy.
		if (bitmapCache.containsKey(planet.getType())) {
			return bitmapCache.get(planet.getType());
		}
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				ResourceMapper.getPlanetIconRes(planet));
		bitmapCache.put(planet.getType(), bmp);
		return bmp;
	}
}
