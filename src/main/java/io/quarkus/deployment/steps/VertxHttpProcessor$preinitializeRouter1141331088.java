/*
 * Creates the root router and its Mutiny router at startup and publishes both to the startup
 * context under proxykey65 and proxykey66. The initializeRouter and finalizeRouter steps read them
 * from there, so this step has to run before those two.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        Object[] parameters = new Object[4];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        parameters[2] = Config.HttpBuildTimeConfig;
        parameters[3] = Config.HttpConfiguration_2;
        VertxHttpRecorder recorder = new VertxHttpRecorder((HttpBuildTimeConfig) parameters[2],
                new RuntimeValue<HttpConfiguration>((HttpConfiguration) parameters[3]));
        parameters[0] = recorder;
        startupContext.putValue("proxykey65",
                recorder.initializeRouter((Supplier) startupContext.getValue("proxykey47")));
        // Built from the router stored just above, so the two puts must stay in this order;
        // swapping them would read proxykey65 before it is set.
        startupContext.putValue("proxykey66",
                recorder.createMutinyRouter((RuntimeValue) startupContext.getValue("proxykey65")));
    }
}
