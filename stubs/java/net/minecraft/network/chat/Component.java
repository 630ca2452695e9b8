// Stand-in for Minecraft's chat Component: literal text, or a key translated from the
// assets/<namespace>/lang/en_us.json files on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    @Override
    public String toString() {
        // Gives the plain text, unlike Minecraft's components, whose toString describes their
        // structure instead.
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> loaded = new HashMap<>();
            try {
                Enumeration<URL> roots = Component.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) load(roots.nextElement(), loaded);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            language = loaded;
        }
        return language;
    }

    private static void load(URL assets, Map<String, String> into) throws IOException {
        if (assets.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) assets.openConnection();
            try (JarFile jar = connection.getJarFile()) {
                for (var entry : jar.stream().toList()) {
                    if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(jar.getInputStream(entry), into);
                }
            }
            return;
        }
        try (Stream<Path> namespaces = Files.list(Path.of(java.net.URI.create(assets.toString())))) {
            for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                read(Files.newInputStream(lang), into);
            }
        }
    }

    private static void read(InputStream in, Map<String, String> into) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                into.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }
}
