// Stand-in for ModLauncher's Mixin launch: boots Mixin and hands every class the JVM loads to its transformer.
package host.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Manifest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Started by {@code host.MixinAgent}, which adds each config named by a {@code MixinConfigs} manifest
 * entry on the class path before the first class that any mixin targets loads, since Mixin picks up
 * new configs only until it has applied one.
 */
public final class MixinHost implements ClassFileTransformer {
    private static final Logger LOGGER = LogManager.getLogger("MixinHost");
    /** Returned for a class that must not load: the JVM rejects it with a ClassFormatError. */
    private static final byte[] REJECTED = new byte[4];
    private static final Set<String> CONFIGS = ConcurrentHashMap.newKeySet();
    private static volatile MixinHost instance;

    private final HostMixinService service;
    private final IMixinTransformer transformer;
    private final ThreadLocal<Boolean> transforming = ThreadLocal.withInitial(() -> false);

    private MixinHost(HostMixinService service, IMixinTransformer transformer) {
        this.service = service;
        this.transformer = transformer;
    }

    /** Bootstraps Mixin and installs the transformer; later calls do nothing. */
    public static synchronized void start(Instrumentation instrumentation) {
        if (instance != null) {
            return;
        }
        MixinBootstrap.init();
        HostMixinService service = (HostMixinService) MixinService.getService();
        service.enterDefaultPhase();
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.SERVER);
        instance = new MixinHost(service, service.createTransformer());
        // As at Forge's launch, the configs that mod manifests name are added before any game class loads.
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) for (String config : configs.split(",")) addConfiguration(config);
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        instrumentation.addTransformer(instance);
        LOGGER.debug("Mixin {} started with service {}", MixinBootstrap.VERSION, service.getName());
    }

    /**
     * Adds one Mixin config (a resource name such as {@code boundaries.mixins.json}); adding the same
     * name again does nothing.
     */
    private static void addConfiguration(String name) {
        String config = name.trim();
        if (config.isEmpty() || !CONFIGS.add(config)) {
            return;
        }
        Mixins.addConfiguration(config);
        LOGGER.debug("Added Mixin config {}", config);
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                            ProtectionDomain domain, byte[] bytes) {
        if (loader == null || className == null || redefined != null) {
            return null;
        }
        String name = className.replace('/', '.');
        if (this.transforming.get() || name.startsWith("org.spongepowered.") || name.startsWith("org.objectweb.asm.")) {
            this.service.markLoaded(name);
            return null;
        }
        if (this.service.isInvalid(name)) {
            LOGGER.error("{} is a mixin and cannot be loaded as a class", name);
            return REJECTED;
        }
        this.transforming.set(true);
        try {
            // Marked loaded only afterwards: Mixin may prepare configs targeting this very class now.
            byte[] result = this.transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
            if (result == bytes) {
                return null;
            }
            return result;
        } catch (Throwable failure) {
            LOGGER.error("Mixin failed to transform {}", name, failure);
            return REJECTED;
        } finally {
            this.transforming.set(false);
            this.service.markLoaded(name);
        }
    }
}
