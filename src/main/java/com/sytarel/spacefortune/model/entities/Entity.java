/*
 * Base of every persisted entity. It holds a long id, asks subclasses for the kind name the store
 * files them under, offers an optional unique name key, and copies itself with copy().
 */
package com.sytarel.spacefortune.model.entities;

import java.io.Serializable;

public abstract class Entity implements Serializable, Cloneable {

  private long id;

  public long getId() {

    return id;
  }

  public void setId(long id) {

    this.id = id;
  }

  /**
   * Name of the kind (table) the DataStore files this entity under.
   */
  public abstract String getKind();

  /**
   * Unique key for DataStore.getByKey, or null when the kind has none.
   */
  public String toName() {

    return null;
  }

  /**
   * Shallow copy of the same runtime class, id included.
   */
  public Entity copy() {

    try {
      // The class implements Cloneable, so clone cannot throw here; the catch exists only for the
      // checked signature.
      return (Entity) clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

}
