/*
 * Keeps the mapping tables and the strategy list in static state that init fills. Each navigation
 * uses a short-lived instance holding a context and a URI string. go asks each strategy in turn
 * until one returns a target. It then copies every query parameter into the intent through the
 * target's typed conversion and starts the activity.
 */
package com.general.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;

/**
 * Opens the activity mapped to a URI such as "mango://book.detail.page?bookId=3", with the
 * query parameters as extras: {@code Router.with(context).uri(uri).go()}.
 * {@link #init} must have run (the Application does it).
 */
public class Router {

    /**
     * Null until init runs; go throws while it is.
     */
    private static RouterStrategy[] strategies;
    private static final HashMap<String, RouterTarget> simpleMapper = new HashMap<>();
    private static final HashMap<String, RouterTarget> regMapper = new HashMap<>();

    private final Context context;
    private String uri;

    private Router(Context context) {
        this.context = context;
    }

    public static void init(RouterConfiguration configuration) {
        strategies = configuration.configRouterStrategies();
        // Clearing first means a second init replaces the earlier mappings instead of adding to
        // them.
        simpleMapper.clear();
        regMapper.clear();
        RouterMapping[] mappings = configuration.configRouterMappings();
        if (mappings != null) {
            for (RouterMapping mapping : mappings) {
                mapping.calcSimpleRouterMapper(simpleMapper);
                mapping.calcRegRouterMapper(regMapper);
            }
        }
    }

    public static Router with(Context context) {
        return new Router(context);
    }

    public Router uri(String uri) {
        this.uri = uri;
        return this;
    }

    /**
     * Starts the target activity. Returns false when the URI maps to nothing.
     */
    public boolean go() {
        if (strategies == null) {
            throw new IllegalStateException("Router is not initialized");
        }
        if (uri == null) {
            return false;
        }
        Uri parsed = Uri.parse(uri);
        RouterTarget target = null;
        // Strategy order sets precedence: the first non-null target wins.
        for (RouterStrategy strategy : strategies) {
            target = strategy.findTarget(parsed, simpleMapper, regMapper);
            if (target != null) {
                break;
            }
        }
        if (target == null) {
            Log.w("Router", "no target for " + uri);
            return false;
        }
        Intent intent = new Intent(context, target.getTargetClass());
        // Uri.getQueryParameterNames throws for opaque URIs such as "mailto:x", so only
        // hierarchical URIs get extras.
        if (parsed.isHierarchical()) {
            for (String name : parsed.getQueryParameterNames()) {
                target.putExtra(intent, name, parsed.getQueryParameter(name));
            }
        }
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
