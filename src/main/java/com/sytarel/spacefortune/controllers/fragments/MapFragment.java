/*
 * Shows the world map. onCreateView hands the map view the world size, planets and ship, restores
 * the saved scroll position and subscribes to trade manager events. onPause writes the scroll
 * position into the host's state bundle that the next onCreateView reads, and onDestroy
 * unsubscribes. Events refresh the map only while the active fragment is a map, and dialog id 2
 * opens a context dialog for a planet.
 */
package com.sytarel.spacefortune.controllers.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.entities.Callback;
import com.sytarel.spacefortune.entities.DataStoreProvider;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.entities.TradeManager;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.PlayerRecord;
import com.sytarel.spacefortune.model.records.WorldRecord;
import com.sytarel.spacefortune.views.dialogs.PlanetContextDialog;
import com.sytarel.spacefortune.views.map.SpaceMapContentView;

import java.util.List;

public class MapFragment extends SFFragment implements Callback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        // get references to components
        TradeManager tradeManager = ModelProvider.getTradeManager();
        PlayerRecord player = tradeManager.getPlayer();
        WorldRecord world = player.getWorld();
        List<PlanetRecord> planets = world.getPlanets();
        SpaceMapContentView mapContent = (SpaceMapContentView) view.findViewById(R.id.fragment_map_map_content);

        // set up map
        mapContent.setMapSize(world.getSize(), world.getSize());
        mapContent.setPlanets(planets, player.getShip());

        // check for restored scroll position
        Bundle savedState = getFragmentState();
        // Both keys must be present; a bundle with only one axis saved is ignored.
        if (savedState != null && savedState.containsKey("SCROLL_X") && savedState.containsKey("SCROLL_Y")) {
            mapContent.setScrollTarget(savedState.getInt("SCROLL_X"), savedState.getInt("SCROLL_Y"));
        }

        // add listeners
        tradeManager.addListener(this);

        onMapViewReady(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        // save screen position
        SpaceMapContentView mapContent = (SpaceMapContentView) getActivity().findViewById(R.id.fragment_map_map_content);
        Bundle bundle = getFragmentState();
        bundle.putInt("SCROLL_X", mapContent.getScrollX());
        bundle.putInt("SCROLL_Y", mapContent.getScrollY());

        super.onPause();
    }

    @Override
    public void onDestroy() {
        ModelProvider.getTradeManager().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void setFragmentType() {
        type = FragmentType.MAP;
    }

    /**
     * Hook for subclasses; the event path in run calls it with a null view, so an override must
     * accept null.
     */
    public void onMapViewReady(View view) {
        // no-op
    }

    @Override
    public Dialog createDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
            case 2:
                dialog = new PlanetContextDialog(getActivity());
                // The planet is looked up by the "planetId" long in args; any other dialog id
                // returns null.
                PlanetRecord planet = (PlanetRecord) DataStoreProvider.getDataStore().getById(args.getLong("planetId"));
                ((PlanetContextDialog) dialog).showPlanet(planet);
                break;
        }
        return dialog;
    }

    @Override
    public void run() {
        // Active means the host's current fragment has the MAP type, compared by type rather than
        // by instance.
        if (isActiveFragment()) {
            onMapViewReady(null);
            View view = getView();
            if (view != null) {
                view.invalidate();
                ((SpaceMapContentView) view.findViewById(R.id.fragment_map_map_content)).refresh();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false replaces the base behaviour of showing the map and reports the back
        // press as not handled.
        return false;
    }
}
