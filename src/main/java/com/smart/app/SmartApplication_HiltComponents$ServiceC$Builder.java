package com.smart.app;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * The builder for {@link ServiceComponent}.
 */
@Subcomponent.Builder
interface SmartApplication_HiltComponents$ServiceC$Builder extends ServiceComponentBuilder {
}
