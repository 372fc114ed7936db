/*
 * Lists the module loads of the player's ship with a label of free module slots, and lets the
 * player buy or sell modules of a tapped type. A tap stores the row and opens choice dialog 7 when
 * the ship already holds that module type, otherwise amount dialog 1 in buy mode; the choice
 * dialog itself opens dialog 1 with a sell_mode or buy_mode flag. onAmountChosen hands any
 * non-zero amount to the trade manager's buyModule and redraws the list. The tab registers as a
 * trade manager listener in createTabContent and unregisters in clearReferences; while registered,
 * notifications arrive through run, which redraws the list and the capacity label.
 */
package com.sytarel.spacefortune.controllers.tabs;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.controllers.adapters.ModuleListAdapter;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.Callback;
import com.sytarel.spacefortune.entities.MathUtils;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.DialogHelper;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.helpers.ViewUtils;
import com.sytarel.spacefortune.model.records.ModuleLoadRecord;
import com.sytarel.spacefortune.model.records.ShipRecord;
import com.sytarel.spacefortune.views.dialogs.AmountDialog;
import com.sytarel.spacefortune.views.dialogs.AmountListener;
import com.sytarel.spacefortune.views.dialogs.SimpleChoiceDialog;

/**
 * A tab fragment managed by the ship detail fragment showing the player's ship module slots.
 */
public class ShipModulesTab extends BaseFragmentTab implements AdapterView.OnItemClickListener,
        Callback, AmountListener {

    /**
     * Built in createTabContent from the ship's module loads and set to null by clearReferences.
     */
    private ModuleListAdapter modulesAdapter;

    /**
     * Row tapped in onItemClick, shared by both dialogs and onAmountChosen, then reset to -1 after
     * an amount is chosen.
     */
    private int selectedIndex;

    /**
     * Creates a new instance of this fragment.
     * @param fragment the fragment managing the tabs
     */
    public ShipModulesTab(SFFragment fragment) {
        super(fragment);
    }

    @Override
    public View createTabContent(final String tag) {
        if (!tag.equals("SHIP_MODULES")) {
            return null;
        }
        View view = fragment.getActivity().getLayoutInflater().inflate(
                R.layout.tab_ship_modules, (ViewGroup) fragment.getView(), false);
        ListView listView = (ListView) view.findViewById(R.id.tab_ship_modules_list_view);
        // Prepare list contents
        modulesAdapter = new ModuleListAdapter(
                ModelProvider.getTradeManager().getPlayer().getShip().getModuleLoads());
        listView.setAdapter(modulesAdapter);
        listView.setEmptyView(view.findViewById(R.id.tab_ship_modules_list_view_empty_view));
        listView.setOnItemClickListener(this);
        // Update the capacity label
        updateCapacityLabel(
                (TextView) view.findViewById(R.id.tab_ship_modules_capacity_left_label));
        // Get notified from the trade manager so the amount of empty slots is correct
        ModelProvider.getTradeManager().addListener(this);
        return view;
    }

    /**
     * Takes the label as a parameter so it serves both the inflated view in createTabContent and
     * the activity's view in run; the free capacity is formatted into the capacity string.
     */
    private void updateCapacityLabel(TextView label) {
        ShipRecord ship = ModelProvider.getTradeManager().getPlayer().getShip();
        int freeSlots = ModelProvider.getTradeManager().getFreeCapacity(ship);
        label.setText(String.format(
                getActivity().getString(R.string.ship_modules_capacity_left),
                freeSlots));
    }

    @Override
    public void run() {
        // The ship's modules have changed, update the label and invalidate the ListView
        if (getActivity() != null) {
            ListView listView =
                    (ListView) getActivity().findViewById(R.id.tab_ship_modules_list_view);
            listView.invalidateViews();
            updateCapacityLabel(
                    (TextView) getActivity().findViewById(R.id.tab_ship_modules_capacity_left_label));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        ModuleLoadRecord moduleLoadRecord =
                (ModuleLoadRecord) modulesAdapter.getItem(selectedIndex);
        // If the ship holds such modules, let the player choose between selling and buying,
        // otherwise go straight to buying.
        int modulesHeld = ModelProvider.getTradeManager().countModulesOfType(
                moduleLoadRecord.getModule(), moduleLoadRecord.getShip());
        if (modulesHeld > 0) {
            DialogHelper.sendToGame(7);
        } else {
            // Flags buy mode so createDialog configures the dialog for buying.
            DialogHelper.sendToGame(1,
                    ViewUtils.bundleOf("buy_mode", true));
        }
    }

    @Override
    public void onTabShown() {
        super.onTabShown();
    }

    @Override
    public void onTabHidden() {
        super.onTabHidden();
    }

    @Override
    public void clearReferences() {
        super.clearReferences();
        this.modulesAdapter = null;
        // Ends the registration made in createTabContent, so run is no longer called on this tab.
        ModelProvider.getTradeManager().removeListener(this);
    }

    @Override
    public Dialog createDialog(int id, final Bundle args) {
        switch (id) {
            case 7:
                // Ask the player if he wants to sell or buy modules
                final ModuleLoadRecord moduleLoadRecord =
                        (ModuleLoadRecord) modulesAdapter.getItem(selectedIndex);
                final SimpleChoiceDialog dialog = new SimpleChoiceDialog(getActivity());
                // The yes button carries the sell label and the no button the buy label, as set in
                // setContent below; each dismisses the choice dialog before requesting dialog 1
                // with its flag.
                dialog.setYesListener(button -> {
                    dialog.dismiss();
                    // Pressed the sell button
                    Bundle choiceArgs = new Bundle();
                    choiceArgs.putBoolean("sell_mode", true);
                    DialogHelper.sendToGame(1, choiceArgs);
                });
                dialog.setNoListener(button -> {
                    dialog.dismiss();
                    // Pressed the buy button
                    Bundle choiceArgs = new Bundle();
                    choiceArgs.putBoolean("buy_mode", true);
                    DialogHelper.sendToGame(1, choiceArgs);
                });
                Resources resources = getActivity().getResources();
                // Example: an amount of 1 uses the single-module string; an amount of 3 uses the
                // plural string formatted with 3.
                dialog.setContent(
                        null,
                        resources.getString(R.string.ship_modules_buy_or_sell_text,
                                moduleLoadRecord.getAmount() == 1
                                        ? resources.getString(R.string.ship_modules_single)
                                        : resources.getString(R.string.ship_modules_many,
                                        moduleLoadRecord.getAmount())),
                        resources.getString(R.string.ship_modules_sell),
                        resources.getString(R.string.ship_modules_buy));
                return dialog;
            case 1:
                final ModuleLoadRecord moduleLoad =
                        (ModuleLoadRecord) modulesAdapter.getItem(selectedIndex);
                // Only buy_mode is read: a sell request carries sell_mode instead, so getBoolean
                // finds no buy_mode key and returns false, selecting sell.
                boolean buyMode = args.getBoolean("buy_mode");
                AmountDialog amountDialog = new AmountDialog(getActivity());
                amountDialog.setTitleText(
                        getActivity().getString(
                                buyMode ? R.string.ship_modules_trade_buy
                                        : R.string.ship_modules_trade_sell));
                amountDialog.setSubtitleText(ResourceMapper.getModuleName(getActivity(),
                        moduleLoad.getModule()));
                amountDialog.setAmountText(0);
                amountDialog.setListener(this);
                amountDialog.setMinAmount(0);
                if (buyMode) {
                    // Buy mode passes the module price negated, as the buy tab does with offer
                    // prices, while sell mode passes the sell value from MathUtils.
                    amountDialog.setIncreaseMode(-moduleLoad.getModule().getPrice());
                    // Allow the player to buy up to the number of free module slots on the ship,
                    // or the maximum that his balance allows
                    amountDialog.setMaxAmount(
                            Math.min(
                                    ModelProvider.getTradeManager().getPlayer().getBalance()
                                        / moduleLoad.getModule().getPrice(),
                                    ModelProvider.getTradeManager().getFreeCapacity(moduleLoad.getShip())));
                } else {
                    amountDialog.setIncreaseMode(
                            MathUtils.moduleSellValue(moduleLoad.getModule()));
                    // Selling is bounded by how many modules of this type the ship holds.
                    amountDialog.setMaxAmount(
                            ModelProvider.getTradeManager().countModulesOfType(
                                    moduleLoad.getModule(), moduleLoad.getShip()));
                    // onAmountChosen tests amount != 0 rather than > 0, so non-zero amounts of
                    // either sign reach buyModule.
                    amountDialog.setNegative(true);
                }
                // The mode's help text is followed by a blank line and the module's own help text.
                amountDialog.setHelpText(
                        getActivity().getString((buyMode
                                ? R.string.ship_modules_trade_buy_help
                                : R.string.ship_modules_trade_sell_help))
                        + "\n\n"
                        + getActivity().getString(ResourceMapper.getModuleHelpRes(moduleLoad.getModule())));
                return amountDialog;
            default:
                return null;
        }
    }

    @Override
    public void onAmountChosen(int amount) {
        // Read before the amount check, through the index saved when the row was tapped.
        ModuleLoadRecord moduleLoad = (ModuleLoadRecord) modulesAdapter.getItem(selectedIndex);
        if (amount != 0) {
            ModelProvider.getTradeManager().buyModule(moduleLoad, amount,
                    ModelProvider.getTradeManager().getPlayer());
            ListView listView =
                    (ListView) fragment.getView().findViewById(R.id.tab_ship_modules_list_view);
            // Drops any checked row state, then invalidateViews redraws the visible rows from the
            // adapter.
            listView.clearChoices();
            listView =
                    (ListView) fragment.getView().findViewById(R.id.tab_ship_modules_list_view);
            listView.invalidateViews();
        }
        // Cleared whether or not a trade took place.
        selectedIndex = -1;
    }
}
