/*
 * Builds the starting set of entities for a game and saves each one into a DataStore, taking every
 * id from store.getNextId. populateDefaults adds the fixed catalogue: stock types with their
 * storage types, cargo and other ship modules, and buildings. loadScenario reads the scenario's
 * JSON asset and creates, in order, the world and its goals, the players, the planets with their
 * offers, building offers, explorations and per-player magazines, one ship per player with its
 * modules, and the world's scheduled events. It ends by asking the trade manager to refresh
 * visible stock for the new world, then returns the created players.
 */
package com.sytarel.spacefortune.entities;

import android.content.Context;

import com.google.gson.Gson;
import com.sytarel.spacefortune.helpers.RandomPicker;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.GameEnums;
import com.sytarel.spacefortune.model.entities.Event;
import com.sytarel.spacefortune.model.entities.Stock;
import com.sytarel.spacefortune.model.records.BuildingOfferRecord;
import com.sytarel.spacefortune.model.records.BuildingStockRecord;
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
import com.sytarel.spacefortune.model.records.StockRecord;
import com.sytarel.spacefortune.model.records.WorldRecord;
import com.sytarel.spacefortune.scenario.ScenarioType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility that creates entities (stocks, modules, buildings) necessary for game.
 */
public class ScenarioLoader {

	/**
	 * Shared instance, created lazily by getInstance; the class keeps no other state.
	 */
	private static ScenarioLoader instance;

	public static ScenarioLoader getInstance() {
		if (instance == null) {
			instance = new ScenarioLoader();
		}
		return instance;
	}

	/**
	 * Adds stocks, then modules, then buildings; ids come out in that order because each record
	 * takes the next id as it is created.
	 */
	public void populateDefaults(DataStore store) {
		addStocks(store);
		addModules(store);
		addBuildings(store);
	}

	private void addStocks(DataStore store) {
		// stock type => storage type
		HashMap<Integer, Integer> typeToStorage = new HashMap<Integer, Integer>();
		// Each stock type is paired with the kind of cargo storage it uses.
		typeToStorage.put(GameEnums.STOCK_TYPE_ART, GameEnums.STORAGE_TYPE_CRATES);
		typeToStorage.put(GameEnums.STOCK_TYPE_CATTLE, GameEnums.STORAGE_TYPE_LIVESTOCK);
		typeToStorage.put(GameEnums.STOCK_TYPE_COAL, GameEnums.STORAGE_TYPE_ORE);
		typeToStorage.put(GameEnums.STOCK_TYPE_DRUGS, GameEnums.STORAGE_TYPE_CRATES);
		typeToStorage.put(GameEnums.STOCK_TYPE_ELECTRONICS, GameEnums.STORAGE_TYPE_CRATES);
		typeToStorage.put(GameEnums.STOCK_TYPE_EXOTIC_ANIMALS, GameEnums.STORAGE_TYPE_LIVESTOCK);
		typeToStorage.put(GameEnums.STOCK_TYPE_EXPLOSIVES, GameEnums.STORAGE_TYPE_DANGEROUS);
		typeToStorage.put(GameEnums.STOCK_TYPE_FABRICS, GameEnums.STORAGE_TYPE_CRATES);
		typeToStorage.put(GameEnums.STOCK_TYPE_FRUITS, GameEnums.STORAGE_TYPE_CRATES);
		typeToStorage.put(GameEnums.STOCK_TYPE_GOLD, GameEnums.STORAGE_TYPE_ORE);
		typeToStorage.put(GameEnums.STOCK_TYPE_GRAIN, GameEnums.STORAGE_TYPE_CRATES);
		typeToStorage.put(GameEnums.STOCK_TYPE_INDUSTRIAL_CHEMICALS, GameEnums.STORAGE_TYPE_LIQUID);
		typeToStorage.put(GameEnums.STOCK_TYPE_IRON, GameEnums.STORAGE_TYPE_ORE);
		typeToStorage.put(GameEnums.STOCK_TYPE_MACHINES, GameEnums.STORAGE_TYPE_CONTAINER);
		typeToStorage.put(GameEnums.STOCK_TYPE_PETROLEUM, GameEnums.STORAGE_TYPE_LIQUID);
		typeToStorage.put(GameEnums.STOCK_TYPE_POULTRY, GameEnums.STORAGE_TYPE_LIVESTOCK);
		typeToStorage.put(GameEnums.STOCK_TYPE_ROCKET_FUEL, GameEnums.STORAGE_TYPE_LIQUID);
		typeToStorage.put(GameEnums.STOCK_TYPE_SPARE_PARTS, GameEnums.STORAGE_TYPE_CRATES);
		typeToStorage.put(GameEnums.STOCK_TYPE_STEEL, GameEnums.STORAGE_TYPE_CONTAINER);
		typeToStorage.put(GameEnums.STOCK_TYPE_TITANIUM, GameEnums.STORAGE_TYPE_ORE);
		typeToStorage.put(GameEnums.STOCK_TYPE_CONSUMER_GOODS, GameEnums.STORAGE_TYPE_CRATES);
		typeToStorage.put(GameEnums.STOCK_TYPE_URANIUM, GameEnums.STORAGE_TYPE_DANGEROUS);
		typeToStorage.put(GameEnums.STOCK_TYPE_VEHICLES, GameEnums.STORAGE_TYPE_CONTAINER);
		typeToStorage.put(GameEnums.STOCK_TYPE_WATER, GameEnums.STORAGE_TYPE_LIQUID);
		typeToStorage.put(GameEnums.STOCK_TYPE_WEAPONS, GameEnums.STORAGE_TYPE_DANGEROUS);
		typeToStorage.put(GameEnums.STOCK_TYPE_ALIEN_ARTIFACTS, GameEnums.STORAGE_TYPE_CONTAINER);

		// create stock entities
		for (int stockType : typeToStorage.keySet()) {
			// One StockRecord per distinct key. HashMap iteration order, not the order of the put
			// calls above, decides which stock gets which id.
			StockRecord stockRecord = new StockRecord();
			stockRecord.setId(store.getNextId());
			stockRecord.setType(stockType);
			stockRecord.setStorageType(typeToStorage.get(stockType));

			store.save(stockRecord);
		}
	}

	private void addModules(DataStore store) {
		// create static stock modules
		ModuleRecord cargoCrates = new ModuleRecord();
		// Six cargo modules follow, one per storage type, so every storage type used by the stocks
		// above has a matching cargo module.
		cargoCrates.setId(store.getNextId());
		cargoCrates.setType(GameEnums.MODULE_TYPE_CARGO);
		cargoCrates.setStorageType(GameEnums.STORAGE_TYPE_CRATES);

		store.save(cargoCrates);

		ModuleRecord cargoContainer = new ModuleRecord();
		cargoContainer.setId(store.getNextId());
		cargoContainer.setType(GameEnums.MODULE_TYPE_CARGO);
		cargoContainer.setStorageType(GameEnums.STORAGE_TYPE_CONTAINER);

		store.save(cargoContainer);

		ModuleRecord cargoDangerous = new ModuleRecord();
		cargoDangerous.setId(store.getNextId());
		cargoDangerous.setType(GameEnums.MODULE_TYPE_CARGO);
		cargoDangerous.setStorageType(GameEnums.STORAGE_TYPE_DANGEROUS);

		store.save(cargoDangerous);

		ModuleRecord cargoLiquid = new ModuleRecord();
		cargoLiquid.setId(store.getNextId());
		cargoLiquid.setType(GameEnums.MODULE_TYPE_CARGO);
		cargoLiquid.setStorageType(GameEnums.STORAGE_TYPE_LIQUID);

		store.save(cargoLiquid);

		ModuleRecord cargoLivestock = new ModuleRecord();
		cargoLivestock.setId(store.getNextId());
		cargoLivestock.setType(GameEnums.MODULE_TYPE_CARGO);
		cargoLivestock.setStorageType(GameEnums.STORAGE_TYPE_LIVESTOCK);

		store.save(cargoLivestock);

		ModuleRecord cargoOre = new ModuleRecord();
		cargoOre.setId(store.getNextId());
		cargoOre.setType(GameEnums.MODULE_TYPE_CARGO);
		cargoOre.setStorageType(GameEnums.STORAGE_TYPE_ORE);

		store.save(cargoOre);

		// other modules
		ModuleRecord engineUpgrade = new ModuleRecord();
		engineUpgrade.setId(store.getNextId());
		engineUpgrade.setType(GameEnums.MODULE_TYPE_ENGINES);
		// The non-cargo modules get -1 as storage type instead of one of the STORAGE_TYPE
		// constants.
		engineUpgrade.setStorageType(-1);

		store.save(engineUpgrade);

		ModuleRecord hullExtension = new ModuleRecord();
		hullExtension.setId(store.getNextId());
		hullExtension.setType(GameEnums.MODULE_TYPE_STRUCTURE);
		hullExtension.setStorageType(-1);

		store.save(hullExtension);

		ModuleRecord explorerProbe = new ModuleRecord();
		explorerProbe.setId(store.getNextId());
		explorerProbe.setType(GameEnums.MODULE_TYPE_EXPLORER);
		explorerProbe.setStorageType(-1);

		store.save(explorerProbe);
	}

	private void addBuildings(DataStore store) {
		// a factory for each stock
		for (int stockType = Stock.TYPE_FIRST_ONE; stockType <= Stock.TYPE_LAST_ONE; stockType++) {
			// The bounds are inclusive, so the loop makes TYPE_LAST_ONE − TYPE_FIRST_ONE + 1
			// factories. This range comes from Stock and is separate from the stock map in
			// addStocks.
			BuildingStockRecord factory = new BuildingStockRecord();
			factory.setId(store.getNextId());
			factory.setType(GameEnums.BUILDING_TYPE_FACTORY);
			factory.setStockType(stockType);

			store.save(factory);
		}

		// trade office
		BuildingStockRecord office = new BuildingStockRecord();
		office.setId(store.getNextId());
		office.setType(GameEnums.BUILDING_TYPE_OFFICE);
		// Unlike the factories, the office gets -1 as stock type.
		office.setStockType(-1);

		store.save(office);
	}

	public List<PlayerRecord> loadScenario(
			DataStore store, Context ctx, ScenarioType scenarioType, String[] playerNames) {
		String json = ResourceMapper.readAssetText(ctx, scenarioType);
		Gson gson = new Gson();
		// Gson turns an untyped JSON object into maps and lists and every JSON number into a
		// Double. That is why numeric values below are cast to Double and then truncated with
		// intValue: "worldSize": 12 becomes 12.0 and then 12.
		Map<String, Object> scenario = gson.fromJson(json, Map.class);
		Map<String, Object> global = (Map<String, Object>) scenario.get("global");

		// create world record
		WorldRecord world = new WorldRecord();
		world.setId(store.getNextId());
		// Game time starts at 1.
		world.setTime(1);
		world.setSize(((Double) global.get("worldSize")).intValue());
		world.setTurnLimit(((Double) global.get("turnLimit")).intValue());
		world.setScenarioId(scenarioType.getId());

		store.save(world);

		// create goals, add them to the world
		List<Map<String, Object>> goalsList = (List<Map<String, Object>>) global.get("goals");
		// Each goal is built from its JSON map and linked to the world object. The list is read
		// without a null check, so the scenario must supply goals under global.
		for (Map<String, Object> goalData : goalsList) {
			GoalRecord goal = new GoalRecord(goalData);
			goal.setId(store.getNextId());
			goal.setWorld(world);

			store.save(goal);
		}

		// create player record each name
		ArrayList<PlayerRecord> players = new ArrayList<PlayerRecord>();
		// Players are created before the planets because the planet loop gives each player a
		// magazine on every planet. Every player starts with the same balance from global, and the
		// given name becomes the player's unique id.
		for (int i = 0; i < playerNames.length; i++) {
			PlayerRecord player = new PlayerRecord();
			player.setId(store.getNextId());
			player.setWorldId(world.getId());
			player.setUniqueId(playerNames[i]);
			player.setBalance(((Double) global.get("balance")).intValue());

			store.save(player);

			players.add(player);
		}

		// planets
		List<Map<String, Object>> planetsList = (List<Map<String, Object>>) scenario.get("planets");
		ArrayList<PlanetRecord> startPlanets = new ArrayList<PlanetRecord>();
		for (Map<String, Object> planetData : planetsList) {
			PlanetRecord planet = new PlanetRecord(planetData);
			planet.setId(store.getNextId());
			planet.setWorldId(world.getId());

			store.save(planet);

			// Each planet entry needs an isStartPlanet boolean, because unboxing a missing value
			// throws NullPointerException.
			if ((Boolean) planetData.get("isStartPlanet")) {
				startPlanets.add(planet);
			}

			// create offers and add them to the planet
			List<Map<String, Object>> offers = (List<Map<String, Object>>) planetData.get("offers");
			// offers, buildingOffers and explorations are optional for each planet; a planet
			// without one of these keys simply skips that step.
			if (offers != null) {
				for (Map<String, Object> offerData : offers) {
					OfferRecord offer = new OfferRecord(offerData);
					offer.setId(store.getNextId());
					offer.setPlanetId(planet.getId());

					store.save(offer);
				}
			}

			// building offers
			List<Map<String, Object>> buildingOffers = (List<Map<String, Object>>) planetData.get("buildingOffers");
			if (buildingOffers != null) {
				for (Map<String, Object> buildingOfferData : buildingOffers) {
					// Building offers, explorations and exploration stocks also receive the store
					// in their constructors; offers do not.
					BuildingOfferRecord buildingOffer = new BuildingOfferRecord(buildingOfferData, store);
					buildingOffer.setId(store.getNextId());
					buildingOffer.setPlanetId(planet.getId());

					store.save(buildingOffer);
				}
			}

			// explorations
			List<Map<String, Object>> explorations = (List<Map<String, Object>>) planetData.get("explorations");
			if (explorations != null) {
				for (Map<String, Object> explorationData : explorations) {
					ExplorationRecord exploration = new ExplorationRecord(explorationData, store);
					exploration.setId(store.getNextId());
					exploration.setPlanetId(planet.getId());

					// create exploration stocks
					// required stock
					List<Map<String, Object>> requiredStock = (List<Map<String, Object>>) explorationData.get("requiredStock");
					for (Map<String, Object> stockData : requiredStock) {
						// The reward flag is written into the JSON map before the record is built
						// from it, so one constructor serves both lists: false here, true for
						// rewardStock. Both lists are iterated without a null check, so every
						// exploration must supply them.
						stockData.put("reward", false);
						ExplorationStockRecord explorationStock = new ExplorationStockRecord(stockData, store);
						explorationStock.setId(store.getNextId());
						// Linking works before the exploration is saved because its id was
						// assigned above; the exploration itself is saved last, after its stocks.
						explorationStock.setExplorationId(exploration.getId());

						store.save(explorationStock);
					}
					// reward stock
					List<Map<String, Object>> rewardStock = (List<Map<String, Object>>) explorationData.get("rewardStock");
					for (Map<String, Object> stockData : rewardStock) {
						stockData.put("reward", true);
						ExplorationStockRecord explorationStock = new ExplorationStockRecord(stockData, store);
						explorationStock.setId(store.getNextId());
						explorationStock.setExplorationId(exploration.getId());

						store.save(explorationStock);
					}

					store.save(exploration);
				}
			}

			// create an empty magazine for each player on the planet
			for (PlayerRecord player : players) {
				// One magazine per player per planet, so 3 players and 4 planets give 12
				// magazines.
				MagazineRecord magazine = new MagazineRecord();
				magazine.setId(store.getNextId());
				magazine.setPlanetId(planet.getId());
				magazine.setPlayerId(player.getId());

				store.save(magazine);
			}

		}

		// The ships below are placed only on start planets, so a scenario without any is reported
		// as a failure.
		if (startPlanets.size() == 0) {
			Logger.fail("No start planets defined in scenario");
		}

		// create ships for players on initial planets (cyclically)
		// and fill them with modules
		Map<String, Object> shipData = (Map<String, Object>) scenario.get("ship");
		// Ships are dealt out to start planets round-robin: with 3 players and 2 start planets the
		// indexes go 0, 1, 0.
		int shipIdx = 0;
		for (PlayerRecord player : players) {
			// basic ship info
			ShipRecord ship = new ShipRecord();
			ship.setId(store.getNextId());
			ship.setModuleCapacity(((Double) shipData.get("moduleCapacity")).intValue());
			ship.setMaxEnergy(((Double) shipData.get("maxEnergy")).intValue());
			// Ships start with full energy.
			ship.setCurrentEnergy(ship.getMaxEnergy());
			ship.setCurrentPlanet(startPlanets.get(shipIdx));

			shipIdx = (shipIdx + 1) % startPlanets.size();

			// The ship is attached to its player here; this method does not save it directly.
			player.setShip(ship);

			// Every ship gets the same list of modules from the scenario's ship entry.
			List<Map<String, Object>> initialModules = (List<Map<String, Object>>) shipData.get("modules");
			for (Map<String, Object> moduleData : initialModules) {
				ModuleLoadRecord moduleLoad = new ModuleLoadRecord(moduleData, store);
				moduleLoad.setId(store.getNextId());
				moduleLoad.setShipId(ship.getId());
				// create module load records directly
				// and set the module's price from the scenario
				moduleLoad.getModule().setPrice(((Double) moduleData.get("price")).intValue());

				store.save(moduleLoad);
			}

		}

		//create events for world
		ArrayList<EventRecord> events = new ArrayList<EventRecord>();
		
		// Offer and production updates are first scheduled at time 20, whatever the turn limit.
		EventRecord updateOffersEvent = new EventRecord();
		updateOffersEvent.setId(store.getNextId());
		updateOffersEvent.setTime(20);
		updateOffersEvent.setType(Event.TYPE_UPDATE_OFFERS);
		updateOffersEvent.setWorld(world);
		
		events.add(updateOffersEvent);
		
		EventRecord updateProductionEvent = new EventRecord();
		updateProductionEvent.setId(store.getNextId());
		updateProductionEvent.setTime(20);
		updateProductionEvent.setType(Event.TYPE_UPDATE_PRODUCTION);
		updateProductionEvent.setWorld(world);
		
		events.add(updateProductionEvent);
		
		// The game end warning 20 time units before the turn limit, and the game end at it.
		EventRecord gameEndCloseEvent = new EventRecord();
		gameEndCloseEvent.setId(store.getNextId());
		// With a turn limit of 200, the warning falls at 180 and the end at 200.
		gameEndCloseEvent.setTime(world.getTurnLimit() - 20);
		gameEndCloseEvent.setType(Event.TYPE_GAME_END_CLOSE);
		gameEndCloseEvent.setWorld(world);
		
		events.add(gameEndCloseEvent);
		
		EventRecord gameEndEvent = new EventRecord();
		gameEndEvent.setId(store.getNextId());
		gameEndEvent.setTime(world.getTurnLimit());
		gameEndEvent.setType(Event.TYPE_GAME_END);
		gameEndEvent.setWorld(world);
		
		events.add(gameEndEvent);
		
		//random events
		if (world.getTurnLimit() > 100) {
			// only create these, long game
			int n = ((Double) global.get("randomEvents")).intValue();
			// n comes from global.randomEvents and is read only in this branch.
			for (int i = 0; i < n; i++) {
				// time between 60 and turnLimit - 40
				EventRecord event = new EventRecord();
				event.setId(store.getNextId());
				// nextInt(bound) returns 0 to bound − 1, so times range from 60 to turnLimit − 41.
				// The turnLimit > 100 guard keeps the bound at least 1, since nextInt rejects
				// bounds of 0 or less. With turnLimit 200, nextInt(100) gives 60 to 159, all
				// before the warning at 180.
				event.setTime(60
					+ RandomPicker.getInstance().getRandom().nextInt(world.getTurnLimit() - 60 - 40));
				event.setType(Event.TYPE_RANDOM_GAME_EVENT);
				event.setWorld(world);

				events.add(event);

				Logger.info("Adding random event at time: " + event.getTime());
			}
		}
		
		// The events list is handed to the world as a whole rather than saved one by one here;
		// visible stock is refreshed only after the world has its events.
		world.setEvents(events);

		
		// do initial visibility switching
		ModelProvider.getTradeManager().refreshVisibleStock(world);

		// Players are returned in the order of playerNames, each already holding its ship.
		return players;
	}

}
