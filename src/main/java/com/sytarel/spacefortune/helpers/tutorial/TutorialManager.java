/*
 * Holds the single running tutorial for the game screen, picks its class from the scenario type,
 * registers it as a trade manager listener, and passes fragment and tab changes on to it.
 */
package com.sytarel.spacefortune.helpers.tutorial;

import com.sytarel.fragments.BaseFragmentTab;
import com.sytarel.spacefortune.activities.GameActivity;
import com.sytarel.spacefortune.controllers.fragments.SFFragment;
import com.sytarel.spacefortune.entities.ModelProvider;
import com.sytarel.spacefortune.scenario.ScenarioType;

public class TutorialManager
{
    private BaseTutorial currentTutorial;
    private static TutorialManager instance;
    
    /**
     * Created lazily on the first call and kept in a static field.
     */
    public static TutorialManager getInstance()
    {
        if (instance == null)
            instance = new TutorialManager();
        
        return instance;
    }
    
    private TutorialManager()
    {
        
    }
    
    public void start(GameActivity activity, ScenarioType scenarioType)
    {
        // Any earlier tutorial is let go first, so a scenario type other than the three tutorials
        // leaves none.
        stop();
        // A null scenarioType throws NullPointerException here, after stop has already cleared the
        // tutorial.
        switch (scenarioType)
        {
            case TUTORIAL_1:
                currentTutorial = new TradeTutorial(activity);
                break;
            case TUTORIAL_2:
                currentTutorial = new ShipTutorial(activity);
                break;
            case TUTORIAL_3:
                currentTutorial = new MapPlanetTutorial(activity);
                break;
        }
        
        // Registration lets the tutorial's run check trade state after trade manager callbacks.
        if (currentTutorial != null)
            ModelProvider.getTradeManager().addListener(currentTutorial);
    }

    /**
     * Lets the tutorial go with its game screen: it stops listening to trades and gets no events.
     */
    public void stop()
    {
        if (currentTutorial != null)
        {
            currentTutorial.destroy();
            // Unregistered after destroy so that the trade manager drops its reference.
            ModelProvider.getTradeManager().removeListener(currentTutorial);
        }
        currentTutorial = null;
    }

    public void advance()
    {
        // Only destroys the tutorial: it stays current and registered, so later events still reach
        // it while its activity is null.
        if (currentTutorial != null)
            currentTutorial.destroy();
    }
    
    public void onFragmentChanged(SFFragment.FragmentType newFragment)
    {
        if (currentTutorial != null)
            currentTutorial.onFragmentChanged(newFragment);
    }

    public void onTabChanged(BaseFragmentTab newScreen)
    {
        if (currentTutorial != null)
            currentTutorial.onTabChanged(newScreen);
    }

}
