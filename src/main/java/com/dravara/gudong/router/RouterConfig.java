/*
 * Supplies the router library with its configuration: two route-matching strategies and a single
 * mapping source that fills the URI-to-activity table.
 */
package com.dravara.gudong.router;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.general.router.RegRouterStrategy;
import com.general.router.RouterConfiguration;
import com.general.router.RouterMapping;
import com.general.router.RouterStrategy;
import com.general.router.SimpleRouterStrategy;

public class RouterConfig implements RouterConfiguration {

    @Override
    @NonNull
    public RouterStrategy[] configRouterStrategies() {
        // Builds a new array on each call, with SimpleRouterStrategy placed before
        // RegRouterStrategy.
        return new RouterStrategy[]{new SimpleRouterStrategy(), new RegRouterStrategy()};
    }

    @Nullable
    @Override
    public RouterMapping[] configRouterMappings() {
        // ActivityRouterMappings is the only mapping source, so every route must be registered
        // there.
        return new RouterMapping[]{new ActivityRouterMappings()};
    }
}
