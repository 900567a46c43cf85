/*
 * Runs one startup step: ArcRecorder gets the container and initializes the bean container, with
 * results stored in the shared StartupContext under string keys. Steps run earlier must put the
 * shutdown context and two other values there first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$generateResources1025303321 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.generateResources");
        // Slots pass values between statements: index 0 holds the recorder and index 2 holds the
        // list.
        Object[] slots = new Object[4];
        deploy_0(startupContext, slots);
    }

    public void deploy_0(StartupContext context, final Object[] slots) {
        try {
            slots[0] = new io.quarkus.arc.runtime.ArcRecorder();
            Object proxykey46 = context.getValue("io.quarkus.runtime.ShutdownContext");
            // The container is stored in the context and then read back by key for
            // initBeanContainer below.
            context.putValue("proxykey104", ((io.quarkus.arc.runtime.ArcRecorder) slots[0]).getContainer(((ShutdownContext) proxykey46)));
            // Capacity 2 fits the two values added next, which keep that order.
            slots[2] = new java.util.ArrayList(2);
            ((java.util.Collection) slots[2]).add(context.getValue("proxykey41"));
            ((java.util.Collection) slots[2]).add(context.getValue("proxykey83"));
            context.putValue("proxykey106", ((io.quarkus.arc.runtime.ArcRecorder) slots[0]).initBeanContainer(((io.quarkus.arc.ArcContainer) context.getValue("proxykey104")), ((java.util.List) slots[2])));
        } catch (Throwable t) {
            // Failures reach the caller of deploy with their original type.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }

}
