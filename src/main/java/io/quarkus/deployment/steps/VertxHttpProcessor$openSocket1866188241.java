/*
 * Starts the HTTP server at startup through VertxHttpRecorder.startServer. It passes the supplier
 * under proxykey47, the shutdown context, a second supplier under proxykey22, normal launch mode,
 * four fixed flags and a new empty list. Any throwable from the step goes back out unchanged
 * through rethrow, so checked exceptions leave deploy_0 without being declared.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        Object[] parameters = new Object[6];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        try {
            parameters[4] = Config.HttpBuildTimeConfig;
            parameters[5] = Config.HttpConfiguration_2;
            VertxHttpRecorder recorder = new VertxHttpRecorder((HttpBuildTimeConfig) parameters[4],
                    new RuntimeValue<HttpConfiguration>((HttpConfiguration) parameters[5]));
            parameters[0] = recorder;
            // A fresh empty list is made on each deploy call, and nothing is added to it before
            // startServer receives it.
            parameters[2] = new ArrayList();
            recorder.startServer((Supplier) startupContext.getValue("proxykey47"),
                    (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                    LaunchMode.NORMAL, false, true,
                    (Supplier) startupContext.getValue("proxykey22"), (List) parameters[2], false);
        } catch (Throwable t) {
            // rethrow never returns normally; the throw keyword only gives the catch block an
            // ending that needs no return value.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is erased, so this cast does nothing at run time and the original throwable, checked
        // or not, propagates as it is.
        throw (T) throwable;
    }
}
