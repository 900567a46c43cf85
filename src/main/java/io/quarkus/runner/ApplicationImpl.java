/*
 * Runs the startup steps in two phases against one shared StartupContext: three when the class
 * loads, thirteen in doStart, each in its listed order. Steps pass results to each other only
 * through keys in that context, so a step must come after every step whose key it reads. doStop
 * closes the context after the run.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.logging.Handler;

/**
 * The application that Quarkus.run starts: the static-init steps run when this class loads, the
 * runtime steps in doStart, each after the steps that put the values it reads.
 */
public class ApplicationImpl extends Application {

    /**
     * Shared by every step in both phases, and closed in doStop.
     */
    static final StartupContext STARTUP_CONTEXT;

    static {
        // Log records wait in the delayed handler until it has a handler that prints them.
        InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] { InitialConfigurator.createDefaultHandler() });
        // Log handlers are in place before timing starts, so anything logged during static init is
        // printed.
        Timing.staticInitStarted(false);
        STARTUP_CONTEXT = new StartupContext();
        // Runs once per class load. The two listener steps put proxykey41 and proxykey83 before
        // the ArC step runs.
        deploy(new HttpSecurityProcessor$initPermissions1781304521(),
                new SmallRyeHealthProcessor$processSmallRyeHealthRuntimeConfig1355426893(),
                new ArcProcessor$generateResources1025303321());
    }

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // Arguments are stored before any runtime step runs, so each step can read them.
        STARTUP_CONTEXT.setCommandLineArguments(args);
        // Order is needed: createExecutor's proxykey43 is read by the Vert.x build step and
        // RESTEasy boot, and proxykey47 by RESTEasy boot. setupShutdown reads proxykey120, so it
        // comes after finalizeRouter, and the socket opens last.
        deploy(new VertxCoreProcessor$createExecutor1964170243(),
                new VertxCoreProcessor$build1435767284(),
                new VertxProcessor$build609260703(),
                new VertxHttpProcessor$cors1582264937(),
                new HttpSecurityProcessor$setupAuthenticationMechanisms1100216043(),
                new SmallRyeOpenApiProcessor$handler1227401755(),
                new StaticResourcesProcessor$runtimeInit1691370853(),
                new ResteasyStandaloneProcessor$boot1874215321(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerProcessor$setupShutdown1047588393(),
                new VertxHttpProcessor$openSocket1866188241());
        // Printed only after every step has returned.
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.8.3.Final",
                "cdi, resteasy, security, smallrye-health, smallrye-openapi, vertx", "prod", false, false);
    }

    /**
     * Sequential with no catch, so the first step that throws stops the rest.
     */
    private static void deploy(StartupTask... steps) {
        for (StartupTask step : steps) {
            step.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected void doStop() {
        // Closes the context that every step shared.
        STARTUP_CONTEXT.close();
        Timing.printStopTime(getName(), false);
    }

    @Override
    public String getName() {
        // The name used in the startup and stop messages.
        return "http-service";
    }
}
