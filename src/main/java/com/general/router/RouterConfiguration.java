package com.general.router;

/**
 * What Router.init needs: the strategies, asked in order, and the URI mappings.
 */
public interface RouterConfiguration {

    RouterStrategy[] configRouterStrategies();

    RouterMapping[] configRouterMappings();
}
