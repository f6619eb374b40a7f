/*
 * Hilt entry point, installed in the activity component, through which FamilyHomeActivity receives
 * its injected members.
 */
package com.tuya.smart.hometab.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = FamilyHomeActivity.class
)
public interface FamilyHomeActivity_GeneratedInjector {
  /**
   * Hilt calls this with the activity instance to fill its injected fields.
   */
  void injectFamilyHomeActivity(FamilyHomeActivity unused);
}
