package com.torvaren.wthr.service;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * The application as it starts (PostgreSQL with the schema and seed, the stand-in of stubs/ on
 * port 18080), shared by the job tests.
 */
@SpringBootTest
@ActiveProfiles({ "stub", "test" })
abstract class JobTestSupport {

    @Autowired
    JdbcTemplate jdbc;

    /** Waits up to 10 s for the DBMS job queue to have written what the condition looks for. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not written within 10 s");
        }
    }

    /**
     * Runs a job on cleared status rows and waits until the queue has written its three rows with
     * the values that the job left in AppRepository, so that no earlier job's write is read.
     */
    Map<String, Map<String, Object>> runJob(Runnable job, String table, String keyColumn, String valueColumn,
            Function<String, String> valueOf) throws InterruptedException {
        jdbc.update("DELETE FROM " + table);
        job.run();
        Map<String, Map<String, Object>> rows = new HashMap<>();
        await(() -> {
            rows.clear();
            jdbc.queryForList("SELECT * FROM " + table).forEach(row -> rows.put((String) row.get(keyColumn), row));
            return rows.size() == 3 && rows.entrySet().stream()
                    .allMatch(row -> row.getValue().get(valueColumn).equals(valueOf.apply(row.getKey())));
        });
        return rows;
    }

    /**
     * An Open API answer given by the test itself, for cases that the stand-in can't show; a null
     * body sends none.
     */
    static HttpServer serve(int status, String json) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, json == null ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    interface Body {
        void run() throws Exception;
    }

    /** Runs the body with a setting changed to the value, and puts the setting back afterwards. */
    static void withSetting(Supplier<String> get, Consumer<String> set, String value, Body body) throws Exception {
        String saved = get.get();
        set.accept(value);
        try {
            body.run();
        } finally {
            set.accept(saved);
        }
    }

    /** Runs the body with a job's Open API address pointed at the test's own server, then stops it. */
    static void withApiAt(HttpServer server, Supplier<String> get, Consumer<String> set, Body body) throws Exception {
        try {
            withSetting(get, set, url(server), body);
        } finally {
            server.stop(0);
        }
    }
}
