/*
 * Empty Dagger module with no bindings, exempt from Hilt's install-in check.
 */
package com.smart.app;

import dagger.hilt.migration.DisableInstallInCheck;

@dagger.Module
@DisableInstallInCheck
interface SmartApplication_HiltComponents$ServiceCBuilderModule {
}
