package com.smart.app;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * The builder for {@link FragmentComponent}.
 */
@Subcomponent.Builder
interface SmartApplication_HiltComponents$FragmentC$Builder extends FragmentComponentBuilder {
}
