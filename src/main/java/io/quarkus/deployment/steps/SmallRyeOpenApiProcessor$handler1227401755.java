/*
 * Runtime step that asks the OpenAPI recorder, built over the runtime HTTP config, for the
 * document handler and publishes it for the router steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

/**
 * Stores the OpenAPI document handler as proxykey71.
 */
public class SmallRyeOpenApiProcessor$handler1227401755 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        Object[] parameters = new Object[1];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        OpenApiRecorder recorder = new OpenApiRecorder(new RuntimeValue<HttpConfiguration>(Config.HttpConfiguration_2));
        parameters[0] = recorder;
        // Runtime OpenAPI config is passed at this point, so its values are read during startup.
        startupContext.putValue("proxykey71", recorder.handler(Config.OpenApiRuntimeConfig));
    }
}
