package com.sytarel.spacefortune.controllers.adapters;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.helpers.ResourceMapper;
import com.sytarel.spacefortune.model.entities.Entity;
import com.sytarel.spacefortune.model.records.GoalRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the player's goals in a sectional adapter, grouped into primary and secondary goals.
 * 
 */
public class GoalListAdapter extends SectionedAdapter {
  /**
   * Constructor for bulk-addition to the 2dArray.
   * 
   * @param goalList
   *          Pre-loaded list of {@link GoalRecord}s to add
   */
  public GoalListAdapter(ArrayList<GoalRecord> goalList) {
    // Sections are built once here. Goals given later are not picked up.
    sections = new ArrayList<Pair<String, List<Entity>>>();

    // Add each goal to the appropriate section
    // Set placeholders for section-logic used in loop
    String prevSectionTitle = null;
    String currentSectionTitle = null;
    ArrayList<Entity> currentSection = null;

    // Sections come from runs of goals with the same primary flag. Interleaved primary and
    // secondary goals give several sections with the same title.
    for (GoalRecord goalRecord: goalList) {
      if (goalRecord.isPrimary()) {
        // This needs GameActivity.instance to be set when the adapter is constructed.
        currentSectionTitle = GameActivity.instance.getString(
            R.string.comlink_goals_primary);

      } else {
        currentSectionTitle = GameActivity.instance.getString(R.string.
            comlink_goals_secondary);
      }

      // A new section starts only when the title differs from the previous goal's title.
      if (prevSectionTitle == null || !prevSectionTitle.equals(currentSectionTitle)) {
        currentSection = new ArrayList<Entity>();
        sections.add(new Pair(currentSectionTitle, currentSection));

        // Section has changed
        prevSectionTitle = currentSectionTitle;
      }

      currentSection.add(goalRecord);
    }
  }

  /**
   * Fills the {@code view} with the {@code position}'th entry of this Adapter.
   * 
   */
  @Override
  public View getAmazingView(int position, View view, ViewGroup parent) {
    if (view == null) {
      view = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.view_list_with_sections_item, null);
    }

    GoalRecord goalRecord = (GoalRecord) getEntryAt(position);

    // Get player score and the goal's value
    int playerScore = ModelProvider.getTradeManager().getPlayer().getScore(goalRecord.getScoreKey());
    int goalValue = goalRecord.getGoalValue();

    // Set image for the goal
    ImageView icon = (ImageView) view.findViewById(R.id.view_list_item_image);
    icon.setImageResource(ResourceMapper.getGoalIcon(goalRecord));

    // Get the goal's title
    TextView nameLabel = (TextView) view.findViewById(R.id.view_list_item_name_label);
    nameLabel.setText(ResourceMapper.getGoalDescription(parent.getContext(), goalRecord));

    // Highlight goal if accomplished
    if (playerScore >= goalValue) {
      nameLabel.setTypeface(nameLabel.getTypeface(), Typeface.BOLD);
      nameLabel.setTextColor(parent.getContext().getResources().
        getColor(R.color.color_palette_0));
    } else {
      // The normal style is set again because a recycled view may still be bold from an
      // accomplished goal.
      nameLabel.setTypeface(Typeface.create(nameLabel.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
      nameLabel.setTextColor(parent.getContext().getResources().
        getColor(R.color.color_palette_1));
    }

    // Add goal progress
    TextView progressLabel = (TextView) view.findViewById(R.id.view_list_item_support1_label);
    // For example, a score of 3 against a goal of 5 shows "3 / 5". Scores above the goal show as
    // they are.
    progressLabel.setText(new StringBuilder().append(playerScore).append(" / ").
      append(goalValue).toString());

    // Highlight goal if accomplished
    if (playerScore >= goalValue) {
      progressLabel.setTypeface(progressLabel.getTypeface(), Typeface.BOLD);
      progressLabel.setTextColor(parent.getContext().getResources().
        getColor(R.color.color_palette_0));
    } else {
      progressLabel.setTypeface(Typeface.create(progressLabel.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
      progressLabel.setTextColor(parent.getContext().getResources().
        getColor(R.color.color_palette_1));
    }

    return view;
  }
}
