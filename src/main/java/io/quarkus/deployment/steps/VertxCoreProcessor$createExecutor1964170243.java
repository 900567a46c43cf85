/*
 * Runtime step that builds the blocking-work executor. ExecutorRecorder, configured from the
 * thread-pool config, supplies the pool, and a separate VertxCoreRecorder supplies the thread
 * factory and the per-task context handler. The result is stored under proxykey43.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Creates the executor for blocking work, stored as proxykey43, with the thread factory and the
 * context handler of Vert.x core.
 */
public class VertxCoreProcessor$createExecutor1964170243 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createExecutor");
        Object[] parameters = new Object[2];
        deploy_0(startupContext, parameters);
    }

    public void deploy_0(StartupContext startupContext, Object[] parameters) {
        // A Vert.x recorder that exists only in this step, used only for the thread factory and
        // the context handler below.
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        parameters[0] = vertxCoreRecorder;
        ExecutorRecorder recorder = new ExecutorRecorder(Config.ThreadPoolConfig);
        parameters[1] = recorder;
        // The Vert.x core build step and the RESTEasy boot step read proxykey43 back, so this step
        // comes first in doStart. The shutdown context is handed to setupRunTime together with the
        // pool.
        startupContext.putValue("proxykey43", recorder.setupRunTime(
                (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), LaunchMode.NORMAL,
                vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL),
                vertxCoreRecorder.executionContextHandler()));
    }
}
