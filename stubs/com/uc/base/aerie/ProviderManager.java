package com.uc.base.aerie;

/**
 * Plain stand-in for the Aerie module framework's manager of module content providers (the maker's framework,
 * on no registry); with no modules it has nothing to manage.
 */
class ProviderManager {
    ProviderManager(FrameworkContext framework) {
    }
}
