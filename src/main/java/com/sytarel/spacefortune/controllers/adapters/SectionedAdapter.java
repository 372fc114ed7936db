package com.sytarel.spacefortune.controllers.adapters;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.foound.widget.AmazingAdapter;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.model.entities.Entity;

import java.util.List;

/**
 * Adds a top bar to the currently hovered section of a list
 * adapter. Must set the {@code sections}.
 * 
 */
public abstract class SectionedAdapter extends AmazingAdapter {
  /**
   * Each pair holds a section title and that section's entries, in display order. Subclasses must
   * fill it before the list is shown.
   */
  protected List<Pair<String, List<Entity>>> sections;

  @Override
  public Object getItem(int position) {
    return getEntryAt(position);
  }

  @Override
  public Object[] getSections() {
    // Section titles come from getSectionTitles, one per section in order.
    return getSectionTitles();
  }

  @Override
  protected void onNextPageRequested(int page) {
    // For infinite scrolling
  }

  @Override
  protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
    if (displaySectionHeader) {
      view.findViewById(R.id.view_list_section_header).setVisibility(View.VISIBLE);
      ((TextView) view.findViewById(R.id.view_list_section_header)).setText(
          getSectionTitles()[getSectionForPosition(position)]);
    } else {
      view.findViewById(R.id.view_list_section_header).setVisibility(View.GONE);
    }
  }

  @Override
  public void configurePinnedHeader(View header, int position, int alpha) {
    TextView tvHeader = (TextView) header;
    tvHeader.setText(getSectionTitles()[getSectionForPosition(position)]);
    // The alpha (0 to 255) goes into the top byte. For example, 255 gives background 0xFFBBFFBB
    // and text 0xFF000000.
    int alphas = alpha << 24;
    int headerColor = 0xbbffbb;
    tvHeader.setBackgroundColor(alphas | headerColor);
    int textColor = 0x000000;
    tvHeader.setTextColor(alphas | textColor);
  }

  @Override
  public int getCount() {
    int res = 0;
    for (int i = 0; i < sections.size(); i++) {
      res += sections.get(i).second.size();
    }

    return res;
  }

  /**
   * Returns the entry at the given position.
   * 
   * @param position
   *          Position in the list
   * @return {@link Entity} at that position
   */
  public Entity getEntryAt(int position) {
    // sectionStart is the first list position of section i. For example, with sections of 3 and 2
    // entries, position 4 maps to entry 1 of section 1.
    int sectionStart = 0;
    for (int i = 0; i < sections.size(); i++) {
      if (position >= sectionStart && position < sectionStart + sections.get(i).second.size()) {
        return sections.get(i).second.get(position - sectionStart);
      }

      sectionStart += sections.get(i).second.size();
    }

    // Positions past the last entry give null.
    return null;
  }

  @Override
  public int getPositionForSection(int section) {
    // Out-of-range sections are clamped to the first or last section. With no sections the loop
    // does not run, so 0 is returned.
    if (section < 0) {
      section = 0;
    }

    if (section >= sections.size()) {
      section = sections.size() - 1;
    }

    int sectionStart = 0;
    for (int i = 0; i < sections.size(); i++) {
      if (section == i) {
        return sectionStart;
      }

      sectionStart += sections.get(i).second.size();
    }

    return 0;
  }

  /**
   * Get the section for a given position in the list.
   * 
   * @param position
   *          Position in the list
   * @return the section of the item at position
   */
  @Override
  public int getSectionForPosition(int position) {
    int sectionStart = 0;
    for (int i = 0; i < sections.size(); i++) {
      if (position >= sectionStart && position < sectionStart + sections.get(i).second.size()) {
        return i;
      }

      sectionStart += sections.get(i).second.size();
    }

    // Positions past the last entry give -1.
    return -1;
  }

  /**
   * Returns the titles of all sections.
   */
  public String[] getSectionTitles() {
    String[] titles = new String[sections.size()];
    for (int i = 0; i < sections.size(); i++) {
      titles[i] = sections.get(i).first;
    }

    return titles;
  }

  @Override
  public long getItemId(int position) {
    // Ids are list positions, so they change when entries are added or moved.
    return position;
  }
}
