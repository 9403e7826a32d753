/*
 * Part of the stand-in for the app's backend (stubs/server, used by tests and LaunchApp only; the
 * real backend can't be had). The JSON envelopes the app's ApiResponse, PageResult, PagedResponse,
 * BookPage and PointsRecordPage read.
 */
package com.qb.gudong.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Envelope keys: status (1 ok, -1 session expired, 0 refused), message and data; paged replies
 * also carry counts, pages, pageNo, pageSize and startLine, computed from the whole list.
 */
final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Reply() {
    }

    static JsonObject ok(Object data) {
        JsonObject reply = envelope(1, "");
        reply.add("data", tree(data));
        return reply;
    }

    /**
     * One page of all. A page number below 1 counts as 1, a page size below 1 as 10; a page past
     * the last one has no items.
     */
    static JsonObject page(List<? extends JsonElement> all, int pageNo, int pageSize) {
        int no = Math.max(pageNo, 1);
        int size = pageSize < 1 ? 10 : pageSize;
        int from = Math.min((no - 1) * size, all.size());
        JsonArray items = new JsonArray();
        all.subList(from, Math.min(from + size, all.size())).forEach(items::add);
        JsonObject reply = ok(items);
        reply.addProperty("counts", all.size());
        reply.addProperty("pages", (all.size() + size - 1) / size);
        reply.addProperty("pageNo", no);
        reply.addProperty("pageSize", size);
        reply.addProperty("startLine", (no - 1) * size);
        return reply;
    }

    static JsonObject envelope(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** A JSON object from alternating keys and values; null values are left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                object.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
            }
        }
        return object;
    }

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** Thrown by a handler to answer with a refusal (status 0) or an expired session (status -1). */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }

        static Refusal expired() {
            return new Refusal(-1, "登录已过期，请重新登录");
        }

        JsonObject reply() {
            return envelope(status, getMessage());
        }
    }
}
