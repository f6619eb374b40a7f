package com.smart.app;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the ViewModel scoped to a
 * {@link androidx.lifecycle.ViewModel}.
 */
@Subcomponent
@ViewModelScoped
public abstract class SmartApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent  {
  /**
   * The builder for {@link ViewModelComponent}.
   */
  @Subcomponent.Builder
  public interface Builder extends ViewModelComponentBuilder {
  }
}
