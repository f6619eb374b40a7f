/*
 * Holds one process-wide Application reference behind a lazily created singleton, using
 * double-checked locking on a volatile field so that only one holder is created.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

public class AppContextHolder2 {
  public static volatile AppContextHolder2 instance;

  public Application application;

  public static AppContextHolder2 getInstance() {
    if (instance == null) {
      synchronized (AppContextHolder2.class) {
        if (instance == null) {
          instance = new AppContextHolder2();
        }
      }
    }
    return instance;
  }

  /**
   * setApplication must run before getApplication or getClassLoader; until then application is
   * null and getClassLoader throws.
   */
  public void setApplication(@NonNull Application application) {
    this.application = application;
  }

  @NonNull
  public Application getApplication() {
    return application;
  }

  @NonNull
  public ClassLoader getClassLoader() {
    return application.getClassLoader();
  }
}
