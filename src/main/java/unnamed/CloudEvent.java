/*
 * Immutable value type generated by AutoValue that carries an event's timing, identity and
 * optional content. Instances are made only through the nested Builder, which ofText and ofBytes
 * prefill.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class CloudEvent {

    @Nullable
    public abstract Integer getSequence();

    public abstract long getTimestamp();

    public abstract long getDuration();

    @Nullable
    public abstract EventExtra getExtra();

    @Nullable
    public abstract byte[] getPayload();

    @Nullable
    public abstract String getTag();

    public abstract long getId();

    /**
     * Timestamp, duration and id are primitives that the builder does not default, so AutoValue's
     * build() throws IllegalStateException until all three are set.
     */
    public static Builder builder() {
        return new AutoValue_CloudEvent.Builder();
    }

    /**
     * The text is stored as the tag, not as the payload. The caller still has to set timestamp,
     * duration and id before build().
     */
    @NonNull
    public static Builder ofText(@NonNull final String text) {
        return builder().setTag(text);
    }

    /**
     * Sets only the payload and leaves the tag null. The other required fields still have to be
     * set before build().
     */
    @NonNull
    public static Builder ofBytes(@NonNull final byte[] bytes) {
        return builder().setPayload(bytes);
    }

    @AutoValue.Builder
    public static abstract class Builder {

        @NonNull
        public abstract CloudEvent build();

        @NonNull
        public abstract Builder setSequence(@Nullable Integer sequence);

        @NonNull
        public abstract Builder setTimestamp(long timestamp);

        @NonNull
        public abstract Builder setDuration(long duration);

        @NonNull
        public abstract Builder setExtra(@Nullable EventExtra extra);

        @NonNull
        public abstract Builder setPayload(@Nullable byte[] payload);

        @NonNull
        public abstract Builder setTag(@Nullable String tag);

        @NonNull
        public abstract Builder setId(long id);
    }
}
