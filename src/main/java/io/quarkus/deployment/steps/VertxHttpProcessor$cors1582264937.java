package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

/**
 * Stores the CORS filter's handler as proxykey38; it is null, and no filter is installed, unless
 * quarkus.http.cors is true.
 */
public class VertxHttpProcessor$cors1582264937 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        Object[] parameters = new Object[1];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        CORSRecorder recorder = new CORSRecorder(Config.HttpConfiguration_2);
        parameters[0] = recorder;
        startupContext.putValue("proxykey38", recorder.corsHandler());
    }
}
