/*
 * Dialog of actions for a chosen planet: travel there, open its detail or trade screen, or cancel.
 * showPlanet stores the planet and fills the title, type, travel cost and top market offers. Every
 * button handler reads that stored planet, so showPlanet must run before the dialog is used.
 * Travel goes through the trade manager for the player's ship, while info and trade ask
 * GameActivity.instance to show a fragment with the planet id under the key planetId. It leaves
 * the default cancel behaviour in place.
 */
package com.sytarel.spacefortune.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.adapters.TopOfferGridAdapter;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.GameEnums;
import com.sytarel.spacefortune.model.records.PlanetRecord;

public class PlanetContextDialog extends Dialog {

	protected PlanetRecord planet;

	public PlanetContextDialog(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_planet_context);

		((Button) findViewById(R.id.dialog_planet_context_travel_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The ship passed is the player's own, fetched from the trade manager at
						// click time.
						ModelProvider.getTradeManager().travelTo(
								ModelProvider.getTradeManager().getPlayer().getShip(), planet);
						// Travel controls are hidden as the trip starts; showPlanet sets their
						// visibility afresh the next time the dialog is shown.
						setActionsVisible(View.INVISIBLE);
						PlanetContextDialog.this.dismiss();
					}
				});

		((Button) findViewById(R.id.dialog_planet_context_info_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a live activity instance, the button only dismisses.
						if (GameActivity.instance != null) {
							Bundle args = new Bundle();
							args.putLong("planetId", planet.getId());
							GameActivity.instance.showFragment(SFFragment.FragmentType.PLANET_DETAIL, args, false);
						}
						PlanetContextDialog.this.dismiss();
					}
				});

		((Button) findViewById(R.id.dialog_planet_context_trade_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (GameActivity.instance != null) {
							Bundle args = new Bundle();
							args.putLong("planetId", planet.getId());
							GameActivity.instance.showFragment(SFFragment.FragmentType.TRADE, args, false);
						}
						PlanetContextDialog.this.dismiss();
					}
				});

		((Button) findViewById(R.id.dialog_planet_context_cancel_button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PlanetContextDialog.this.cancel();
					}
				});
	}

	/**
	 * The energy-cost label and the travel button always share one visibility; INVISIBLE keeps
	 * their space in the layout, whereas GONE would not.
	 */
	private void setActionsVisible(int visibility) {
		findViewById(R.id.dialog_planet_context_energy_cost_label)
				.setVisibility(visibility);
		findViewById(R.id.dialog_planet_context_travel_button)
				.setVisibility(visibility);
	}

	public void showPlanet(PlanetRecord planet) {
		// The current-planet id checked below is read at call time, so reopening the dialog after
		// travel re-evaluates which actions show.
		this.planet = planet;

		((TextView) findViewById(R.id.dialog_planet_context_title_label))
				.setText(planet.getName());
		((TextView) findViewById(R.id.dialog_planet_context_subtitle_label))
				.setText(getContext().getString(
						ResourceMapper.getPlanetTypeNameRes(planet))
						.toLowerCase());

		// Travel is only offered for planets other than the current one
		if (planet.getId() == ModelProvider.getTradeManager()
				.getPlayer().getShip().getCurrentPlanet().getId()) {
			// In current planet
			setActionsVisible(View.INVISIBLE);

		} else {
			// Not in current planet
			int energyCost = MathUtils.travelTurnsTo(planet, ModelProvider
					.getTradeManager().getPlayer().getShip());
			((TextView) findViewById(R.id.dialog_planet_context_energy_cost_label))
					.setText(String.format(getContext()
							.getString(R.string.dialog_planet_context_energy_cost_format), energyCost));
			// The label above holds the turn count from MathUtils.travelTurnsTo, formatted as an
			// energy cost; the label and the travel button then show together.
			setActionsVisible(View.VISIBLE);
		}

		// Trade options are hidden for alien planets
		if (planet.getType() != GameEnums.PLANET_TYPE_ALIEN) {
			// Both grid adapters are rebuilt from filterMarket on every showPlanet, so a reused
			// dialog shows the new planet's offers.
			findViewById(R.id.dialog_planet_context_top_trade_section_layout)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.dialog_planet_context_trade_button)
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.dialog_planet_context_info_button))
					.setText(R.string.dialog_planet_context_info_trade_planet);

			// Setup grid views
			TopOfferGridAdapter supplyAdapter = new TopOfferGridAdapter(
					ModelProvider.getTradeManager().filterMarket(planet, 9, true),
					1);
			((GridView) findViewById(R.id.dialog_planet_context_top_supply_grid_view))
					.setAdapter(supplyAdapter);
			// Supply and demand grids differ only in the boolean passed to filterMarket and the
			// adapter's second argument.
			TopOfferGridAdapter demandAdapter = new TopOfferGridAdapter(
					ModelProvider.getTradeManager().filterMarket(planet, 9, false),
					2);
			((GridView) findViewById(R.id.dialog_planet_context_top_demand_grid_view))
					.setAdapter(demandAdapter);

		} else {
			// For alien planets the whole top-offer section collapses, the trade button becomes
			// invisible but keeps its space, and the info button gets the alien wording.
			findViewById(R.id.dialog_planet_context_top_trade_section_layout)
					.setVisibility(View.GONE);
			findViewById(R.id.dialog_planet_context_trade_button)
					.setVisibility(View.INVISIBLE);
			((Button) findViewById(R.id.dialog_planet_context_info_button))
					.setText(R.string.dialog_planet_context_info_alien_planet);
		}
	}
}
