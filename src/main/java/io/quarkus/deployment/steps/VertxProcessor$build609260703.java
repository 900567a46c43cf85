/*
 * Configures Vert.x through VertxRecorder at startup, then stores the result of forceStart under
 * proxykey98 in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        Object[] parameters = new Object[6];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        VertxRecorder recorder = new VertxRecorder();
        parameters[0] = recorder;
        // Both maps start empty and are passed as two separate arguments to configureVertx,
        // together with normal launch mode and the shared shutdown context.
        parameters[2] = new HashMap();
        parameters[4] = new HashMap();
        recorder.configureVertx((Supplier) startupContext.getValue("proxykey47"), (Map) parameters[2],
                LaunchMode.NORMAL, (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                (Map) parameters[4]);
        // forceStart gets the same proxykey47 supplier that configureVertx just received, and runs
        // only after configuration is done.
        startupContext.putValue("proxykey98",
                recorder.forceStart((Supplier) startupContext.getValue("proxykey47")));
    }
}
