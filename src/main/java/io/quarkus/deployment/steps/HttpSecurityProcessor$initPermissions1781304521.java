/*
 * Static-init step that builds a map from policy name to policy factory and hands it, with the
 * build-time HTTP config, to the recorder. The map holds three built-in policies plus one
 * RolesAllowed policy for each role policy configured under auth. The recorder's result is what is
 * stored under proxykey41.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.PolicyConfig;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.RolesAllowedHttpSecurityPolicy;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Static init: stores as proxykey41 the bean container listener that hands the HTTP permissions
 * and the named policies to PathMatchingHttpSecurityPolicy.
 */
public class HttpSecurityProcessor$initPermissions1781304521 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.initPermissions");
        // One slot for the recorder and one for the policy map.
        Object[] parameters = new Object[2];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        HttpSecurityRecorder recorder = new HttpSecurityRecorder(
                new RuntimeValue<HttpConfiguration>(Config.HttpConfiguration_2), Config.HttpBuildTimeConfig);
        parameters[0] = recorder;
        Map<String, Supplier<HttpSecurityPolicy>> policies = new HashMap<>();
        policies.put("deny", DenySecurityPolicy::new);
        policies.put("permit", PermitSecurityPolicy::new);
        policies.put("authenticated", AuthenticatedHttpSecurityPolicy::new);
        // put overwrites, so a configured role policy named "deny", "permit" or "authenticated"
        // replaces the built-in one of that name.
        for (Map.Entry<String, PolicyConfig> policy : Config.HttpBuildTimeConfig.auth.rolePolicy.entrySet()) {
            // Each call of the supplier builds a new policy, and it reads rolesAllowed from the
            // captured config entry only at that point.
            policies.put(policy.getKey(), () -> new RolesAllowedHttpSecurityPolicy(policy.getValue().rolesAllowed));
        }
        parameters[1] = policies;
        // The raw Map cast drops the value type that was set up above.
        startupContext.putValue("proxykey41",
                recorder.initPermissions(Config.HttpBuildTimeConfig, (Map) parameters[1]));
    }
}
