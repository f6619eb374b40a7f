package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Helper class that can be used to batch dispatch multiple operations.
 */
public class OperationBatcher implements ListUpdateCallback {
    static final int TYPE_NONE = 0;
    static final int TYPE_ADD = 1;
    static final int TYPE_REMOVE = 2;
    static final int TYPE_CHANGE = 3;

    public int mLastEventType = TYPE_NONE;
    public int mLastEventPosition = -1;
    public int mLastEventCount = -1;
    public Object mLastEventPayload = null;
    public final ListUpdateCallback mWrapped;

    public OperationBatcher(@NonNull ListUpdateCallback callback) {
        mWrapped = callback;
    }


    @Override
    public void onInserted(int position, int count) {
        // Merges when the new insert starts inside or right at the end of the pending range. E.g.
        // pending 5 count 2 plus an insert at 7 count 3 gives 5 count 5.
        if (mLastEventType == TYPE_ADD && position >= mLastEventPosition
                && position <= mLastEventPosition + mLastEventCount) {
            mLastEventCount = mLastEventCount + count;
            mLastEventPosition = Math.min(position, mLastEventPosition);
            return;
        }

        // Item added out of order from previous.  Need to dispatch and start a new batch.
        dispatchLastEvent();

        mLastEventPosition = position;
        mLastEventCount = count;
        mLastEventType = TYPE_ADD;
    }


    @Override
    public void onRemoved(int position, int count) {
        // Merges when the pending start lies inside or at the end of the new removal. E.g. pending
        // 5 count 2, then a removal at 3 count 2 gives 3 count 4.
        if (mLastEventType == TYPE_REMOVE && mLastEventPosition >= position
                && mLastEventPosition <= position + count) {
            mLastEventCount += count;
            mLastEventPosition = position;
            return;
        }

        // Item removed out of order from previous.  Need to dispatch and start a new batch.
        dispatchLastEvent();

        // Update last event information with new details.
        mLastEventPosition = position;
        mLastEventCount = count;
        mLastEventType = TYPE_REMOVE;
    }


    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Dispatch the last event.
        dispatchLastEvent();

        // Dispatch the incoming event.
        mWrapped.onMoved(fromPosition, toPosition);
    }


    @Override
    public void onChanged(int position, int count, Object payload) {
        // Payloads must be the same object, not merely equal. Touching or overlapping ranges are
        // joined, e.g. 2 count 3 with 4 count 4 gives 2 count 6.
        if (mLastEventType == TYPE_CHANGE &&
                !(position > mLastEventPosition + mLastEventCount
                        || position + count < mLastEventPosition || mLastEventPayload != payload)) {
            // take potential overlap into account
            int previousEnd = mLastEventPosition + mLastEventCount;
            mLastEventPosition = Math.min(position, mLastEventPosition);
            mLastEventCount = Math.max(previousEnd, position + count) - mLastEventPosition;
            return;
        }
        dispatchLastEvent();
        mLastEventPosition = position;
        mLastEventCount = count;
        mLastEventPayload = payload;
        mLastEventType = TYPE_CHANGE;
    }

    /**
     * Dispatches the pending operation even if no other operations are merged.
     */
    public void dispatchLastEvent() {
        // Pending work reaches the wrapped callback only through here, so this must be called
        // after the last update.
        if (mLastEventType == TYPE_NONE) {
            return;
        }

        switch (mLastEventType) {
            case TYPE_ADD:
                mWrapped.onInserted(mLastEventPosition, mLastEventCount);
                break;
            case TYPE_REMOVE:
                mWrapped.onRemoved(mLastEventPosition, mLastEventCount);
                break;
            case TYPE_CHANGE:
                mWrapped.onChanged(mLastEventPosition, mLastEventCount, mLastEventPayload);
                break;
        }
        mLastEventPayload = null;
        mLastEventType = TYPE_NONE;
    }
}
