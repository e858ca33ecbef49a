// Stand-in for the host's mixin weaving: runs @Inject HEAD handlers when a stand-in target method is reached
package standin;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.*;
import java.util.*;

import org.objectweb.asm.*;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.*;

public class Mixins {
    private static final Map<Class<?>, Set<Class<?>>> BY_TARGET = new HashMap<>();
    // One mixin instance per target object, holding its @Unique state
    private static final Map<Object, Map<Class<?>, Object>> INSTANCES = new WeakHashMap<>();

    static void load(JsonObject config) throws Exception {
        for (var name : config.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            // @Mixin is kept in the class file only
            ClassNode node = new ClassNode();
            try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            for (AnnotationNode annotation : node.invisibleAnnotations) {
                if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) continue;
                for (Object target : (List<?>) annotation.values.get(1)) {
                    BY_TARGET.computeIfAbsent(Class.forName(((Type) target).getClassName()), t -> new LinkedHashSet<>()).add(mixin);
                }
            }
        }
    }

    public static void inject(Object target, String method, Object... args) {
        try {
            for (Class<?> mixin : BY_TARGET.getOrDefault(target.getClass(), Set.of())) {
                Object instance = INSTANCES.computeIfAbsent(target, t -> new HashMap<>()).get(mixin);
                if (instance == null) {
                    instance = instantiate(mixin);
                    INSTANCES.get(target).put(mixin, instance);
                }
                for (Field field : mixin.getDeclaredFields()) {
                    if (!field.isAnnotationPresent(Shadow.class)) continue;
                    field.setAccessible(true);
                    // Copies the target's public field value before each call; Mixin binds @Shadow
                    // to the target's own field, so writes here never reach the target.
                    field.set(instance, target.getClass().getField(field.getName()).get(target));
                }
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Only HEAD injections run; Mixin also supports other points such as RETURN
                    // and TAIL.
                    if (inject == null || !List.of(inject.method()).contains(method) || !inject.at()[0].value().equals("HEAD")) continue;
                    Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                    // Handlers get a non-cancellable callback, so unlike a cancellable Mixin
                    // injection they cannot skip the target method.
                    handlerArgs[args.length] = handler.getParameterTypes()[args.length] == CallbackInfo.class
                            ? new CallbackInfo(method, false) : new CallbackInfoReturnable<>(method, false);
                    handler.setAccessible(true);
                    handler.invoke(instance, handlerArgs);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // An abstract mixin gets a concrete subclass made at run time
    private static Object instantiate(Class<?> mixin) throws ReflectiveOperationException {
        Class<?> type = mixin;
        if (Modifier.isAbstract(mixin.getModifiers())) {
            String name = Type.getInternalName(mixin);
            ClassWriter writer = new ClassWriter(0);
            writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, name + "$Impl", null, name, null);
            MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
            init.visitVarInsn(Opcodes.ALOAD, 0);
            init.visitMethodInsn(Opcodes.INVOKESPECIAL, name, "<init>", "()V", false);
            init.visitInsn(Opcodes.RETURN);
            init.visitMaxs(1, 1);
            type = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
        }
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
