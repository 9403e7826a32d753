package com.general.router;

import java.util.HashMap;

/**
 * A set of URI mappings: exact "scheme://host" keys and regular-expression keys.
 */
public abstract class RouterMapping {

    public abstract HashMap<String, RouterTarget> calcSimpleRouterMapper(HashMap<String, RouterTarget> map);

    public abstract HashMap<String, RouterTarget> calcRegRouterMapper(HashMap<String, RouterTarget> map);
}
