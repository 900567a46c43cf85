/*
 * Creates the router stored under proxykey118 and fills it with health and OpenAPI routes, then
 * adds two catch-all routes to the router stored under proxykey65. Each route is a BasicRoute
 * holding a path and, for the last two, an order. It is passed as a Function to addRoute together
 * with a handler and a HandlerType. The finalizeRouter step later mounts the proxykey118 router
 * beneath "/q/" on the proxykey65 router. The proxykey65 router must already exist here, so
 * preinitializeRouter runs first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // Forty slots cover index 39, which holds the HTTP configuration. Each route is written to
        // one slot and read back through the next, and its handler, when built here, goes in the
        // slot after that.
        Object[] parameters = new Object[40];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        parameters[38] = Config.HttpBuildTimeConfig;
        parameters[39] = Config.HttpConfiguration_2;
        VertxHttpRecorder recorder = new VertxHttpRecorder((HttpBuildTimeConfig) parameters[38],
                new RuntimeValue<HttpConfiguration>((HttpConfiguration) parameters[39]));
        parameters[0] = recorder;
        // Makes the same call as preinitializeRouter but stores the result under a different key,
        // giving a second router separate from proxykey65; every health and OpenAPI route below is
        // added to it.
        startupContext.putValue("proxykey118",
                recorder.initializeRouter((Supplier) startupContext.getValue("proxykey47")));
        // Each health route pairs a fresh BasicRoute that holds only a path with a new handler
        // instance, and is registered as BLOCKING.
        parameters[2] = new BasicRoute();
        ((BasicRoute) parameters[2]).setPath("/health");
        parameters[3] = parameters[2];
        parameters[4] = new SmallRyeHealthHandler();
        // addRoute reads proxykey118 from the context again on every call rather than keeping it
        // in a local, so every route lands on the router just stored above.
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[3],
                (Handler) parameters[4], HandlerType.BLOCKING);
        parameters[6] = new BasicRoute();
        ((BasicRoute) parameters[6]).setPath("/health/live");
        parameters[7] = parameters[6];
        parameters[8] = new SmallRyeLivenessHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[7],
                (Handler) parameters[8], HandlerType.BLOCKING);
        parameters[10] = new BasicRoute();
        ((BasicRoute) parameters[10]).setPath("/health/ready");
        parameters[11] = parameters[10];
        parameters[12] = new SmallRyeReadinessHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[11],
                (Handler) parameters[12], HandlerType.BLOCKING);
        parameters[14] = new BasicRoute();
        ((BasicRoute) parameters[14]).setPath("/health/group");
        parameters[15] = parameters[14];
        parameters[16] = new SmallRyeHealthGroupHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[15],
                (Handler) parameters[16], HandlerType.BLOCKING);
        parameters[18] = new BasicRoute();
        ((BasicRoute) parameters[18]).setPath("/health/well");
        parameters[19] = parameters[18];
        parameters[20] = new SmallRyeWellnessHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[19],
                (Handler) parameters[20], HandlerType.BLOCKING);
        parameters[22] = new BasicRoute();
        ((BasicRoute) parameters[22]).setPath("/health/started");
        parameters[23] = parameters[22];
        parameters[24] = new SmallRyeStartupHandler();
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[23],
                (Handler) parameters[24], HandlerType.BLOCKING);
        // The four OpenAPI paths share one handler, read from proxykey71 each time. Only the bare
        // "/openapi" path is registered as BLOCKING; the three suffixed ones are NORMAL.
        parameters[26] = new BasicRoute();
        ((BasicRoute) parameters[26]).setPath("/openapi");
        parameters[27] = parameters[26];
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[27],
                (Handler) startupContext.getValue("proxykey71"),
                HandlerType.BLOCKING);
        parameters[28] = new BasicRoute();
        ((BasicRoute) parameters[28]).setPath("/openapi.json");
        parameters[29] = parameters[28];
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[29],
                (Handler) startupContext.getValue("proxykey71"),
                HandlerType.NORMAL);
        parameters[30] = new BasicRoute();
        ((BasicRoute) parameters[30]).setPath("/openapi.yaml");
        parameters[31] = parameters[30];
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[31],
                (Handler) startupContext.getValue("proxykey71"),
                HandlerType.NORMAL);
        parameters[32] = new BasicRoute();
        ((BasicRoute) parameters[32]).setPath("/openapi.yml");
        parameters[33] = parameters[32];
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey118"), (Function) parameters[33],
                (Handler) startupContext.getValue("proxykey71"),
                HandlerType.NORMAL);
        // These two routes go to the proxykey65 router, not the proxykey118 one, and use the
        // handler under proxykey116. Unlike every route above, they set an explicit order of
        // 10001, so their place among that router's routes comes from this value rather than being
        // left unset.
        parameters[34] = new BasicRoute();
        ((BasicRoute) parameters[34]).setPath("/");
        ((BasicRoute) parameters[34]).setOrder(10001);
        parameters[35] = parameters[34];
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey65"), (Function) parameters[35],
                (Handler) startupContext.getValue("proxykey116"),
                HandlerType.NORMAL);
        // Same router, handler and order as the "/" route, but with a wildcard path.
        parameters[36] = new BasicRoute();
        ((BasicRoute) parameters[36]).setPath("/*");
        ((BasicRoute) parameters[36]).setOrder(10001);
        parameters[37] = parameters[36];
        recorder.addRoute((RuntimeValue) startupContext.getValue("proxykey65"), (Function) parameters[37],
                (Handler) startupContext.getValue("proxykey116"),
                HandlerType.NORMAL);
    }
}
