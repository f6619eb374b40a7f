/*
 * Success listener that casts the task result to a List and hands it to the PackListConsumer's
 * onListLoaded; a result that is not a List fails the cast.
 */
package unnamed;

import com.google.android.play.core.tasks.OnSuccessListener;

import java.util.List;

public final class SuccessListListener implements OnSuccessListener {
    public final PackListConsumer packListConsumer;

    public SuccessListListener(PackListConsumer packListConsumer) {
        this.packListConsumer = packListConsumer;
    }

    public static OnSuccessListener create(PackListConsumer packListConsumer) {
        return new SuccessListListener(packListConsumer);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.packListConsumer.onListLoaded((List) obj);
    }
}
