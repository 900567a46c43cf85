/*
 * Runtime step that builds the authentication and authorization handlers from one recorder and
 * publishes them in the startup context for a later router step.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * Stores the authentication filter's handler as proxykey36 and the authorization filter's handler
 * as proxykey39.
 */
public class HttpSecurityProcessor$setupAuthenticationMechanisms1100216043 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        Object[] parameters = new Object[1];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        HttpSecurityRecorder recorder = new HttpSecurityRecorder(
                new RuntimeValue<HttpConfiguration>(Config.HttpConfiguration_2), Config.HttpBuildTimeConfig);
        parameters[0] = recorder;
        // The proactive flag comes from build-time config, so changing it needs a rebuild rather
        // than a runtime property.
        startupContext.putValue("proxykey36",
                recorder.authenticationMechanismHandler(Config.HttpBuildTimeConfig.auth.proactive));
        // A separate key from the authentication handler, so the two handlers can be read back and
        // placed independently; this step must run before any step that reads them.
        startupContext.putValue("proxykey39", recorder.permissionCheckHandler());
    }
}
