// Stand-in for Fabric Loader: loads one mod from its jar (or classes folder), applies its mixins and runs its entrypoints.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

public class FabricLoader {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String MODIFY_VARIABLE = "Lorg/spongepowered/asm/mixin/injection/ModifyVariable;";
    private static FabricLoader instance;
    private static final List<Handler> HEAD_HANDLERS = new ArrayList<>();

    private final Path gameDir;
    private final URLClassLoader modClassLoader;
    private final Map<String, List<Object>> entrypoints = new LinkedHashMap<>();

    private FabricLoader(Path gameDir, URLClassLoader modClassLoader) {
        this.gameDir = gameDir;
        this.modClassLoader = modClassLoader;
    }

    /**
     * Null until load has run, unlike the real loader, whose instance exists from game start.
     */
    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public URLClassLoader getModClassLoader() {
        return modClassLoader;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        // The type is only an unchecked cast; the real loader checks each entrypoint against it.
        return (List<T>) entrypoints.getOrDefault(key, List.of());
    }

    /**
     * Reads fabric.mod.json from the mod, applies the mixin configs it lists, makes one instance of
     * each entrypoint class, then runs the main entrypoints and the client ones.
     */
    public static FabricLoader load(Path gameDir, Path mod) throws IOException, ReflectiveOperationException {
        instance = new FabricLoader(gameDir, new URLClassLoader(new URL[] {mod.toUri().toURL()}, FabricLoader.class.getClassLoader()));
        JsonObject metadata = instance.readJson("fabric.mod.json");
        // Entries must be plain config names and the key must exist, else this throws;
        // fabric.mod.json also allows objects and no mixins key.
        for (JsonElement config : metadata.getAsJsonArray("mixins")) {
            instance.applyMixins(instance.readJson(config.getAsString()));
        }
        for (Map.Entry<String, JsonElement> key : metadata.getAsJsonObject("entrypoints").entrySet()) {
            List<Object> objects = new ArrayList<>();
            for (JsonElement className : key.getValue().getAsJsonArray()) {
                objects.add(instance.newInstance(className.getAsString()));
            }
            instance.entrypoints.put(key.getKey(), objects);
        }
        instance.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        instance.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return instance;
    }

    /**
     * What an applied @ModifyVariable(at = @At("HEAD")) does: the target method's argument goes
     * through each handler for it before the method body runs.
     */
    @SuppressWarnings("unchecked")
    public static <T> T modifyVariableAtHead(Class<?> target, String method, T value) {
        for (Handler handler : HEAD_HANDLERS) {
            if (handler.target.equals(target.getName()) && handler.method.equals(method)) {
                try {
                    value = (T) handler.handler.invoke(handler.mixin, value);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return value;
    }

    /** Reads each listed mixin class with ASM: @Mixin is kept in the class file only. */
    private void applyMixins(JsonObject config) throws IOException, ReflectiveOperationException {
        String pkg = config.get("package").getAsString();
        for (String side : new String[] {"mixins", "client"}) {
            if (!config.has(side)) {
                continue;
            }
            for (JsonElement name : config.getAsJsonArray(side)) {
                String className = pkg + "." + name.getAsString();
                ClassNode node = new ClassNode();
                try (InputStream in = modClassLoader.getResourceAsStream(className.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                List<?> targets = (List<?>) value(node.invisibleAnnotations, MIXIN, "value");
                // Mixin never instantiates a mixin class but merges it into the target; here one
                // object is made, so handlers run on it, not on the target.
                Object mixin = newInstance(className);
                for (MethodNode method : node.methods) {
                    List<?> targetMethods = (List<?>) value(method.visibleAnnotations, MODIFY_VARIABLE, "method");
                    if (targetMethods == null) {
                        continue;
                    }
                    AnnotationNode at = (AnnotationNode) value(method.visibleAnnotations, MODIFY_VARIABLE, "at");
                    if (!"HEAD".equals(value(List.of(at), at.desc, "value"))) {
                        throw new IllegalStateException(className + "." + method.name + ": only @At(\"HEAD\") is supported");
                    }
                    Method handler = findMethod(mixin.getClass(), method);
                    for (Object target : targets) {
                        for (Object targetMethod : targetMethods) {
                            // Keeps only the name before any descriptor, so every overload of that
                            // name is hit; Mixin honours a descriptor when one is given.
                            HEAD_HANDLERS.add(new Handler(((Type) target).getClassName(), ((String) targetMethod).split("\\(")[0], mixin, handler));
                        }
                    }
                }
            }
        }
    }

    private static Object value(List<AnnotationNode> annotations, String desc, String key) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            for (int i = 0; annotation.desc.equals(desc) && annotation.values != null && i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals(key)) {
                    return annotation.values.get(i + 1);
                }
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> owner, MethodNode node) {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(node.name) && Type.getMethodDescriptor(method).equals(node.desc)) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalStateException("no method " + node.name + node.desc + " in " + owner.getName());
    }

    private Object newInstance(String className) throws ReflectiveOperationException {
        Constructor<?> constructor = modClassLoader.loadClass(className).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private JsonObject readJson(String resource) throws IOException {
        URL url = modClassLoader.findResource(resource);
        if (url == null) {
            throw new IOException("the mod has no " + resource);
        }
        try (InputStream in = url.openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private record Handler(String target, String method, Object mixin, Method handler) {
    }
}
