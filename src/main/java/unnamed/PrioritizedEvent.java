/*
 * Event value with final fields: an optional integer code, a required payload and a required
 * priority, with value-based equals, hashCode and toString. The constructor rejects a null payload
 * or priority, so the other methods use them without null checks. Only code may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PrioritizedEvent<T> extends EventBase<T> {
    public final Integer code;
    public final T payload;
    public final EventPriority priority;

    public PrioritizedEvent(@Nullable Integer code, T payload, EventPriority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        } else {
            this.payload = payload;
            if (priority == null) {
                throw new NullPointerException("Null priority");
            } else {
                this.priority = priority;
            }
        }
    }

    @Override
    @Nullable
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public EventPriority getPriority() {
        return this.priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof EventBase) {
            // Any EventBase is accepted, not just this class, so this event equals another
            // EventBase implementation that has the same three values.
            EventBase<?> that = (EventBase)o;
            return (this.code == null ? that.getCode() == null : this.code.equals(that.getCode())) && this.payload.equals(that.getPayload()) && this.priority.equals(that.getPriority());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        // Each field is mixed in by multiplying by the prime 1000003 and XOR-ing its hash, and a
        // null code contributes 0.
        h$ *= 1000003;
        h$ ^= this.code == null ? 0 : this.code.hashCode();
        h$ *= 1000003;
        h$ ^= this.payload.hashCode();
        h$ *= 1000003;
        h$ ^= this.priority.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
