// Stand-in for the Fabric loader's game class loader: defines each class of the stand-in game, the mod and its
// tests from its bytes after the Mixin transformer has applied the mod's mixins; the JDK, Mixin, MixinExtras, ASM,
// JUnit, the libraries and this bootstrap stay with the parent loader.
package net.fabricmc.loader.impl.launch.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.xml.", "org.w3c.",
            "org.spongepowered.", "com.llamalad7.mixinextras.", "org.objectweb.asm.", "org.junit.", "org.opentest4j.",
            "org.apiguardian.", "org.apache.", "org.codehaus.", "com.google.", "org.slf4j.", "org.joml.", "org.lwjgl.",
            "it.unimi.dsi.", "io.netty.", "org.jetbrains.", "org.intellij.", "net.fabricmc.loader.impl.launch.mixin."};

    IMixinTransformer transformer;
    private final java.util.Map<String, ProtectionDomain> domains = new java.util.concurrent.ConcurrentHashMap<>();

    GameClassLoader(ClassLoader parent) {
        super("game", parent);
    }

    static boolean parentFirst(String name) {
        if (name.startsWith("org.spongepowered.asm.synthetic.")) return false;
        for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (parentFirst(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        byte[] bytes = null;
        if (url != null) {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        bytes = transformer.transformClassBytes(name, name, bytes);
        if (bytes == null) throw new ClassNotFoundException(name);
        int dot = name.lastIndexOf('.');
        if (dot > 0 && getDefinedPackage(name.substring(0, dot)) == null) {
            try {
                definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
            } catch (IllegalArgumentException alreadyDefined) {
                // another thread defined it first
            }
        }
        return defineClass(name, bytes, 0, bytes.length, domain(url, path));
    }

    /** Keeps the class file's jar or folder as its code source, as the parent loader would. */
    private ProtectionDomain domain(URL url, String path) throws ClassNotFoundException {
        if (url == null) return null;
        String root = url.toString().substring(0, url.toString().length() - path.length());
        if (root.startsWith("jar:")) root = root.substring(4, root.length() - 2);
        try {
            return domains.computeIfAbsent(root, r -> new ProtectionDomain(new CodeSource(toUrl(r), (Certificate[]) null), null, this, null));
        } catch (IllegalArgumentException e) {
            throw new ClassNotFoundException(url.toString(), e);
        }
    }

    private static URL toUrl(String url) {
        try {
            return java.net.URI.create(url).toURL();
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
