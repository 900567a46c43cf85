/*
 * Holds the config roots read by the startup steps as static finals, filled once when the class
 * first loads. A SmallRye config is built for normal launch mode with an extra host source at the
 * lowest ordinal, Integer.MIN_VALUE, so any other source setting the host wins. It is registered
 * as the process config before any root is read.
 */
package io.quarkus.runtime.generated;

import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthRuntimeConfig;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.SmallRyeConfig;

/**
 * The config roots the steps read, filled once from application.properties, system properties
 * and the environment.
 */
public final class Config {

    public static final HttpBuildTimeConfig HttpBuildTimeConfig;
    public static final HttpConfiguration HttpConfiguration_2;
    public static final LiveReloadConfig LiveReloadConfig_2;
    public static final ShutdownConfig ShutdownConfig;
    public static final VertxConfiguration VertxConfiguration;
    public static final ThreadPoolConfig ThreadPoolConfig;
    public static final OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static final ResteasyVertxConfig ResteasyVertxConfig;
    public static final SmallRyeHealthRuntimeConfig SmallRyeHealthRuntimeConfig;

    static {
        // The host source gives quarkus.http.host its production default, 0.0.0.0.
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE)).build();
        // Registered first, so later ConfigProvider.getConfig calls, such as the one in the
        // OpenAPI bean's factory, see these same sources.
        QuarkusConfigFactory.setConfig(config);
        // Each root is filled from the registered config. A value that fails to convert throws
        // here, inside the static initializer, so the first access fails with
        // ExceptionInInitializerError and the class stays unusable.
        HttpBuildTimeConfig = ConfigInstantiator.handleObject(HttpBuildTimeConfig::new);
        HttpConfiguration_2 = ConfigInstantiator.handleObject(HttpConfiguration::new);
        LiveReloadConfig_2 = ConfigInstantiator.handleObject(LiveReloadConfig::new);
        ShutdownConfig = ConfigInstantiator.handleObject(ShutdownConfig::new);
        VertxConfiguration = ConfigInstantiator.handleObject(VertxConfiguration::new);
        ThreadPoolConfig = ConfigInstantiator.handleObject(ThreadPoolConfig::new);
        OpenApiRuntimeConfig = ConfigInstantiator.handleObject(OpenApiRuntimeConfig::new);
        ResteasyVertxConfig = ConfigInstantiator.handleObject(ResteasyVertxConfig::new);
        SmallRyeHealthRuntimeConfig = ConfigInstantiator.handleObject(SmallRyeHealthRuntimeConfig::new);
    }

    /**
     * Holds only static fields and is never instantiated.
     */
    private Config() {
    }
}
