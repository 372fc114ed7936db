/*
 * Resolves which planet a planet detail screen shows and fills the shared header from it.
 * onCreateView only sets planet and returns null. The planet comes from the "planetId" argument,
 * or else it is the ship's current planet. Subclasses call it first, inflate their own layout,
 * then pass that layout to populateHeader. The header compares the planet with the ship's position
 * to choose between a ship icon and a travel button. A travel click moves the ship and rebuilds
 * the same screen.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.records.PlanetRecord;

/**
 * Base fragment for planet details. Resolves the planet being viewed and populates the
 * header view; subclasses supply the tabs.
 */
public abstract class AbstractPlanetDetailFragment extends SFTabHostFragment {

    /**
     * Null until onCreateView runs; getPlanet, isCurrentPlanet and populateHeader all rely on it
     * being set.
     */
    protected PlanetRecord planet;	// planet being viewed

    public PlanetRecord getPlanet() {
        return planet;
    }

    public boolean isCurrentPlanet() {
        // Reads the ship again on each call, so the answer follows any travel done after the view
        // was built.
        return getPlanet().getId() == ModelProvider.getTradeManager().
                getPlayer().getShip().getCurrentPlanetId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // viewing the planet given in the arguments
            long planetId = getArguments().getLong("planetId", -1);
            Logger.require(planetId != -1, "Invalid argument provided for PlanetDetailFragment");
            planet = ModelProvider.getTradeManager().findPlanet(planetId);
        } else {
            // viewing current planet
            planet = ModelProvider.getTradeManager().getPlayer().getShip().getCurrentPlanet();
        }

        // PlanetDetailFragment ignores this return value and builds its own view; it only needs
        // the planet this call sets.
        return null;
    }

    /**
     * Populates planet detail header. Assumes that the layout is fragment_planet_detail.
     */
    protected void populateHeader(View view) {
        TextView planetNameLabel = (TextView) view.findViewById(R.id.fragment_planet_detail_planet_name_label);
        // Fills the title format with the planet name and its type name in lower case.
        planetNameLabel.setText(String.format(view.getContext().getString(R.string.planet_detail_title_format),
                planet.getName(),
                view.getContext().getString(ResourceMapper.getPlanetTypeNameRes(planet)).toLowerCase()));

        // planet icon
        ImageView planetIcon = (ImageView) view.findViewById(R.id.fragment_planet_detail_planet_icon);
        planetIcon.setImageResource(ResourceMapper.getPlanetIcon(planet));

        // travel button
        final Button travelButton = (Button) view.findViewById(R.id.fragment_planet_detail_planet_travel_button);
        View shipIcon = view.findViewById(R.id.fragment_planet_detail_planet_ship_icon);
        // When the ship is docked here, the travel button is hidden and the ship icon is shown
        // instead.
        if (planet.getId() == ModelProvider.getTradeManager().getPlayer().getShip().getCurrentPlanetId()) {
            travelButton.setVisibility(View.GONE);
            shipIcon.setVisibility(View.VISIBLE);
        } else {
        	travelButton.setVisibility(View.VISIBLE);
            shipIcon.setVisibility(View.GONE);
            int travelTurns = MathUtils.travelTurnsTo(planet,
            		ModelProvider.getTradeManager().getPlayer().getShip());
            // Turns are compared directly with energy: 5 turns with 3 energy disables the button,
            // while 3 turns with 3 energy leaves it enabled.
            if (travelTurns > ModelProvider.getTradeManager().getPlayer().getShip().
                    getCurrentEnergy()) {
                travelButton.setEnabled(false);
            } else {
                travelButton.setOnClickListener(v -> {
                    ModelProvider.getTradeManager().travelTo(ModelProvider.getTradeManager().getPlayer().
                            getShip(), planet);
                    // Shows the same fragment type again with the same arguments, so the header is
                    // rebuilt after the move.
                    GameActivity.instance.showFragment(getFragmentType(), getArguments(), false);
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
