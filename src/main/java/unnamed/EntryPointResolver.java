/*
 * Returns an entry point interface from a Hilt component, or from an object that manages one, by
 * casting the component to the requested type. A holder is unwrapped through generatedComponent(),
 * and the call recurses on the result. Anything else is rejected with IllegalStateException.
 */
package unnamed;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.TestSingletonComponent;

import java.lang.annotation.Annotation;

import javax.annotation.Nonnull;

/** Resolves an entry point from a component or a component holder. */
public final class EntryPointResolver {
  @Nonnull
  public static <T> T getEntryPoint(Object componentOrHolder, Class<T> entryPoint) {
    if (componentOrHolder instanceof GeneratedComponent) {
      if (componentOrHolder instanceof TestSingletonComponent) {
        // On the test singleton component, interfaces marked @EarlyEntryPoint fail this state
        // check and must use the other lookup named in the message.
        HiltPreconditions.checkState(
            !hasAnnotationNamed(entryPoint, "dagger.hilt.android.EarlyEntryPoint"),
            "Interface, %s, annotated with @EarlyEntryPoint should be called with EarlyEntryPoints.get() "
                + "rather than EntryPoints.get()",
            entryPoint.getCanonicalName());
      }
      // Class.cast throws ClassCastException if the component does not implement the entry point
      // interface.
      return entryPoint.cast(componentOrHolder);
    } else if (componentOrHolder instanceof GeneratedComponentManager) {
      GeneratedComponentManager<?> componentManager =
          (GeneratedComponentManager<?>) componentOrHolder;
      Object component = componentManager.generatedComponent();
      return getEntryPoint(component, entryPoint);
    } else {
      throw new IllegalStateException(
          String.format(
              "Given component holder %s does not implement %s or %s",
              componentOrHolder.getClass(),
              GeneratedComponent.class,
              GeneratedComponentManager.class));
    }
  }

  public static boolean hasAnnotationNamed(Class<?> clazz, String qualifiedName) {
    for (Annotation annotation : clazz.getAnnotations()) {
      // Matching by canonical name needs no class reference to the annotation type.
      if (annotation.annotationType().getCanonicalName().contentEquals(qualifiedName)) {
        return true;
      }
    }
    return false;
  }
}
