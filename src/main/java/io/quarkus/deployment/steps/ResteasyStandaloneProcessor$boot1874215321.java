/*
 * Runtime step that statically initialises an empty RESTEasy deployment at "/", starts it, and
 * builds the Vert.x request handler. The handler gets the Vert.x supplier from proxykey47 and the
 * blocking executor from proxykey43, so this step must run after both Vert.x core steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import org.jboss.resteasy.core.ResteasyDeploymentImpl;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * Deploys the project's JAX-RS resources under "/" (it has none yet) and stores the RESTEasy
 * request handler as proxykey116. Reads proxykey47 and proxykey43.
 */
public class ResteasyStandaloneProcessor$boot1874215321 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyStandaloneProcessor.boot");
        Object[] parameters = new Object[2];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        ResteasyStandaloneRecorder recorder = new ResteasyStandaloneRecorder(
                new RuntimeValue<HttpConfiguration>(Config.HttpConfiguration_2));
        parameters[0] = recorder;
        // A fresh deployment with no resources registered on it here.
        parameters[1] = new ResteasyDeploymentImpl();
        recorder.staticInit((ResteasyDeploymentImpl) parameters[1], "/");
        // The shutdown context is stored under its class name.
        recorder.start((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), false);
        // The raw Supplier cast drops the type of what proxykey47 supplies.
        startupContext.putValue("proxykey116", recorder.vertxRequestHandler((Supplier) startupContext.getValue("proxykey47"),
                (Executor) startupContext.getValue("proxykey43"), Config.ResteasyVertxConfig));
    }
}
