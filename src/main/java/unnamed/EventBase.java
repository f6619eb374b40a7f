package unnamed;

import androidx.annotation.Nullable;

/** An event to send: an optional code, its payload and its priority. */
public abstract class EventBase<T> {
    @Nullable
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract EventPriority getPriority();
}
