/*
 * Runs the last router setup at startup. It builds an HTTP recorder from the build-time and
 * runtime HTTP config and registers a graceful-shutdown handler under proxykey120. It then mounts
 * the router stored under proxykey118 beneath "/q/" on the router stored under proxykey65, and
 * hands three prioritised filters plus the shared context values to finalizeRouter. It reads keys
 * written by the preinitializeRouter and initializeRouter steps, so it has to run after both.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // Fifteen slots cover the highest index used below, 14.
        Object[] parameters = new Object[15];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        parameters[13] = Config.HttpBuildTimeConfig;
        parameters[14] = Config.HttpConfiguration_2;
        VertxHttpRecorder recorder = new VertxHttpRecorder((HttpBuildTimeConfig) parameters[13],
                new RuntimeValue<HttpConfiguration>((HttpConfiguration) parameters[14]));
        parameters[0] = recorder;
        // Stored first because finalizeRouter reads the same handler back from proxykey120 and
        // casts it to GracefulShutdownFilter.
        startupContext.putValue("proxykey120", recorder.createGracefulShutdownHandler());
        recorder.mountFrameworkRouter((RuntimeValue) startupContext.getValue("proxykey65"),
                (RuntimeValue) startupContext.getValue("proxykey118"), "/q/");
        // The list is sized for the three filters added below. Each filter is built in one slot
        // and referenced again from the next, which is the slot the list reads. They are added in
        // build order, with priorities 200, 100 and 300, and are not sorted here, so any ordering
        // by priority is left to finalizeRouter.
        parameters[8] = new ArrayList(3);
        parameters[2] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) parameters[2])
                .setHandler((Handler) startupContext.getValue("proxykey36"));
        ((Filters.SimpleFilter) parameters[2]).setPriority(200);
        parameters[3] = parameters[2];
        parameters[4] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) parameters[4])
                .setHandler((Handler) startupContext.getValue("proxykey39"));
        ((Filters.SimpleFilter) parameters[4]).setPriority(100);
        parameters[5] = parameters[4];
        parameters[6] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter) parameters[6])
                .setHandler((Handler) startupContext.getValue("proxykey38"));
        ((Filters.SimpleFilter) parameters[6]).setPriority(300);
        parameters[7] = parameters[6];
        ((List) parameters[8]).add((Filters.SimpleFilter) parameters[3]);
        ((List) parameters[8]).add((Filters.SimpleFilter) parameters[5]);
        ((List) parameters[8]).add((Filters.SimpleFilter) parameters[7]);
        parameters[10] = Config.LiveReloadConfig_2;
        parameters[11] = Optional.empty();
        parameters[12] = Config.ShutdownConfig;
        // The root path "/", normal launch mode, an empty Optional and a null argument are fixed
        // here. The root router and the Mutiny router come from preinitializeRouter under
        // proxykey65 and proxykey66.
        recorder.finalizeRouter((BeanContainer) startupContext.getValue("proxykey106"),
                (Consumer) startupContext.getValue("proxykey110"), (List) parameters[8],
                (Supplier) startupContext.getValue("proxykey47"), (LiveReloadConfig) parameters[10],
                (Optional) parameters[11], (RuntimeValue) startupContext.getValue("proxykey65"),
                (RuntimeValue) startupContext.getValue("proxykey66"), "/", LaunchMode.NORMAL, false, null,
                (GracefulShutdownFilter) startupContext.getValue("proxykey120"), (ShutdownConfig) parameters[12],
                (Executor) startupContext.getValue("proxykey43"));
    }
}
