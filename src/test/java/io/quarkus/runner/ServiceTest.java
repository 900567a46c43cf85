/*
 * Launches the service as a separate JVM from the test's own java.home and class path, then polls
 * the liveness endpoint until it answers or the attempts run out. Each test sends one or more
 * plain HTTP requests through send and checks status codes, bodies or headers. The service is
 * started once for all tests and destroyed after them, so the tests share one running process.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.net.ConnectException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts the service as its main class does, with this folder's application.properties, and calls it over HTTP. */
class ServiceTest {

    /**
     * One process shared by every test, set in start and ended in stop.
     */
    private static Process service;

    @BeforeAll
    static void start() throws Exception {
        // inheritIO makes the service's log appear in the test output.
        service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), GeneratedMain.class.getName()).inheritIO().start();
        // At most 150 tries with 200 ms pauses, about 30 seconds in all; the loop ends early if
        // the process exits.
        for (int i = 0; i < 150 && service.isAlive(); i++) {
            try {
                // Any response, whatever its status, counts as started; only ConnectException is
                // retried, so any other exception fails start at once.
                send("GET", "/q/health/live");
                return;
            } catch (ConnectException e) {
                Thread.sleep(200);
            }
        }
        // Reached when every attempt was refused or the process died.
        fail("the service did not answer on port 8081");
    }

    @AfterAll
    static void stop() throws Exception {
        service.destroy();
        // Waits for exit so the port is released before the JVM moves on.
        service.waitFor();
    }

    private static HttpResponse<String> send(String method, String path, String... headers) throws Exception {
        // The port is fixed, so it has to match the one the service's config sets.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:8081" + path))
                .method(method, HttpRequest.BodyPublishers.noBody());
        // Headers come as name and value pairs, such as "Accept", "application/json".
        if (headers.length > 0) {
            request.headers(headers);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void healthProbesServeTheReportWithTheAdditionalProperty() throws Exception {
        // The empty string checks the combined report; each of the other five is a probe path.
        for (String probe : List.of("", "/live", "/ready", "/started", "/well", "/group")) {
            HttpResponse<String> response = send("GET", "/q/health" + probe);
            assertEquals(200, response.statusCode(), probe);
            // Whitespace-tolerant match for status UP, an empty checks array and the extra "team":
            // "core" property, in that order.
            assertTrue(response.body().matches("(?s)\\s*\\{\\s*\"status\": \"UP\",\\s*\"checks\": \\[\\s*],\\s*\"team\": \"core\"\\s*}\\s*"), probe);
        }
    }

    @Test
    void openApiDocumentIsServedAsYamlOrJson() throws Exception {
        for (String yaml : List.of("/q/openapi", "/q/openapi.yaml", "/q/openapi.yml")) {
            // All three paths, including the bare one, must give YAML starting with the document
            // marker.
            assertTrue(send("GET", yaml).body().matches("(?s)---\nopenapi: 3.0.3\ninfo:\n  title: Test API\n.*"), yaml);
        }
        // All three requests are sent while the list is built, before any assertion: one by
        // suffix, one by query parameter and one by Accept header.
        for (HttpResponse<String> json : List.of(send("GET", "/q/openapi.json"), send("GET", "/q/openapi?format=json"),
                send("GET", "/q/openapi", "Accept", "application/json"))) {
            assertTrue(json.body().matches("(?s)\\{\n  \"openapi\" : \"3.0.3\",.*\"title\" : \"Test API\".*"), json.uri().toString());
        }
    }

    @Test
    void openApiAnswersOptionsWithTheAllowedMethods() throws Exception {
        // Compares the exact string, so both the order of the methods and the separator matter.
        assertEquals("GET, HEAD, OPTIONS", send("OPTIONS", "/q/openapi").headers().firstValue("Allow").orElse(null));
    }

    @Test
    void corsAnswersOnlyTheConfiguredOrigin() throws Exception {
        // A preflight request from the allowed origin gets that origin echoed back, with GET as
        // the allowed method.
        HttpResponse<String> allowed = send("OPTIONS", "/q/health", "Origin", "http://allowed.test",
                "Access-Control-Request-Method", "GET");
        assertEquals("http://allowed.test", allowed.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        assertEquals("GET", allowed.headers().firstValue("Access-Control-Allow-Methods").orElse(null));
        HttpResponse<String> other = send("OPTIONS", "/q/health", "Origin", "http://other.test",
                "Access-Control-Request-Method", "GET");
        // Another origin gets no Allow-Origin header at all.
        assertFalse(other.headers().firstValue("Access-Control-Allow-Origin").isPresent());
    }

    @Test
    void permissionPoliciesDenyRefuseTheAnonymousCallerOrPermit() throws Exception {
        // No credentials are sent, so the caller is anonymous.
        assertEquals(403, send("GET", "/denied").statusCode());
        assertEquals(403, send("GET", "/private").statusCode());
        // 404 rather than 403 shows that the request passed security and reached a layer with no
        // resource for the path.
        assertEquals(404, send("GET", "/open").statusCode());
    }

    @Test
    void applicationPathsAreAnsweredByTheRestLayer() throws Exception {
        // Both the root and a nested path must reach the REST layer rather than the router's
        // fallback.
        for (String path : List.of("/", "/orders/7")) {
            HttpResponse<String> response = send("GET", path);
            // RESTEasy's empty 404, not the router's HTML "Resource not found" page.
            assertEquals(404, response.statusCode(), path);
            assertEquals("", response.body(), path);
        }
    }
}
