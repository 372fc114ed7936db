/*
 * Walks the ship screens of the TEST game through GameActivity, using TradeTest's helpers to tap
 * list rows and dialog buttons. The single test buys 4 grain, checks the capacity grid and module
 * slots, and scraps the cargo. It then buys a structure, sells the crates module and checks the
 * slot counts again. Each step depends on the balance and cargo that the step before it left.
 */
package com.sytarel.spacefortune;

import static com.sytarel.spacefortune.GameTestSupport.*;
import static com.sytarel.spacefortune.TradeTest.*;
import static com.sytarel.spacefortune.model.GameEnums.*;
import static com.sytarel.spacefortune.scenario.ScenarioType.TEST;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.records.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the ship's capacity grid and module counts, trading modules, scrapping cargo. */
@RunWith(RobolectricTestRunner.class)
public class ShipTest {

    @Before
    public void setUp() {
        resetProcess();
    }

    private static String text(GameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String storage(int type) {
        return string(ResourceMapper.getStorageNameRes(type));
    }

    @Test
    public void statusModulesAndCargo() {
        GameActivity activity = startGame(TEST).get();
        PlayerRecord player = trade().getPlayer();
        trade().buyItem(offer(planet("ALPHA"), STOCK_TYPE_GRAIN), 4, player);
        navigate(activity, R.id.activty_game_navipanel_ship);

        // Headers, then name, free and total per storage type (grain goes in crates)
        GridView grid = activity.findViewById(R.id.tab_ship_status_capcity_grid_view);
        // Row 0 holds the headers, followed by one row per storage type from 1 to 3 giving its
        // name, free space and total space; the 4 grain leave 6 of the crates' 10 free.
        String[][] rows = {activity.getResources().getStringArray(R.array.ship_status_capacity_headers),
                {storage(1), "6", "10"}, {storage(2), "10", "10"}, {storage(3), "0", "0"}};
        // 21 cells are 7 rows of 3, and only the first 4 rows are checked.
        assertEquals(21, grid.getAdapter().getCount());
        for (int cell = 0; cell < 12; cell++) {
            // cell / 3 picks the row and cell % 3 the column; for example, cell 7 is row 2, column
            // 1, which holds "10".
            assertEquals(rows[cell / 3][cell % 3],
                    ((TextView) grid.getAdapter().getView(cell, null, grid)).getText().toString());
        }
        // 4 module slots, crates and container take 2
        assertEquals("4", text(activity, R.id.tab_ship_status_modules_max_label));
        assertEquals("2", text(activity, R.id.tab_ship_status_modules_free_label));

        // Cargo: scrap the grain at 1 a unit
        int balance = player.getBalance();
        selectTab(activity, "SHIP_CARGO");
        tap(activity, R.id.tab_ship_cargo_list_view, player.getShip().getStockLoads().get(0));
        // MAX then CONFIRM scraps all 4 units, so the balance gains 4.
        click(MAX, CONFIRM);
        assertEquals(balance + 4, player.getBalance());
        assertEquals(0, trade().getStorageUsed(1, player.getShip()));

        // Buy a structure (none held: no buy/sell choice), sell the crates module (test.json order)
        selectTab(activity, "SHIP_MODULES");
        ModuleLoadRecord crates = player.getShip().getModuleLoads().get(0);
        ModuleLoadRecord structure = player.getShip().getModuleLoads().get(2);
        balance = player.getBalance();
        tap(activity, R.id.tab_ship_modules_list_view, structure);
        // One PLUS raises the amount to 1 before confirming.
        click(PLUS, CONFIRM);
        assertEquals(1, structure.getAmount());
        tap(activity, R.id.tab_ship_modules_list_view, crates);
        // Crates are held, so a choice dialog comes first; its yes button leads to selling, and
        // MAX then sells every crates module.
        click(R.id.dialog_simple_choice_yes_button, MAX, CONFIRM);
        assertEquals(0, crates.getAmount());
        // The net change is the structure's price paid minus nothing else, plus the crates' sell
        // value from MathUtils received.
        assertEquals(balance - structure.getModule().getPrice() + MathUtils.moduleSellValue(crates.getModule()),
                player.getBalance());
        // A structure adds 2 slots
        selectTab(activity, "SHIP_STATUS");
        // 6 slots with 4 free leaves 2 in use after the crates left and the structure came.
        assertEquals("6", text(activity, R.id.tab_ship_status_modules_max_label));
        assertEquals("4", text(activity, R.id.tab_ship_status_modules_free_label));
    }
}
