/*
 * Immutable device-registration record built with AutoValue, holding a token and its expiry,
 * registration id and key, device id, a RegistrationStore status and a timestamp. Each with*
 * method copies the current value through toBuilder, changes a few fields and builds a new
 * instance, leaving the receiver untouched. The is* predicates read only the status, so callers
 * branch on state without comparing enum values themselves.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class DeviceRegistrationState {
  /**
   * Starts from timestamp 0, token expiry 0 and status ATTEMPT_MIGRATION; the nullable strings
   * stay unset and therefore null, so build() succeeds without any further setter.
   */
  public static @NonNull Builder defaultBuilder() {
    return new AutoValue_DeviceRegistrationState.Builder()
        .setTimestamp(0L)
        .setState(RegistrationStore.Status.ATTEMPT_MIGRATION)
        .setTokenExpiry(0L);
  }

  /**
   * Because its status is ATTEMPT_MIGRATION, this default reports true from both
   * isPendingRegistration and isMigrationAttempt and false from the other predicates.
   */
  public static @NonNull DeviceRegistrationState EMPTY = defaultBuilder().build();

  public abstract @Nullable String getToken();

  public abstract long getTokenExpiry();

  public abstract @Nullable String getRegistrationId();

  public abstract @Nullable String getRegistrationKey();

  public abstract @NonNull RegistrationStore.Status getState();

  public boolean isRegisterError() {
    return getState() == RegistrationStore.Status.REGISTER_ERROR;
  }

  public boolean isPendingRegistration() {
    // Pending covers two statuses, so a state in migration attempt is also pending.
    return getState() == RegistrationStore.Status.NOT_GENERATED || getState() == RegistrationStore.Status.ATTEMPT_MIGRATION;
  }

  public boolean isRegistered() {
    return getState() == RegistrationStore.Status.REGISTERED;
  }

  public boolean isUnregistered() {
    return getState() == RegistrationStore.Status.UNREGISTERED;
  }

  public boolean isMigrationAttempt() {
    return getState() == RegistrationStore.Status.ATTEMPT_MIGRATION;
  }

  public abstract @Nullable String getDeviceId();

  public abstract @NonNull Builder toBuilder();

  /**
   * The third argument is written into the timestamp field, replacing whatever timestamp the copy
   * held; status, ids and key are carried over.
   */
  public @NonNull DeviceRegistrationState withRegistrationToken(
      @NonNull String token,
      long tokenExpiry,
      long deviceCheckRegistrationExpirySeconds) {
    return toBuilder()
        .setToken(token)
        .setTokenExpiry(tokenExpiry)
        .setTimestamp(deviceCheckRegistrationExpirySeconds)
        .build();
  }

  /**
   * Only the token is cleared; its expiry, status and ids are copied unchanged.
   */
  public @NonNull DeviceRegistrationState withoutToken() {
    return toBuilder()
        .setToken(null)
        .build();
  }

  /**
   * Of the with* methods, only this one writes the registration key.
   */
  public @NonNull DeviceRegistrationState withRegisterError(@NonNull String registrationKey) {
    return toBuilder()
        .setRegistrationKey(registrationKey)
        .setState(RegistrationStore.Status.REGISTER_ERROR)
        .build();
  }

  public @NonNull DeviceRegistrationState withNotGenerated() {
    return toBuilder()
        .setState(RegistrationStore.Status.NOT_GENERATED)
        .build();
  }

  /**
   * Replaces status, registration id, device id, token, expiry and timestamp in one copy; the
   * registration key is kept from the receiver.
   */
  public @NonNull DeviceRegistrationState withRegistered(
      @NonNull String registrationId,
      @NonNull String deviceId,
      long timestamp,
      @Nullable String token,
      long tokenExpiry) {
    return toBuilder().setRegistrationId(registrationId)
        .setState(RegistrationStore.Status.REGISTERED)
        .setToken(token)
        .setDeviceId(deviceId)
        .setTokenExpiry(tokenExpiry)
        .setTimestamp(timestamp)
        .build();
  }

  /**
   * Only the registration id and status change, so token, expiry and device id survive into the
   * unregistered state.
   */
  public @NonNull DeviceRegistrationState withUnregistered(@NonNull String registrationId) {
    return toBuilder().setRegistrationId(registrationId)
        .setState(RegistrationStore.Status.UNREGISTERED)
        .build();
  }

  public abstract long getTimestamp();

  @AutoValue.Builder
  public static abstract class Builder {
    public abstract @NonNull Builder setToken(@Nullable String token);

    public abstract @NonNull Builder setTokenExpiry(long tokenExpiry);

    public abstract @NonNull Builder setRegistrationId(@NonNull String registrationId);

    public abstract @NonNull Builder setRegistrationKey(@Nullable String registrationKey);

    public abstract @NonNull Builder setDeviceId(@Nullable String deviceId);

    public abstract @NonNull Builder setState(@NonNull RegistrationStore.Status state);

    public abstract @NonNull Builder setTimestamp(long timestamp);

    public abstract @NonNull DeviceRegistrationState build();
  }
}
