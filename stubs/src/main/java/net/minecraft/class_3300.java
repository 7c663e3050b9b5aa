// Stand-in for Minecraft 1.21.1 (resource/ResourceManager): reads resources from the class path (directories and jars).
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Resources are "<assets|data>/<namespace>/<path>" on the class path; the first one found wins. */
public interface class_3300 extends class_5912 {
    Map<class_2960, class_3298> method_14488(String p0, Predicate<class_2960> p1); // findResources

    /** The manager for a resource type, reading the context class loader's class path. */
    static ClassPath ofClassPath(class_3264 type) { return new ClassPath(type.method_14413(), Thread.currentThread().getContextClassLoader()); }

    final class ClassPath implements class_3300 {
        private final String root;
        private final ClassLoader loader;
        public ClassPath(String root, ClassLoader loader) { this.root = root; this.loader = loader != null ? loader : class_3300.class.getClassLoader(); }

        @Override public Optional<class_3298> method_14486(class_2960 id) {
            String name = root + "/" + id.method_12836() + "/" + id.method_12832();
            java.net.URL url = loader.getResource(name);
            return url == null ? Optional.empty() : Optional.of(new class_3298(url.toString(), url::openStream));
        }

        @Override public Map<class_2960, class_3298> method_14488(String start, Predicate<class_2960> filter) {
            Map<class_2960, class_3298> out = new TreeMap<>();
            // With the same id in two class path entries, the copy from the earlier entry is kept,
            // whereas the game keeps the copy from the highest-priority enabled pack.
            findAll(start, filter).forEach((id, all) -> out.put(id, all.get(0)));
            return out;
        }

        /** Every copy of each resource under start, in class path order (tags merge them all). */
        public Map<class_2960, List<class_3298>> findAll(String start, Predicate<class_2960> filter) {
            Map<class_2960, List<class_3298>> out = new TreeMap<>();
            try {
                for (java.net.URL url : Collections.list(loader.getResources(root))) {
                    if (url.getProtocol().equals("file")) scanDirectory(java.nio.file.Path.of(url.toURI()), start, filter, out);
                    else if (url.getProtocol().equals("jar")) scanJar(url, start, filter, out);
                }
            } catch (Exception e) {
                throw new RuntimeException("Could not list resources under " + root + "/*/" + start, e);
            }
            return out;
        }

        private void scanDirectory(java.nio.file.Path base, String start, Predicate<class_2960> filter, Map<class_2960, List<class_3298>> out) throws java.io.IOException {
            if (!java.nio.file.Files.isDirectory(base)) return;
            try (Stream<java.nio.file.Path> namespaces = java.nio.file.Files.list(base)) {
                for (java.nio.file.Path ns : namespaces.toList()) {
                    java.nio.file.Path dir = ns.resolve(start);
                    if (!java.nio.file.Files.isDirectory(dir)) continue;
                    try (Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir)) {
                        for (java.nio.file.Path f : files.filter(java.nio.file.Files::isRegularFile).toList()) {
                            String path = ns.relativize(f).toString().replace(java.io.File.separatorChar, '/');
                            add(ns.getFileName().toString(), path, () -> java.nio.file.Files.newInputStream(f), base.toString(), filter, out);
                        }
                    }
                }
            }
        }

        private void scanJar(java.net.URL url, String start, Predicate<class_2960> filter, Map<class_2960, List<class_3298>> out) throws java.io.IOException {
            java.net.JarURLConnection conn = (java.net.JarURLConnection) url.openConnection();
            conn.setUseCaches(false);
            try (java.util.jar.JarFile jar = new java.util.jar.JarFile(new java.io.File(java.net.URI.create(conn.getJarFileURL().toString())))) {
                String jarPath = jar.getName();
                for (java.util.jar.JarEntry e : Collections.list(jar.entries())) {
                    String name = e.getName();
                    if (e.isDirectory() || !name.startsWith(root + "/")) continue;
                    String rest = name.substring(root.length() + 1);
                    int slash = rest.indexOf('/');
                    if (slash < 0 || !rest.startsWith(start + "/", slash + 1)) continue;
                    add(rest.substring(0, slash), rest.substring(slash + 1), () -> {
                        java.util.jar.JarFile j = new java.util.jar.JarFile(jarPath);
                        java.io.InputStream in = j.getInputStream(j.getEntry(name));
                        return new java.io.FilterInputStream(in) { @Override public void close() throws java.io.IOException { super.close(); j.close(); } };
                    }, jarPath, filter, out);
                }
            }
        }

        private static void add(String ns, String path, class_3298.Opener opener, String pack, Predicate<class_2960> filter, Map<class_2960, List<class_3298>> out) {
            class_2960 id = class_2960.method_12829(ns + ":" + path);
            if (id != null && filter.test(id)) out.computeIfAbsent(id, k -> new ArrayList<>()).add(new class_3298(pack, opener));
        }
    }
}
