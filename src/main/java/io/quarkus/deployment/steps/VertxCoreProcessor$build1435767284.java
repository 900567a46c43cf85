package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Configures Vert.x core on the proxykey43 executor and stores its supplier as proxykey47 and the
 * IO thread count as proxykey22. Then marks the Vert.x IO threads as ones that must not block.
 */
public class VertxCoreProcessor$build1435767284 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        Object[] parameters = new Object[3];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        VertxCoreRecorder recorder = new VertxCoreRecorder();
        parameters[0] = recorder;
        // No VertxOptions customizers.
        parameters[1] = new ArrayList();
        startupContext.putValue("proxykey47", recorder.configureVertx(Config.VertxConfiguration,
                LaunchMode.NORMAL, (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"),
                (List) parameters[1], (ExecutorService) startupContext.getValue("proxykey43")));
        startupContext.putValue("proxykey22", recorder.calculateEventLoopThreads(Config.VertxConfiguration));
        parameters[2] = new ArrayList(1);
        ((List) parameters[2]).add(recorder.detector());
        new BlockingOperationRecorder().control((List) parameters[2]);
    }
}
