/*
 * Runtime step that builds a one-element listener list from the object stored as proxykey120 and
 * passes it to the shutdown recorder, configured from the shutdown config root.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the GracefulShutdownFilter that finalizeRouter stores as proxykey120 as a shutdown
 * listener, so it must run after finalizeRouter.
 */
public class ShutdownListenerProcessor$setupShutdown1047588393 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ShutdownListenerProcessor.setupShutdown");
        Object[] parameters = new Object[2];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        ShutdownRecorder recorder = new ShutdownRecorder(Config.ShutdownConfig);
        parameters[0] = recorder;
        // Capacity 1, sized for the single listener.
        parameters[1] = new ArrayList(1);
        ((List) parameters[1]).add(startupContext.getValue("proxykey120"));
        // Replaces whatever listeners the recorder held, so any other listener has to be added to
        // this same list.
        recorder.setListeners((List) parameters[1]);
    }
}
