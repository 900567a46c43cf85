/*
 * Supplies ArC with a fixed list of nine beans, each a Bean that holds a scope, a factory and, for
 * the request-scoped ones, one shared client proxy. When the container asks a Bean for an
 * instance, get returns that proxy, or else asks the active context of the bean's scope. That
 * context calls create, and so the factory, only when it holds no instance yet. Factories resolve
 * the other beans through lookup and select when they run, so HttpAuthenticator and HttpAuthorizer
 * rely on IdentityProviderManager, AuthorizationController and the policy bean being in this same
 * list.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.security.identity.CurrentIdentityAssociation;
import io.quarkus.security.identity.IdentityProvider;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.runtime.AnonymousIdentityProvider;
import io.quarkus.security.runtime.QuarkusIdentityProviderManagerImpl;
import io.quarkus.security.runtime.SecurityIdentityAssociation;
import io.quarkus.security.spi.runtime.AuthorizationController;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator;
import io.quarkus.vertx.http.runtime.security.HttpAuthorizer;
import io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.mutiny.Uni;
import io.vertx.ext.web.RoutingContext;
import org.eclipse.microprofile.config.ConfigProvider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Function;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.CreationException;
import javax.enterprise.inject.Instance;
import javax.inject.Singleton;

/**
 * The beans that the handlers and the bean container listeners look up, found by ArC through
 * META-INF/services/io.quarkus.arc.ComponentsProvider.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // List order does not decide creation order, since each factory resolves what it needs
        // only when it is first called. The last bean is registered under two types, so a select
        // of HttpSecurityPolicy finds the PathMatchingHttpSecurityPolicy instance.
        List<InjectableBean<?>> beans = List.of(
                new Bean<>(Singleton.class, Default_ComponentsProvider::healthReporter, null, SmallRyeHealthReporter.class),
                new Bean<>(Singleton.class, () -> new OpenApiDocumentService(null, ConfigProvider.getConfig()), null,
                        OpenApiDocumentService.class),
                new Bean<>(RequestScoped.class, CurrentVertxRequest::new, Default_ComponentsProvider::currentVertxRequest,
                        CurrentVertxRequest.class),
                new Bean<>(RequestScoped.class, Default_ComponentsProvider::identityAssociation,
                        Default_ComponentsProvider::currentIdentityAssociation, CurrentIdentityAssociation.class),
                new Bean<>(Singleton.class, Default_ComponentsProvider::identityProviderManager, null,
                        IdentityProviderManager.class),
                new Bean<>(Singleton.class, () -> new HttpAuthenticator(lookup(IdentityProviderManager.class),
                        select(PathMatchingHttpSecurityPolicy.class), select(HttpAuthenticationMechanism.class),
                        (Instance) select(IdentityProvider.class)), null, HttpAuthenticator.class),
                new Bean<>(Singleton.class, Default_ComponentsProvider::authorizer, null, HttpAuthorizer.class),
                new Bean<>(Singleton.class, AuthorizationController::new, null, AuthorizationController.class),
                new Bean<>(Singleton.class, PathMatchingHttpSecurityPolicy::new, null,
                        PathMatchingHttpSecurityPolicy.class, HttpSecurityPolicy.class));
        // The other three arguments are left empty, so the beans above are all that this provider
        // contributes.
        return new Components(beans, List.of(), List.of(), Map.of());
    }

    /**
     * Resolves through the running container when a factory runs, not when the list is built, so
     * the target bean only has to be registered by then.
     */
    private static <T> T lookup(Class<T> type) {
        return Arc.container().instance(type).get();
    }

    /**
     * Returns an Instance without resolving it, so it works for zero or several matching beans.
     */
    private static <T> Instance<T> select(Class<T> type) {
        return Arc.container().select(type);
    }

    private static SmallRyeHealthReporter healthReporter() {
        SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();
        // create only calls the factory and runs no lifecycle callbacks, so the factory has to
        // call postConstruct itself.
        reporter.postConstruct();
        return reporter;
    }

    private static IdentityProviderManager identityProviderManager() {
        // The anonymous provider is the only one added. The executor is fetched from
        // ExecutorRecorder on each command rather than captured when the manager is built.
        return QuarkusIdentityProviderManagerImpl.builder().addProvider(new AnonymousIdentityProvider())
                .setBlockingExecutor(command -> ExecutorRecorder.getCurrent().execute(command)).build();
    }

    private static SecurityIdentityAssociation identityAssociation() throws ReflectiveOperationException {
        SecurityIdentityAssociation association = new SecurityIdentityAssociation();
        // If the field is renamed, getDeclaredField throws NoSuchFieldException, which create
        // wraps in a CreationException.
        Field identityProviderManager = SecurityIdentityAssociation.class.getDeclaredField("identityProviderManager");
        identityProviderManager.setAccessible(true);
        identityProviderManager.set(association, lookup(IdentityProviderManager.class));
        return association;
    }

    private static HttpAuthorizer authorizer() throws ReflectiveOperationException {
        // The parameter types must match the declared constructor exactly, or
        // NoSuchMethodException surfaces from create as a CreationException.
        Constructor<HttpAuthorizer> constructor = HttpAuthorizer.class.getDeclaredConstructor(HttpAuthenticator.class,
                IdentityProviderManager.class, AuthorizationController.class, Instance.class);
        constructor.setAccessible(true);
        // The Instance of HttpSecurityPolicy resolves to the PathMatchingHttpSecurityPolicy bean,
        // because that bean lists HttpSecurityPolicy among its types.
        return constructor.newInstance(lookup(HttpAuthenticator.class), lookup(IdentityProviderManager.class),
                lookup(AuthorizationController.class), select(HttpSecurityPolicy.class));
    }

    // The request-scoped beans are injected once into handlers that serve every request, so what
    // they are handed is a client proxy that finds the current request's instance on each call.
    private static CurrentVertxRequest currentVertxRequest(Bean<CurrentVertxRequest> bean) {
        // setCurrent returns what the contextual instance returns, not this proxy, so chained
        // calls continue on the real per-request instance.
        return new CurrentVertxRequest() {
            @Override
            public RoutingContext getCurrent() {
                return bean.contextualInstance().getCurrent();
            }

            @Override
            public CurrentVertxRequest setCurrent(RoutingContext current) {
                return bean.contextualInstance().setCurrent(current);
            }

            @Override
            public CurrentVertxRequest setCurrent(RoutingContext current, Object otherHttpContextObject) {
                return bean.contextualInstance().setCurrent(current, otherHttpContextObject);
            }

            @Override
            public Object getOtherHttpContextObject() {
                return bean.contextualInstance().getOtherHttpContextObject();
            }

            @Override
            public void setOtherHttpContextObject(Object otherHttpContextObject) {
                bean.contextualInstance().setOtherHttpContextObject(otherHttpContextObject);
            }
        };
    }

    /**
     * Built once in the Bean constructor and shared by every injection point; each method forwards
     * to the instance held by the active request context at the time of the call.
     */
    private static CurrentIdentityAssociation currentIdentityAssociation(Bean<CurrentIdentityAssociation> bean) {
        return new CurrentIdentityAssociation() {
            @Override
            public void setIdentity(SecurityIdentity identity) {
                bean.contextualInstance().setIdentity(identity);
            }

            @Override
            public void setIdentity(Uni<SecurityIdentity> identity) {
                bean.contextualInstance().setIdentity(identity);
            }

            @Override
            public Uni<SecurityIdentity> getDeferredIdentity() {
                return bean.contextualInstance().getDeferredIdentity();
            }

            @Override
            public SecurityIdentity getIdentity() {
                return bean.contextualInstance().getIdentity();
            }
        };
    }

    /** A bean whose instances live in the container's context of its scope. */
    static final class Bean<T> implements InjectableBean<T> {

        /**
         * Used both as getScope's answer and to pick the context that stores instances.
         */
        private final Class<? extends Annotation> scope;
        /**
         * Called only from create.
         */
        private final Callable<? extends T> factory;
        /**
         * Null for the singleton beans, whose get then returns the context's instance itself.
         */
        private final T clientProxy;
        /**
         * The first of the registered types; it also serves as the identifier.
         */
        private final Class<?> beanClass;
        private final Set<Type> types;

        Bean(Class<? extends Annotation> scope, Callable<? extends T> factory, Function<Bean<T>, T> clientProxy,
                Class<?>... types) {
            this.scope = scope;
            this.factory = factory;
            // The factory receives this before beanClass and types are assigned. That works
            // because the proxy factories only store the reference; a factory that called a bean
            // method during apply would see null fields.
            this.clientProxy = clientProxy == null ? null : clientProxy.apply(this);
            // At least one type is required, or types[0] throws ArrayIndexOutOfBoundsException.
            // For example, the last bean's class is PathMatchingHttpSecurityPolicy.
            this.beanClass = types[0];
            // Set.of throws IllegalArgumentException if the same class is passed twice.
            this.types = Set.of(types);
        }

        T contextualInstance() {
            // The context uses the new creational context only when it has to create. The first
            // call for a singleton runs create; later calls return the stored instance.
            return Arc.container().getActiveContext(scope).get(this, new CreationalContextImpl<>(this));
        }

        @Override
        public T get(CreationalContext<T> creationalContext) {
            // Request-scoped beans always answer with their shared proxy; the real per-request
            // instance is reached through contextualInstance.
            return clientProxy != null ? clientProxy : contextualInstance();
        }

        @Override
        public T create(CreationalContext<T> creationalContext) {
            try {
                return factory.call();
            } catch (Exception e) {
                // Factories may throw checked reflection exceptions; they are rethrown unchecked
                // with the original as the cause.
                throw new CreationException(e);
            }
        }

        @Override
        public String getIdentifier() {
            // Two beans whose first type is the same class would share an identifier.
            return beanClass.getName();
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return scope;
        }

        @Override
        public Set<Type> getTypes() {
            return types;
        }

        @Override
        public Class<?> getBeanClass() {
            return beanClass;
        }
    }
}
