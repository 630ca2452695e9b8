// Stand-in for Forge's mod loading (FML): finds the mods on the classpath by their
// META-INF/mods.toml, constructs each @Mod class, registers the @Mod.EventBusSubscriber classes on
// their bus, and posts the mod-bus setup. Their Mixin configs were added at launch by host.MixinAgent.
package host;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    /** The game, Forge and the other mods, all present as stand-ins in stubs/. */
    private static final List<String> STAND_IN_MODS = List.of("minecraft", "forge", "curios", "irons_spellbooks", "palladium");
    private static final Pattern MODS_SECTION = Pattern.compile("\\[\\[mods]]\\s*\\R(?:[^\\[].*\\R)*?\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    public static final IEventBus MOD_BUS = new EventBus();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads the mods once for the game directory, as FML does at launch. */
    public static synchronized void load(Path gameDir) throws IOException, ReflectiveOperationException {
        if (loaded) return;
        loaded = true;
        FMLPaths.setGameDir(gameDir);
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<ModFileInfo> files = new ArrayList<>();
        List<Path> roots = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = root(toml);
            roots.add(root);
            Matcher mods = MODS_SECTION.matcher(Files.readString(root.resolve("META-INF/mods.toml")));
            while (mods.find()) files.add(new ModFileInfo(mods.group(1), URI.create(toml.toString())));
        }
        STAND_IN_MODS.forEach(id -> files.add(new ModFileInfo(id, null)));
        LoadingModList.of(files);
        Set<String> ids = new HashSet<>();
        files.forEach(file -> ids.add(file.modId()));
        ModList.of(ids);

        List<String> modClasses = new ArrayList<>();
        List<String[]> subscribers = new ArrayList<>();
        for (Path root : roots) {
            scan(root, modClasses, subscribers);
        }
        for (String modClass : modClasses) Class.forName(modClass, true, loader).getConstructor().newInstance();
        for (String[] subscriber : subscribers) {
            (subscriber[1].equals("MOD") ? MOD_BUS : MinecraftForge.EVENT_BUS).register(Class.forName(subscriber[0], true, loader));
        }
        // Only this one mod-bus event is posted here; FML also runs the mod lifecycle events such
        // as FMLCommonSetupEvent.
        MOD_BUS.post(new RegisterCapabilitiesEvent());
    }

    private static Path root(URL toml) throws IOException {
        String text = toml.toString();
        if (text.startsWith("jar:")) {
            Path jar = Path.of(URI.create(text.substring(4, text.indexOf("!/"))));
            return FileSystems.newFileSystem(jar, Map.of()).getPath("/");
        }
        return Path.of(URI.create(text)).getParent().getParent();
    }

    /** Reads the annotations from the class files, so no class is loaded for the scan. */
    private static void scan(Path root, List<String> modClasses, List<String[]> subscribers) throws IOException {
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path file : paths.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                String name = reader.getClassName().replace('/', '.');
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals(MOD)) modClasses.add(name);
                        if (!descriptor.equals(SUBSCRIBER)) return null;
                        String[] subscriber = {name, "FORGE"};
                        subscribers.add(subscriber);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String key, String enumDescriptor, String value) {
                                // Only bus is read here; the annotation's value, its sides, is
                                // ignored, whereas FML skips a subscriber that is not meant for
                                // the running side.
                                if (key.equals("bus")) subscriber[1] = value;
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        }
    }
}
