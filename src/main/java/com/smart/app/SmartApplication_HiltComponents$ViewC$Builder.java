package com.smart.app;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/**
 * The builder for {@link ViewComponent}.
 */
@Subcomponent.Builder
interface SmartApplication_HiltComponents$ViewC$Builder extends ViewComponentBuilder {
}
