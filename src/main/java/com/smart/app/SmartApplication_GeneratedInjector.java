package com.smart.app;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in ApplicationComponent; Hilt calls inject to fill SmartApplication's injected fields.
 */
@InstallIn(ApplicationComponent.class)
@OriginatingElement(
    topLevelClass = SmartApplication.class
)
@GeneratedEntryPoint
public interface SmartApplication_GeneratedInjector {
  void inject(SmartApplication smartApplication);
}
