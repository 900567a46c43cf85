/*
 * Static-init step that wraps the health recorder call in a BeanContainerListener. The runtime
 * health config is therefore applied when the container invokes the listener, not when this step
 * runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainerListener;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthRecorder;

/**
 * Static init: stores as proxykey83 the bean container listener that applies the health runtime
 * config to the reporter bean.
 */
public class SmallRyeHealthProcessor$processSmallRyeHealthRuntimeConfig1355426893 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeHealthProcessor.processSmallRyeHealthRuntimeConfig");
        Object[] parameters = new Object[1];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        SmallRyeHealthRecorder recorder = new SmallRyeHealthRecorder();
        parameters[0] = recorder;
        // The lambda captures the recorder, and Config.SmallRyeHealthRuntimeConfig is read only
        // when the listener is invoked.
        startupContext.putValue("proxykey83", (BeanContainerListener) container -> recorder
                .processSmallRyeHealthRuntimeConfiguration(Config.SmallRyeHealthRuntimeConfig));
    }
}
