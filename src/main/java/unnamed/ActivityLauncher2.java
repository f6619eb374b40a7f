/*
 * Starts the intent's activity in a new task with clear-top; setFlags replaces any flags the
 * caller had already set on the intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class ActivityLauncher2 {
    public static void startNewTaskActivity(Context context, Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ContextCompat.startActivity(context, intent, null);
    }
}
