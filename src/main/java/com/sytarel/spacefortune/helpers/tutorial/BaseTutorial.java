/*
 * Base for step-by-step tutorials that point at views with one tooltip at a time. The constructor
 * starts at step 0 and calls nextStep, which raises the step and has the subclass's showStep
 * display it, so step 1 appears as soon as the tutorial is built. Fragment and tab callbacks
 * record where the user is. showTooltip stores that place, and a later move to another fragment or
 * screen hides the tooltip.
 */
package com.sytarel.spacefortune.helpers.tutorial;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.R;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.Callback;
import com.sytarel.spacefortune.helpers.ViewUtils;

import it.sephiroth.android.library.tooltip.Tooltip;

public abstract class BaseTutorial implements Callback
{
    protected GameActivity                                      activity;
    protected int                                               step;
    private   String                                            lastScreen;
    private   String                                            currentScreen;
    private   SFFragment.FragmentType                           lastFragment;
    private   SFFragment.FragmentType                           currentFragment;
    private   Tooltip.TooltipView                               tooltip;

    public BaseTutorial(GameActivity activity)
    {
        this.activity = activity;
        
        this.step = 0;
        // Runs the subclass's showStep(1) before the subclass constructor body, so the activity
        // has to be set on the line above first.
        nextStep();
    }

    /**
     * This method is intended for removing any references to the activity from the tutorial.
     */
    public void destroy()
    {
        hideTooltip();
        activity = null;
    }

    public void onFragmentChanged(SFFragment.FragmentType newFragment)
    {
        this.currentFragment = newFragment;
        
        // Hides only when the fragment differs from the one that was current when the tooltip was
        // shown.
        if (tooltip != null && tooltip.isShown())
            if (lastFragment != currentFragment)
                hideTooltip();
    }

    public void onTabChanged(BaseFragmentTab newScreen)
    {
        this.currentScreen = newScreen.getClass().getSimpleName();
        
        if (tooltip != null && tooltip.isShown())
            if (!ViewUtils.equalsNullSafe(lastScreen, currentScreen))
                hideTooltip();
    }
    
    protected void nextStep()
    {
        step += 1;
        showStep(step);
    }
    
    protected void showTooltip(int viewId, Tooltip.Gravity position, int textId)
    {
        // Hiding comes before the activity check, so after destroy an old tooltip is still removed
        // and no new one is shown.
        hideTooltip();
        
        if (activity == null)
            return;
        
        tooltip = Tooltip.make(activity,
            new Tooltip.Builder()
                    .anchor(activity.findViewById(viewId), position)
                    .text(activity.getResources(), textId)
                    .withStyleId(R.style.sf_tooltip)
                    .build());
        
        tooltip.show();
        
        lastFragment = currentFragment;
        lastScreen   = currentScreen;
    }
    
    protected void hideTooltip()
    {
        if (tooltip == null || !tooltip.isShown()) 
            return;
        
        tooltip.hide();
        tooltip = null;
    }

    protected abstract void showStep(int step);
    
}
