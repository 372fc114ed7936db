package com.sytarel.spacefortune.controllers.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytarel.spacefortune.model.entities.Entity;

import java.util.List;

/**
 * Abstract BaseAdapter class that implements many of the Adapter's methods (those
 * that only return a constant). If a list is used, a List of {@link Entity}s is expected.
 * 
 */
public abstract class EntityListAdapter extends BaseAdapter {
  /**
   * Subclasses may replace this list. Count, items and ids always follow the current list.
   */
  protected List<? extends Entity> entities;

  /**
   * Constructs a simple EntityListAdapter with a List of {@link Entity}s.
   */
  public EntityListAdapter(List<? extends Entity> entities) {
    this.entities = entities;
  }

  @Override
  public int getCount() {
    return entities.size();
  }

  @Override
  public Object getItem(int position) {
    return entities.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids come from the entities themselves, and hasStableIds below reports them as stable.
    return entities.get(position).getId();
  }

  @Override
  public boolean isEmpty() {
    // A null list counts as empty here, while getCount needs a list.
    return entities == null || entities.size() == 0;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return true;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public boolean isEnabled(int position) {
    return true;
  }

  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Subclasses override this to build their rows.
    return null;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

}
