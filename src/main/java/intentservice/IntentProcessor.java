/*
 * One method that receives an Intent to handle and returns nothing.
 */
package intentservice;

import android.content.Intent;

public interface IntentProcessor {
    void processIntent(Intent intent);
}
