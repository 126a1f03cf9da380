/*
 * Reports true for a null intent or one without an extras bundle, otherwise false.
 */
package myp.zm.simplenativephotolib;

import android.content.Intent;

public class IntentUtil {

    public static boolean isBundleEmpty(Intent intent){
        if(intent == null) return true;
        if(intent.getExtras() == null) return true;
        else return false;
    }

}
