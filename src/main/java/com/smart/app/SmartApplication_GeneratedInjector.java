package com.smart.app;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in SingletonComponent; Hilt calls inject to fill SmartApplication's injected fields.
 */
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = SmartApplication.class
)
@GeneratedEntryPoint
public interface SmartApplication_GeneratedInjector {
  void inject(SmartApplication smartApplication);
}
