package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores as proxykey110 the default route that serves the files under META-INF/resources. The
 * project ships none, so the set of known paths is empty.
 */
public class StaticResourcesProcessor$runtimeInit1691370853 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        Object[] parameters = new Object[2];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        StaticResourcesRecorder recorder = new StaticResourcesRecorder();
        parameters[0] = recorder;
        parameters[1] = new HashSet();
        startupContext.putValue("proxykey110", recorder.start((Set) parameters[1]));
    }
}
