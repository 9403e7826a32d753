/*
 * Part of the stand-in for the app's backend (stubs/server, used by tests and LaunchApp only; the
 * real backend can't be had). One HTTP request as the handlers see it.
 */
package com.qb.gudong.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request: its method, its path relative to the base URL, the query and form parameters
 * together, and the body. A JSON body's top-level values can be read as parameters too, so
 * handlers read "sessionId" the same way whether it came as a query, a form field or JSON.
 */
final class Request {
    final String method;
    final String path;
    final byte[] body;
    final String authorization;
    private final Map<String, List<String>> parameters = new HashMap<>();
    private JsonObject json;

    Request(String method, String path, String query, String contentType, byte[] body, String authorization) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.authorization = authorization;
        parse(query);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    static Request read(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), body,
                exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            parameters.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
        }
    }

    /** The JSON body, or an empty object when the body is empty or not a JSON object. */
    JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException notJson) {
                    // Left empty: handlers that need a body refuse it.
                }
            }
        }
        return json;
    }

    /** The first value of a parameter, or of a top-level JSON body value; null when absent. */
    String get(String name) {
        List<String> values = parameters.get(name);
        if (values != null) {
            return values.get(0);
        }
        JsonElement value = json().get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** Like get, but never null and trimmed. */
    String text(String name) {
        String value = get(name);
        return value == null ? "" : value.trim();
    }

    List<String> all(String name) {
        return parameters.getOrDefault(name, Collections.emptyList());
    }

    /** A whole number parameter; null when absent or empty, refused when it is not a number. */
    Integer integer(String name) {
        String value = text(name);
        if (value.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            throw new Reply.Refusal(0, "参数错误：" + name);
        }
    }

    int integer(String name, int fallback) {
        Integer value = integer(name);
        return value == null ? fallback : value;
    }

    int required(String name) {
        Integer value = integer(name);
        if (value == null) {
            throw new Reply.Refusal(0, "缺少参数：" + name);
        }
        return value;
    }
}
