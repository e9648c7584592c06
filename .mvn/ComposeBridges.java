import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Build step (pom.xml, process-classes): a class that implements a composable function type, such as
 * {@code class C : @Composable (RowScope) -> Unit}, gets from Kotlin 2.2's Compose plugin a bridge of the wrong
 * form, {@code invoke(Object, Composer, int)} in place of FunctionN's {@code invoke(Object, Object, Object)}, so a
 * call through the function type fails with AbstractMethodError. This adds the bridge that FunctionN names,
 * delegating to the plugin's one.
 *   java -cp ASM_JAR ComposeBridges.java CLASSES_DIR
 */
public class ComposeBridges {
    public static void main(String[] args) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Path.of(args[0]))) {
            files = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        int fixed = 0;
        for (Path file : files) {
            byte[] bytes = Files.readAllBytes(file);
            if (!new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;")) continue;
            byte[] out = patch(bytes);
            if (out != null) {
                Files.write(file, out);
                fixed++;
            }
        }
        System.out.println("ComposeBridges: " + fixed + " classes given FunctionN bridges");
    }

    static byte[] patch(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        List<String> wrong = new ArrayList<>();
        List<String> present = new ArrayList<>();
        String[] owner = new String[1];
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                owner[0] = name;
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                if (name.equals("invoke")) {
                    present.add(desc);
                    if ((access & Opcodes.ACC_BRIDGE) != 0 && desc.endsWith("Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;")) wrong.add(desc);
                }
                return null;
            }
        }, ClassReader.SKIP_CODE);
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(writer, 0);
        boolean changed = false;
        for (String desc : wrong) {
            Type[] params = Type.getArgumentTypes(desc);
            String bridge = "(" + "Ljava/lang/Object;".repeat(params.length) + ")Ljava/lang/Object;";
            if (present.contains(bridge)) continue;
            MethodVisitor mv = writer.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_BRIDGE | Opcodes.ACC_SYNTHETIC, "invoke", bridge, null, null);
            mv.visitCode();
            mv.visitVarInsn(Opcodes.ALOAD, 0);
            for (int i = 0; i < params.length; i++) {
                mv.visitVarInsn(Opcodes.ALOAD, i + 1);
                unbox(mv, params[i]);
            }
            mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, owner[0], "invoke", desc, false);
            mv.visitInsn(Opcodes.ARETURN);
            mv.visitMaxs(0, 0);
            mv.visitEnd();
            changed = true;
        }
        return changed ? writer.toByteArray() : null;
    }

    static void unbox(MethodVisitor mv, Type type) {
        switch (type.getSort()) {
            case Type.OBJECT, Type.ARRAY -> {
                if (!type.getDescriptor().equals("Ljava/lang/Object;")) mv.visitTypeInsn(Opcodes.CHECKCAST, type.getInternalName());
            }
            case Type.BOOLEAN -> {
                mv.visitTypeInsn(Opcodes.CHECKCAST, "java/lang/Boolean");
                mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/Boolean", "booleanValue", "()Z", false);
            }
            case Type.CHAR -> {
                mv.visitTypeInsn(Opcodes.CHECKCAST, "java/lang/Character");
                mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/Character", "charValue", "()C", false);
            }
            default -> {
                mv.visitTypeInsn(Opcodes.CHECKCAST, "java/lang/Number");
                mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/Number", type.getClassName() + "Value", "()" + type.getDescriptor(), false);
            }
        }
    }
}
