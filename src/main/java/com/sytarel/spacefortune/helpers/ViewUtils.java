package com.sytarel.spacefortune.helpers;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.sytarel.spacefortune.SpaceFortuneApplication;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A class with some useful view utilities.
 */
public class ViewUtils
{
    /**
     * Read once when the class loads, so the application context must already exist before any
     * ViewUtils method is first used.
     */
    private static final Resources                  resources  = SpaceFortuneApplication.getAppContext().getResources();
    private static final AtomicInteger              idCounter  = new AtomicInteger(1);
    
    /**
     * Converts a dp value into the resolution specific corresponding screen pixels value.
     * @param dp dp value.
     * @return Resolution specific corresponding screen pixels value.
     */
    public static float dpToPx(float dp) 
    {
        // Example: at a density of 2.0, 24 dp gives 48 px.
        return (dp * resources.getDisplayMetrics().density);
    }
    
    /**
     * Converts screen pixels values to dp value.
     * @param pixels Screen pixels values.
     * @return dp value.
     */
    public static float pxToDp(float pixels) 
    {
        return (pixels / resources.getDisplayMetrics().density);
    }
    
    /**
     * Constructs a bundle based on the given parameters, the required format of the parameters
     * is: ([ParamName]->Object))
     * @param args The parameters.
     * @return The bundle with the params values.
     */
    public static Bundle bundleOf(Object... args) 
    {
        // Stays null when args is null or has an odd length, so callers must handle a null bundle.
        Bundle bundle = null;
        
        if ((args != null) && (args.length % 2 == 0)) 
        {
          bundle = new Bundle();
          
          // Arguments are read as key/value pairs: bundleOf("a", 1, "b", true) puts int a and
          // boolean b.
          for (int index = 0; index < args.length; index += 2) 
          {
              putValue(bundle, args[index], args[index + 1]);
          }
        }
        
        return bundle;
    }

    /**
     * Puts a value into a bundle with the given key name.
     * @param bundle The bundle to put the value in.
     * @param keyObj A {@link java.lang.String} key value if it is not the {@link java.lang.String} type the 
     * method will have no effect as it depends on the key value.
     * @param valueObj The value; only {@link java.lang.String}, {@link java.lang.Integer} and
     * {@link java.lang.Boolean} values are put, others are ignored.
     */
    public static void putValue(Bundle bundle, Object keyObj, Object valueObj) 
    {
        if (keyObj instanceof String) 
        {
            String key = (String)keyObj;
            
            if(valueObj instanceof String)
                bundle.putString(key, (String)valueObj);
            else if(valueObj instanceof Integer)
                bundle.putInt(key, (Integer)valueObj);
            else if(valueObj instanceof Boolean)
                bundle.putBoolean(key, (Boolean)valueObj);
        } 
    }   
    
    /**
     * Compares two objects, if both of them are 
     * null will return true.
     * @param obj1 Object to compare.
     * @param obj2 The other object to compare.
     * @return true if the objects are equal, false otherwise.
     */
    public static boolean equalsNullSafe(Object obj1, Object obj2)
    {
        // Two nulls are equal; a null obj1 with a non-null obj2 gives false without calling
        // equals.
        return ((obj1 == null) && (obj2 == null)) ||
                ((obj1 != null) && (obj1.equals(obj2)));
    }
    

    /**
     * Generates a view ID.
     * @return The auto-generated view ID.
     */
    public static int nextViewId()
    {
        // From API 17 the platform generator is used; idCounter serves older devices only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) return View.generateViewId();
        
        // The compare-and-set loop keeps concurrent callers from getting the same ID; a failed
        // swap retries with the fresh value.
        for (;;)
        {
            int result = idCounter.get();
            int newValue = result + 1;
            
            // Keeps IDs within 1..0x00FFFFFF, the range View.generateViewId also uses, away from
            // resource IDs whose top byte is non-zero.
            if (newValue > 0x00FFFFFF)
                newValue = 1; // Roll over to 1, not 0.
            
            if (idCounter.compareAndSet(result, newValue)) return result;
        }
    }
    
}
