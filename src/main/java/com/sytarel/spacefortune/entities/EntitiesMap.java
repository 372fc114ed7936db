/*
 * Keeps every game entity in memory in one process-wide store and serves it through the DataStore
 * methods. Three indexes are kept in step by save and by restore: id to entity, kind to the list
 * of entities in the order they were first saved, and unique name to id. query filters one kind
 * with a small WHERE-style string, matching each clause by reflection against get or is methods.
 * toJson writes only the kind lists. fromJson reads those lists back through a typed snapshot,
 * rebuilds the id and name indexes from them and moves the id counter past the largest restored
 * id.
 */
package com.sytarel.spacefortune.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sytarel.spacefortune.log.Logger;
import com.sytarel.spacefortune.model.entities.Entity;
import com.sytarel.spacefortune.model.records.BuildingLoadRecord;
import com.sytarel.spacefortune.model.records.BuildingOfferRecord;
import com.sytarel.spacefortune.model.records.BuildingStockRecord;
import com.sytarel.spacefortune.model.records.DealHistoryRecord;
import com.sytarel.spacefortune.model.records.EventFeedbackRecord;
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

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In-memory store of the game's entities.
 *
 * <p>Entities live in maps keyed by their long ids, grouped by their
 * kind (table name), and keyed by their unique name where they have one. All
 * data is held in memory and can be written to / restored from a single
 * JSON snapshot.</p>
 */
public class EntitiesMap extends DataStore implements Serializable {
	/**
	 * Single shared store, created on the first getInstance call and kept for the rest of the
	 * process.
	 */
	private static EntitiesMap instance;
	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private EntitiesMap() {
	}

	public static EntitiesMap getInstance() {
		if (instance == null) {
			instance = new EntitiesMap();
		}
		return instance;
	}

	/**
	 * Counter behind getNextId; it starts at 1, so the first id handed out is 1, which passes the
	 * positive-id check in save.
	 */
	private long nextId = 1;
	// map: <id> => entity
	private HashMap<Long, Entity> entitiesById = new HashMap<Long, Entity>();
	/**
	 * Kind name to the entities of that kind, in the order they were first saved; this is the only
	 * structure toJson writes.
	 */
	private HashMap<String, ArrayList<Entity>> entitiesByKind = new HashMap<String, ArrayList<Entity>>();
	/**
	 * Unique name from toName to id, filled only for entities whose toName is non-null; getByKey
	 * looks up the id here and then the entity in entitiesById.
	 */
	private HashMap<String, Long> idsByName = new HashMap<String, Long>();

	@Override
	public long getNextId() {
		// Post-increment returns the current value and then advances it, so successive calls give
		// 1, 2, 3.
		return nextId++;
	}

	@Override
	public Entity getById(long id) {
		Entity e = entitiesById.get(id);
		if (e == null) {
			// A missing id is reported through Logger.fail, and the lookup result, possibly null,
			// is still returned.
			Logger.fail("Entity with id: " + id + " does not exist in EntitiesMap");
		}
		return e;
	}

	@Override
	public <T extends Entity> ArrayList<T> queryAll(String kind) {
		// Returns a shallow copy of the kind list, so callers and query can change the returned
		// list without changing the store; an unknown kind yields an empty list.
		return (ArrayList) getKindList(kind).clone();
	}

	private void filterByCondition(final ArrayList<Entity> entities,
			ArrayList<Entity> storeInto, String where) {
		String[] parsed = parseClause(where);
		String[] methodNames = { "get", "is" };

		for (Entity e : entities) {
			// decide if e should be included in result
			try {
				// try to resolve get/is method for given param
				Method m = null;
				// Tries the get prefix first and then the is prefix. getMethod throws when a name
				// is absent, so the first prefix that resolves wins; for the clause "playerId =
				// 5", getPlayerId is tried before isPlayerId.
				for (String methodName : methodNames) {
					try {
						m = e.getClass().getMethod(methodName + parsed[0]);
						if (m != null) {
							break;
						}
					} catch (NoSuchMethodException nsme) {
					}
				}
				if (m == null) {
					Logger.fail("Not existing get/is method for suffix: " + parsed[0]);
				}
				Object value = m.invoke(e);

				// Only Long and Boolean results can match. A Long must equal the clause value
				// parsed as a long, a Boolean must equal it parsed as a boolean, and any other
				// result type leaves the entity out. Example: getPlayerId returning 5L against the
				// value "5" matches.
				boolean satisfiesClause = value instanceof Long
						&& ((Long) value) == Long.parseLong(parsed[1]);
				if (value instanceof Boolean) {
					satisfiesClause = (Boolean) value == Boolean.parseBoolean(parsed[1]);
				}

				if (satisfiesClause) {
					storeInto.add(e);
				}
			} catch (SecurityException se) {
				// A reflection failure on one entity is reported and that entity is left out; the
				// loop goes on with the rest.
				Logger.reportException(se);
			} catch (IllegalArgumentException e1) {
				Logger.reportException(e1);
			} catch (IllegalAccessException e1) {
				Logger.reportException(e1);
			} catch (InvocationTargetException e1) {
				Logger.reportException(e1);
			}
		}

	}

	@Override
	public <T extends Entity> ArrayList<T> query(String kind, String where) {
		// queryAll hands back a fresh copy, so the filtering below never touches the store's own
		// kind list.
		ArrayList<Entity> entities = queryAll(kind);
		ArrayList<Entity> result = new ArrayList<Entity>();
		String[] clauses = splitClauses(where);
		for (int i = 0; i < clauses.length; i++) {
			// From the second clause on, entities points at the previous result, so a new list is
			// needed; adding to the list being iterated would break the iteration. Each clause
			// narrows the last: "playerId = 5 AND active = true" keeps the entities with PlayerId
			// 5, then those among them with Active true.
			if (i != 0) {
				result = new ArrayList<Entity>();
			}
			filterByCondition(entities, result, clauses[i]);
			entities = result;
		}

		return (ArrayList<T>) result;
	}

	private String[] splitClauses(String where) {
		// Splits on the literal, case-sensitive text AND, then trims the pieces so parseClause
		// gets "playerId = 5" without the surrounding spaces.
		String[] clauses = where.split("AND");

		// trim clauses
		for (int i = 0; i < clauses.length; i++) {
			clauses[i] = clauses[i].trim();
		}

		return clauses;
	}

	private String[] parseClause(String where) {
		String[] parsed = where.split("=");
		// Exactly one '=' is required: "a = 1" splits into two parts, while "a == 1" gives three
		// and "a" gives one.
		if (parsed.length != 2) {
			Logger.fail("Invalid WHERE clause: " + where);
			return null;
		}
		// trim param names and values
		parsed[0] = parsed[0].trim();
		parsed[1] = parsed[1].trim();

		// mutate e.g. playerId => PlayerId
		parsed[0] = Character.toUpperCase(parsed[0].charAt(0)) + parsed[0].substring(1);

		return parsed;
	}

	private ArrayList<Entity> getKindList(String kind) {
		ArrayList<Entity> kindEntities = entitiesByKind.get(kind);
		// An unknown kind gets an empty list registered on first access. Later saves of that kind
		// append to that same list, and callers never receive null.
		if (kindEntities == null) {
			kindEntities = new ArrayList<Entity>();
			entitiesByKind.put(kind, kindEntities);
		}
		return kindEntities;
	}

	@Override
	public Entity getByKey(String name) {
		// A null name, or one not in idsByName, falls through to Logger.fail and returns null.
		if (name != null) {
			Long id = idsByName.get(name);
			if (id != null) {
				return getById(id);
			}
		}

		Logger.fail("Invalid entity name: " + name);
		return null;
	}

	@Override
	public void save(Entity entity) {
		// Ids must be positive, as those from getNextId are.
		Logger.require(entity.getId() > 0, "EntitiesMap: setting entity with id = " + entity.getId());

		// if entity of such id does NOT exist - add to entitiesByKind
		if (entitiesById.put(entity.getId(), entity) == null) {
			// put returns the previous mapping, so saving the same id again replaces it in
			// entitiesById without adding a second entry to the kind list.
			getKindList(entity.getKind()).add(entity);
		}

		String name = entity.toName();
		if (name != null) {
			// A later entity with the same name takes over the mapping, so getByKey returns the
			// one saved most recently.
			idsByName.put(name, entity.getId());
		}
	}

	@Override
	public void saveAll(List<? extends Entity> entities) {
		for (Entity e : entities) {
			save(e);
		}
	}

	@Override
	public void clear() {
		// nextId is not reset here, so ids issued after clear keep counting from where they were.
		entitiesById.clear();
		entitiesByKind.clear();
		idsByName.clear();
	}

	@Override
	public String toJson() {
		// The output is an object keyed by kind name. Those keys must match the SerializedName
		// values in EntitiesSnapshot for fromJson to read the lists back.
		return new Gson().toJson(entitiesByKind);
	}

	@Override
	public void fromJson(String json) {
		EntitiesSnapshot snapshot = new Gson().fromJson(json, EntitiesSnapshot.class);
		// restore has to run first, because updateNextId scans the entitiesById index that restore
		// rebuilds.
		restore(snapshot);
		updateNextId();
	}

	private void restore(EntitiesSnapshot snapshot) {
		// Replaces the three indexes instead of clearing them; entitiesById and idsByName are then
		// rebuilt from the kind lists, the same way save fills them.
		entitiesByKind = snapshot.toMap();

		entitiesById = new HashMap<Long, Entity>();
		idsByName = new HashMap<String, Long>();

		for (ArrayList<Entity> entities : entitiesByKind.values()) {
			for (Entity e : entities) {
				entitiesById.put(e.getId(), e);

				String name = e.toName();
				if (name != null) {
					idsByName.put(name, e.getId());
				}
			}
		}
	}

	private void updateNextId() {
		// Starting at 1 means an empty store gives nextId 2; ids {3, 7, 12} give 13, so new ids
		// never collide with restored ones.
		long maxId = 1;
		for (Long id : entitiesById.keySet()) {
			maxId = Math.max(maxId, id);
		}

		nextId = maxId + 1;
	}

	/**
	 * JSON structure of in-memory store
	 */
	private class EntitiesSnapshot {
		/**
		 * Each field reads one kind's list from the JSON object, and its concrete record type
		 * tells Gson which class to build for that kind.
		 */
		@SerializedName("Goal")
		ArrayList<GoalRecord> goals;

		@SerializedName("Magazine")
		ArrayList<MagazineRecord> magazines;

		@SerializedName("Module")
		ArrayList<ModuleRecord> modules;

		@SerializedName("ModuleLoad")
		ArrayList<ModuleLoadRecord> moduleLoads;

		@SerializedName("Building")
		ArrayList<BuildingStockRecord> buildings;

		@SerializedName("BuildingLoad")
		ArrayList<BuildingLoadRecord> buildingLoads;

		@SerializedName("BuildingOffer")
		ArrayList<BuildingOfferRecord> buildingOffers;

		@SerializedName("Event")
		ArrayList<EventRecord> events;

		@SerializedName("EventFeedback")
		ArrayList<EventFeedbackRecord> eventFeedbacks;

		@SerializedName("Planet")
		ArrayList<PlanetRecord> planets;

		@SerializedName("Stock")
		ArrayList<StockRecord> stocks;

		@SerializedName("StockLoad")
		ArrayList<StockLoadRecord> stockLoads;

		@SerializedName("World")
		ArrayList<WorldRecord> worlds;

		@SerializedName("Offer")
		ArrayList<OfferRecord> offers;

		@SerializedName("DealHistory")
		ArrayList<DealHistoryRecord> dealHistories;

		@SerializedName("Exploration")
		ArrayList<ExplorationRecord> explorations;

		@SerializedName("ExplorationStock")
		ArrayList<ExplorationStockRecord> explorationStocks;

		/**
		 * The JSON key here is "SHIP", the same key toMap uses for this list.
		 */
		@SerializedName("SHIP")
		ArrayList<ShipRecord> ships;

		@SerializedName("Player")
		ArrayList<PlayerRecord> players;

		/**
		 * Copy of given list, or an empty list when it is null.
		 */
		private ArrayList<Entity> copyList(ArrayList<? extends Entity> entities) {
			return entities != null ? new ArrayList<Entity>(entities) : new ArrayList<Entity>();
		}

		HashMap<String, ArrayList<Entity>> toMap() {
			// All 19 kinds are put, so after restore every kind has a list even when the snapshot
			// held none of it.
			HashMap<String, ArrayList<Entity>> map = new HashMap<String, ArrayList<Entity>>();
			map.put("Building", copyList(buildings));
			map.put("BuildingLoad", copyList(buildingLoads));
			map.put("BuildingOffer", copyList(buildingOffers));
			map.put("DealHistory", copyList(dealHistories));
			map.put("Event", copyList(events));
			map.put("EventFeedback", copyList(eventFeedbacks));
			map.put("Exploration", copyList(explorations));
			map.put("ExplorationStock", copyList(explorationStocks));
			map.put("Goal", copyList(goals));
			map.put("Magazine", copyList(magazines));
			map.put("Module", copyList(modules));
			map.put("ModuleLoad", copyList(moduleLoads));
			map.put("Offer", copyList(offers));
			map.put("Planet", copyList(planets));
			map.put("Player", copyList(players));
			map.put("SHIP", copyList(ships));
			map.put("Stock", copyList(stocks));
			map.put("StockLoad", copyList(stockLoads));
			map.put("World", copyList(worlds));

			return map;
		}
	};
}
