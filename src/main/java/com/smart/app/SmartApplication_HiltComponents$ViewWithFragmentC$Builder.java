package com.smart.app;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/**
 * The builder for {@link ViewWithFragmentComponent}.
 */
@Subcomponent.Builder
interface SmartApplication_HiltComponents$ViewWithFragmentC$Builder extends ViewWithFragmentComponentBuilder {
}
