/*
 * Immutable value type for a batch of cloud events plus client details, a code, a session id, an
 * origin and a start and end time; AutoValue generates the implementation and its builder, which
 * newBuilder returns.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

@AutoValue
public abstract class EventRecord {
  @NonNull
  public static Builder newBuilder() {
    return new AutoValue_EventRecord.Builder();
  }

  @Nullable
  public abstract ClientInfo getClientInfo();

  @Encodable.Field
  @Nullable
  public abstract List<CloudEvent> getEvents();

  @Nullable
  public abstract Integer getCode();

  @Nullable
  public abstract String getSessionId();

  @Nullable
  public abstract LogOrigin getLogOrigin();

  /**
   * Both time fields are primitive and not nullable, so the generated build() rejects a builder on
   * which either was never set, while unset nullable properties stay null.
   */
  public abstract long getStartTimeMs();

  public abstract long getEndTimeMs();

  @AutoValue.Builder
  public abstract static class Builder {
    @NonNull
    public abstract Builder setClientInfo(@Nullable ClientInfo clientInfo);

    @NonNull
    public abstract Builder setEvents(@Nullable List<CloudEvent> events);

    @NonNull
    public abstract Builder setCode(@Nullable Integer code);

    /**
     * Boxes the int and delegates to setCode, so this path can never store a null code.
     */
    @NonNull
    public Builder setCodeFromInt(int code) {
      return setCode(code);
    }

    @NonNull
    public abstract Builder setSessionId(@Nullable String sessionId);

    @NonNull
    public Builder setSessionIdFromString(@NonNull String sessionId) {
      return setSessionId(sessionId);
    }

    @NonNull
    public abstract Builder setLogOrigin(@Nullable LogOrigin logOrigin);

    @NonNull
    public abstract Builder setStartTimeMs(long startTimeMs);

    @NonNull
    public abstract Builder setEndTimeMs(long endTimeMs);

    @NonNull
    public abstract EventRecord build();
  }
}
