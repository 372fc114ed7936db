/*
 * Game rules for trading, cargo, ship modules, buildings, time, production, goals and exploration,
 * all acting on record objects kept in the DataStore. Actions such as buyItem, sellItem,
 * buyModule, travelTo or explore check their preconditions through Logger.require, change balances
 * and stock loads, record deals and new buildings in the store, update goal scores, and then run
 * the registered callbacks. Cargo space comes from cargo modules at 10 units each, per storage
 * type. The player field is shared state: setPlayer must be called before methods that use
 * getPlayer, such as addToHold, processProduction and isGoalMet.
 */
package com.sytarel.spacefortune.entities;

import com.sytarel.spacefortune.helpers.RandomPicker;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.GameEnums;
import com.sytarel.spacefortune.model.entities.Entity;
import com.sytarel.spacefortune.model.entities.EventFeedback;
import com.sytarel.spacefortune.model.records.BuildingLoadRecord;
import com.sytarel.spacefortune.model.records.BuildingOfferRecord;
import com.sytarel.spacefortune.model.records.DealHistoryRecord;
import com.sytarel.spacefortune.model.records.EventRecord;
import com.sytarel.spacefortune.model.records.ExplorationRecord;
import com.sytarel.spacefortune.model.records.ExplorationStockRecord;
import com.sytarel.spacefortune.model.records.GoalRecord;
import com.sytarel.spacefortune.model.records.MagazineRecord;
import com.sytarel.spacefortune.model.records.ModuleLoadRecord;
import com.sytarel.spacefortune.model.records.ModuleRecord;
import com.sytarel.spacefortune.model.records.OfferRecord;
import com.sytarel.spacefortune.model.records.PlanetRecord;
import com.sytarel.spacefortune.model.records.PlayerRecord;
import com.sytarel.spacefortune.model.records.ShipRecord;
import com.sytarel.spacefortune.model.records.StockLoadRecord;
import com.sytarel.spacefortune.model.records.StockRecord;
import com.sytarel.spacefortune.model.records.WorldRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TradeManager {
    /**
     * Callbacks run after state-changing actions; addListener keeps each one at most once,
     * comparing with equals.
     */
    private ArrayList<Callback> listeners = new ArrayList<Callback>();

    /**
     * Current player, used by the hold, production, travel, goal and storage helpers; null until
     * setPlayer is called.
     */
    private PlayerRecord player;

    /**
     * Same singleton that ModelProvider.getTradeManager returns.
     */
    public static TradeManager getInstance() {
        return TradeManagerImpl.getInstance();
    }

    public void addListener(Callback callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(Callback callback) {
        listeners.remove(callback);
    }

    private void notifyListeners() {
        // count is read once, so a listener added during a notification is first called on the
        // next one.
        for (int i = 0, count = listeners.size(); i < count; i++) {
            Callback listener = listeners.get(i);
            listener.run();
        }
    }

    //init
    public PlayerRecord getPlayer() {
        return player;
    }

    public void setPlayer(PlayerRecord player) {
        this.player = player;
    }

    public PlanetRecord findPlanet(long id) {
        // The cast throws ClassCastException if the id belongs to another entity type.
        Entity entity = DataStoreProvider.getDataStore().getById(id);

        return (PlanetRecord) entity;
    }

    public int getAmountHeld(StockRecord stock, ShipRecord ship) {

        // Returns the amount of the first load matching by stock type, or 0 when the ship holds
        // none of it.
        for (StockLoadRecord load : ship.getStockLoads()) {
            if (load.getStock().getType() == stock.getType()) {
                return load.getAmount();
            }
        }

        return 0;
    }
    public int getStorageUsed(int storageType, ShipRecord ship) {
        int result = 0;
        // Sums every load whose stock uses this storage type, across all stock types; e.g. loads
        // of 4 and 6 in one storage type give 10.
        for (StockLoadRecord load : ship.getStockLoads()) {
            if (load.getStock().getStorageType() == storageType) {
                result += load.getAmount();
            }
        }

        return result;
    }

    public int getTotalStock(PlayerRecord player) {
        List<StockLoadRecord> storages = player.getShip().getStockLoads();
        // Adds the loads of each magazine the query returns for this player, so the total covers
        // the ship and the player's magazines.
        for (Entity e : DataStoreProvider.getDataStore().query("Magazine", "playerId =" + player.getId())) {
            MagazineRecord storage = (MagazineRecord) e;
            storages.addAll(storage.getStockLoads());
        }
        int result = 0;
        for (StockLoadRecord load : storages) {
            result += load.getAmount();
        }
        return result;
    }

    public int getFreeSpace(int storageType, ShipRecord ship) {

        int storageUsed = getStorageUsed(storageType, ship);

        // E.g. two matching cargo modules give 20 capacity; with 13 units used, 7 remain.
        return getStorageCapacity(storageType, ship) - storageUsed;
    }

    public int getStorageCapacity(int storageType, ShipRecord ship) {
        // Each cargo module of the matching storage type holds 10 units.
        return 10 * countModulesOf(GameEnums.MODULE_TYPE_CARGO, storageType, ship);
    }

    public void buyItem(OfferRecord offer, int amount, PlayerRecord player) {
        int cost = offer.getPrice() * amount;

        Logger.require(cost <= player.getBalance(), "Buying at cost: " + cost + " while balance is: " + player.getBalance());
        // Positive supply is the amount on sale; sellItem treats negative supply as demand.
        Logger.require(amount <= offer.getSupply(), "Buying items amount: " + amount + " while supply is: " + offer.getSupply());
        addToHold(offer.getStock(), amount, player.getShip(), false);
        // Balance, supply and hold are checked before the balance is debited.
        player.setBalance(player.getBalance() - cost);

        // E.g. supply 10, buying 4 leaves 6.
        offer.setSupply(offer.getSupply() - amount);

        //****record in deal history
        DealHistoryRecord deal = new DealHistoryRecord();
        // Each deal gets a fresh id from the store before it is saved.
        deal.setId(DataStoreProvider.getDataStore().getNextId());
        deal.setOffer(offer);
        deal.setPlayer(player);
        deal.setAmount(amount);
        deal.setPrice(offer.getPrice());
        deal.setTime(player.getWorld().getTime());//world time, not real time
        deal.setLocalTimestamp(System.currentTimeMillis());//local time for cleanup purposes
        DataStoreProvider.getDataStore().save(deal);

        //***check goal potential completion
        String goalKey = GameEnums.goalNameWithStock(GameEnums.GOAL_TYPE_BUY, offer.getStock().getType());
        // Buy scores accumulate per stock type and are compared with goal values in isGoalMet.
        int amountTraded = player.getScore(goalKey);
        player.setScore(goalKey, amountTraded + amount);

        notifyListeners();
    }

    public void sellItem(OfferRecord offer, int amount, PlayerRecord player) {
        int cost = offer.getPrice() * amount;

        // E.g. supply -8 means demand 8; selling 3 passes this check and later moves supply to -5.
        Logger.require(amount <= -offer.getSupply(), "Selling items amount: " + amount + " while demand is: " + -offer.getSupply());
        // Balance is credited once removeFromHold has checked what the hold has.
        removeFromHold(offer.getStock(), amount, player.getShip(), false);
        player.setBalance(player.getBalance() + cost);

        offer.setSupply(offer.getSupply() + amount);

        //****record in deal history
        DealHistoryRecord deal = new DealHistoryRecord();
        deal.setId(DataStoreProvider.getDataStore().getNextId());
        deal.setOffer(offer);
        deal.setPlayer(player);
        deal.setAmount(amount);
        deal.setPrice(offer.getPrice());
        deal.setTime(player.getWorld().getTime());
        deal.setLocalTimestamp(System.currentTimeMillis());//local time for cleanup purposes
        DataStoreProvider.getDataStore().save(deal);

        //***check goal potential completion
        String goalKey = GameEnums.goalNameWithStock(GameEnums.GOAL_TYPE_SELL, offer.getStock().getType());
        // Sell scores accumulate per stock type in the same way as buy scores.
        int amountTraded = player.getScore(goalKey);
        player.setScore(goalKey, amountTraded + amount);

        notifyListeners();
    }


    /**
     * Shared by buyItem, stowCargo and the exploration flow; callers here pass notify false and
     * notify once after all their own changes.
     */
    private void addToHold(StockRecord stock, int amount, ShipRecord ship, boolean notify) {
        int capacity = getFreeSpace(stock.getStorageType(), ship);
        // Compares this amount with the space left for the storage type.
        Logger.require(amount <= capacity, "Buying items amount: " + amount + " while free capacity is: " + capacity);
        // Merges into an existing load of the same stock type, otherwise creates a new load.
        List<StockLoadRecord> holds = ship.getStockLoads();
        boolean itemExists = false;
        for (StockLoadRecord load : holds) {
            if (load.getStock().getType() == stock.getType()) {
                load.setAmount(load.getAmount() + amount);
                // The GATHER score is set to the new held total, not incremented.
                getPlayer().setScore(GameEnums.goalNameWithStock(GameEnums.GOAL_TYPE_GATHER, stock.getType()), load.getAmount());
                itemExists = true;
                break;
            }
        }

        if (!itemExists) {
            StockLoadRecord load = new StockLoadRecord();
            // The new load gets an id but is not saved to the store here; it lives in the ship's
            // load list, which is written back below.
            load.setId(DataStoreProvider.getDataStore().getNextId());
            load.setAmount(amount);
            load.setHolder(ship);
            load.setStock(stock);
            holds.add(load);
            ship.setStockLoads(holds);
            getPlayer().setScore(GameEnums.goalNameWithStock(GameEnums.GOAL_TYPE_GATHER, stock.getType()), load.getAmount());
        }
        if (notify) {
            notifyListeners();
        }
    }

    private void removeFromHold(StockRecord stock, int amount, ShipRecord ship, boolean notify) {
        // Only the first matching load is counted, the same load the loop below reduces.
        int held = getAmountHeld(stock, ship);
        Logger.require(amount <= held, "Removing items amount: " + amount + " while in hold is: " + held);
        List<StockLoadRecord> holds = ship.getStockLoads();
        for (StockLoadRecord load : holds) {
            if (load.getStock().getType() == stock.getType()) {
                // A load that reaches 0 stays in the list.
                load.setAmount(load.getAmount() - amount);
                getPlayer().setScore(GameEnums.goalNameWithStock(GameEnums.GOAL_TYPE_GATHER, stock.getType()), load.getAmount());
                break;
            }
        }
        if (notify) {
            notifyListeners();
        }
    }

    /**
     * Unlike addToHold, there is no capacity check and no gather score; production and returned
     * exploration rewards come through here.
     */
    private void addToStorage(StockRecord stock, int amount, MagazineRecord storage, boolean notify) {

        List<StockLoadRecord> holds = storage.getStockLoads();
        boolean itemExists = false;
        for (StockLoadRecord load : holds) {
            if (load.getStock().getType() == stock.getType()) {
                load.setAmount(load.getAmount() + amount);
                itemExists = true;
                break;
            }
        }

        if (!itemExists) {
            StockLoadRecord load = new StockLoadRecord();
            load.setId(DataStoreProvider.getDataStore().getNextId());
            load.setAmount(amount);
            load.setHolder(storage);
            load.setStock(stock);
            holds.add(load);
            storage.setStockLoads(holds);
        }
        if (notify) {
            notifyListeners();
        }
    }

    public void stowCargo(StockLoadRecord load, int amount, ShipRecord ship) {
        // The source load is reduced only after addToHold has checked the ship's free space.
        Logger.require(amount <= load.getAmount(), "Trying to transfer " + amount + " while available is " + load.getAmount());
        StockRecord stock = load.getStock();
        addToHold(stock, amount, ship, false);
        load.setAmount(load.getAmount() - amount);
        notifyListeners();
    }

    public void sellCargo(StockLoadRecord load, int amount, PlayerRecord player) {
        removeFromHold(load.getStock(), amount, player.getShip(), false);
        // Each item sold this way credits 1 to the balance, e.g. 5 items add 5.
        player.setBalance(player.getBalance() + amount * 1);
        notifyListeners();
    }

    public int countFreeModules(int freeModuleType, ShipRecord ship) {
        // Free modules are the ones whose storage type is -1.
        return countModulesOf(freeModuleType, -1, ship);
    }

    public int countModulesOfType(ModuleRecord module, ShipRecord ship) {
        return countModulesOf(module.getType(), module.getStorageType(), ship);
    }

    /**
     * Returns the amount of the first load whose module matches both type and storage type, or 0.
     */
    public int countModulesOf(int type, int storageType, ShipRecord ship) {
        List<ModuleLoadRecord> moduleLoads = ship.getModuleLoads();
        for (ModuleLoadRecord load : moduleLoads) {
            ModuleRecord module = load.getModule();
            if (module.getType() == type &&
                    module.getStorageType() == storageType) {
                return load.getAmount();
            }
        }
        return 0;
    }

    public int getModuleCount(ShipRecord ship) {
        int result = 0;
        for (ModuleLoadRecord load : ship.getModuleLoads()) {
            result += load.getAmount();
        }
        return result;
    }

    public int getTotalCapacity(ShipRecord ship) {
        // E.g. module capacity 8 plus 3 structure modules gives 8 + 3 * 2 = 14 slots.
        return ship.getModuleCapacity() + countFreeModules(GameEnums.MODULE_TYPE_STRUCTURE, ship) * 2;
    }

    public int getFreeCapacity(ShipRecord ship) {
        // Every installed module takes one slot, whatever its type.
        return getTotalCapacity(ship) - getModuleCount(ship);
    }

    public List<ModuleLoadRecord> getModules(ShipRecord ship) {

        return ship.getModuleLoads();
    }

    public int getAvailableModules(ModuleRecord module, ShipRecord ship) {
        // Cargo modules not needed for the cargo on board; e.g. 3 modules and 25 units used give 3
        // - ceil(2.5) = 0.
        return countModulesOfType(module, ship) - (int) Math.ceil(getStorageUsed(module.getStorageType(), ship) / 10.0);
    }

    public int getStorageReserve(ModuleRecord module, ShipRecord ship) {
        // Modules kept busy by stored cargo; e.g. 21 units give ceil(2.1) = 3.
        return (int) Math.ceil(getStorageUsed(module.getStorageType(), ship) / 10.0);
    }

    /**
     * A positive amount buys and a negative one sells; cost is signed so one balance update below
     * handles both.
     */
    public void buyModule(ModuleLoadRecord load, int amount, PlayerRecord player) {
        int cost = 0;
        if (amount >= 0) {
            // E.g. price 50 and amount 2 give cost -100, so the balance must be at least 100.
            cost = -load.getModule().getPrice() * amount;
            Logger.require(player.getBalance() + cost >= 0, "Buying at cost: " + -cost + " while balance is: " + player.getBalance());
            Logger.require(getFreeCapacity(load.getShip()) >= amount, "Buying " + amount + " while capacity left is: " + getFreeCapacity(load.getShip()));
        } else {
            // For amount -1 the cost is plus the sell value, which is credited to the balance.
            cost = -MathUtils.moduleSellValue(load.getModule()) * amount;
            Logger.require(-amount <= load.getAmount(), "Selling modules amount: " + amount + " while on ship is: " + load.getAmount());
        }
        player.setBalance(player.getBalance() + cost);
        // Adding a negative amount removes the sold modules from the load.
        load.setAmount(load.getAmount() + amount);
        notifyListeners();
    }

    public void buyBuilding(BuildingOfferRecord offer, int amount, PlayerRecord player) {
        // Null when the player has no buildings from this offer yet; selling then fails the check
        // below.
        BuildingLoadRecord buildingLoadRecord = offer.findBuildingLoadForPlayer(player.getId());

        int cost = 0;
        if (amount >= 0) {
            cost = -offer.getPrice() * amount;
            Logger.require(player.getBalance() + cost >= 0, "Buying buildings at cost: " + -cost + " while balance is: " + player.getBalance());
        } else {
            cost = -MathUtils.buildingSellValue(offer) * amount;
            Logger.require((buildingLoadRecord != null), "Selling buildings while no existing buildingLoad object");
            Logger.require(-amount <= buildingLoadRecord.getAmount(), "Selling buildings amount: " + amount + " while on planet is: " + buildingLoadRecord.getAmount());
        }
        player.setBalance(player.getBalance() + cost);

        // An existing load is updated in place; otherwise a new one is created and saved to the
        // store.
        if (buildingLoadRecord != null) {
            buildingLoadRecord.setAmount(buildingLoadRecord.getAmount() + amount);
        } else {
            buildingLoadRecord = new BuildingLoadRecord();
            buildingLoadRecord.setId(DataStoreProvider.getDataStore().getNextId());
            buildingLoadRecord.setBuildingId(offer.getBuildingId());
            buildingLoadRecord.setPlanetId(offer.getPlanetId());
            buildingLoadRecord.setPlayerId(player.getId());

            buildingLoadRecord.setAmount(amount);
            DataStoreProvider.getDataStore().save(buildingLoadRecord);
        }
        notifyListeners();
    }
    //time-based stuff and events

    private void advanceTime(int delta, WorldRecord world, List<EventFeedback> eventFeedbacks) {
        Logger.require(delta >= 0, "timeDelta in advanceTime can't be negative");
        world.setTime(world.getTime() + delta);
        List<EventFeedback> fbs = EventProcessor.getInstance().collectFeedback(world);
        // Feedback is handed back only when the caller passes a list; travelTo passes null.
        if (eventFeedbacks != null) {
            eventFeedbacks.addAll(fbs);
        }
    }

    public void handleEvent(EventRecord event, WorldRecord world) {
        // Links the event to the world before saving it.
        event.setWorld(world);
        DataStoreProvider.getDataStore().save(event);
    }

    public void markHandled(EventRecord event) {
        // Only sets the flag; nothing is saved and no listener is notified here.
        event.setHandled(true);
    }

    public void travelTo(ShipRecord shipRecord, PlanetRecord planetRecord) {
        // Time on the current player's world advances by the turns needed for the distance before
        // the ship is moved.
        advanceTime(MathUtils.travelTurnsForDistance(MathUtils.distanceBetween(shipRecord, planetRecord), shipRecord), getPlayer().getWorld(), null);
        shipRecord.setCurrentPlanet(planetRecord);
        notifyListeners();
    }

    public void processProduction(WorldRecord world) {
        // Goes over every building load in the store and skips those whose player is in another
        // world.
        ArrayList<BuildingLoadRecord> buildings = DataStoreProvider.getDataStore().queryAll("BuildingLoad");
        for (BuildingLoadRecord loadRecord : buildings) {
            if (loadRecord.getPlayer().getWorldId() != world.getId()) {
                continue;
            }
            if (loadRecord.getBuilding().getType() == GameEnums.BUILDING_TYPE_FACTORY) {
                MagazineRecord magazine = loadRecord.getPlanet().findMagazineForPlayer(loadRecord.getPlayerId());
                StockRecord stock = loadRecord.getBuilding().getStock();
                // Each factory building yields one unit of its stock per call, e.g. 3 factories
                // add 3.
                int amount = loadRecord.getAmount() * 1;
                String goalKey = GameEnums.goalNameWithStock(GameEnums.GOAL_TYPE_PRODUCE, stock.getType());
                // Produce scores go to the player set with setPlayer.
                int amountProduced = getPlayer().getScore(goalKey);
                getPlayer().setScore(goalKey, amountProduced + amount);
                // Stock lands in the owner's magazine on that planet; no listeners are notified.
                addToStorage(stock, amount, magazine, false);
            }

        }
    }

    public void refreshVisibleStock(WorldRecord world) {
        // Only visible offers get new random supply from SupplyManager.
        for (PlanetRecord planet : world.getPlanets()) {
            for (OfferRecord offer : planet.getOffers()) {
                if (offer.isVisible()) {
                    SupplyManager.getInstance().randomizeSupply(offer);
                }
            }
        }
    }

    public List<OfferRecord> filterMarket(PlanetRecord planet, int offersPerTrade, boolean sell) {
        ArrayList<OfferRecord> offers = (ArrayList<OfferRecord>) planet.getOffers();
        for (int i = 0; i < offers.size(); i++) {
            OfferRecord offer = offers.get(i);
            // Drops hidden offers and those on the wrong side: when sell is true offers with a
            // negative supply modifier go, otherwise those with a positive one; a zero modifier
            // stays either way.
            if (!offer.isVisible() || (sell? (offer.getSupplyMod() < 0) : (offer.getSupplyMod() > 0))) {
                offers.remove(i);
                // Steps back so the element shifted into slot i is checked too.
                i--;
            }
        }

        Collections.sort(offers, new SupplyComparator());

        // Keeps the first offersPerTrade offers after sorting; e.g. 3 with 5 left removes index 3
        // twice.
        while (offersPerTrade < offers.size()) {
            offers.remove(offersPerTrade);
        }
        return offers;
    }

    public boolean isGoalMet() {
        List<GoalRecord> goals = getPlayer().getWorld().getGoals();
        // Every goal of the player's world must be reached; a world with no goals counts as met.
        for (int i = 0, count = goals.size(); i < count; i++ ) {
            GoalRecord goal = goals.get(i);
            String goalKey = goal.getScoreKey();
            int amountPlayerScored = getPlayer().getScore(goalKey);
            if (amountPlayerScored < goal.getGoalValue()) {
                return false;
            }
        }
        return true;
    }

    public void checkGoals() {
        // Listeners are told only when every goal is met.
        if (isGoalMet()) {
            notifyListeners();
        }
    }

    public boolean canExplore(ExplorationRecord exploration, ShipRecord ship) {
        List<ExplorationStockRecord> requiredStocks = exploration.getRequiredStocks();
        // Each required stock must be held in at least the required amount.
        for (ExplorationStockRecord record : requiredStocks) {
            int available = getAmountHeld(record.getStock(), ship);
            if (available < record.getAmount()) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<StockLoadRecord> explore(ExplorationRecord exploration, ShipRecord ship) {
        Logger.require(exploration.getExplorationsLeft() > 0, "Exploring site with no explorationsLeft");
        // One exploration is used up before the required stocks are taken from the hold.
        exploration.setExplorationsLeft(exploration.getExplorationsLeft() - 1);

        List<ExplorationStockRecord> requiredStock = exploration.getRequiredStocks();
        for (ExplorationStockRecord record : requiredStock) {
            // Each removal is checked by removeFromHold and updates the gather score.
            removeFromHold(record.getStock(), record.getAmount(), ship, false);
        }
        ArrayList<StockLoadRecord> result = new ArrayList<>();

        List<ExplorationStockRecord> reward = exploration.getRewardStocks();

        for (ExplorationStockRecord record : reward) {
            // Reward loads get no id or holder and are neither saved nor added to any hold here;
            // returnToStorage or stowCargo can take them.
            StockLoadRecord loadRecord = new StockLoadRecord();
            loadRecord.setStock(record.getStock());
            loadRecord.setAmount(rollYield(record.getAmount()));
            result.add(loadRecord);
        }
        notifyListeners();

        return result;
    }
    //normally distributed around base with sigma of half the base, at least 1
    private int rollYield(int base) {
        float sigma = base/2f;
        double gauss = RandomPicker.getInstance().getRandom().nextGaussian();
        // Works out to base plus sigma times gauss; e.g. base 10 gives 10 for gauss 0 and 15 for
        // gauss 1, while gauss -2.5 gives -2, which is raised to 1.
        int result = (int)Math.round(sigma * (gauss + 1) + base/2f);
        return result > 0? result : 1;
    }

    public void returnToStorage(StockLoadRecord loadRecord, ShipRecord ship) {
        // Adds the load's amount to the player's magazine on the ship's current planet and
        // notifies; the load itself is left unchanged.
        addToStorage(loadRecord.getStock(), loadRecord.getAmount(), ship.getCurrentPlanet().findMagazineForPlayer(getPlayer().getId()), true);
    }
}
