/*
 * Generates, for each class annotated with AtomicState, a subclass with an Impl suffix whose
 * parameterless methods each read one bit of a shared AtomicLong and gain a setter. write turns
 * declared methods into source text and fills the CLASS template; the generated set helper updates
 * a bit atomically and, with change support, fires a change event.
 */
package com.cydavan.atomicstate;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Set;
import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;

/**
 * Writes the subclass NameImpl of each {@link AtomicState} class Name.
 */
@SupportedAnnotationTypes("com.cydavan.atomicstate.AtomicState")
public class AtomicStateProcessor extends AbstractProcessor {

    /**
     * Arguments in order: package, simple name (reused by %2$s), the event line for set,
     * change-support members, then the generated methods.
     */
    private static final String CLASS = """
    package %s;

    public class %sImpl extends %2$s {
        private final java.util.concurrent.atomic.AtomicLong state = new java.util.concurrent.atomic.AtomicLong();

        private void set(int bit, boolean on, String name) {
            long mask = 1L << bit;
            long old = state.getAndUpdate(s -> on ? s | mask : s & ~mask);
    %s    }
    %s%s}
    """;

    private static final String LISTENER = """

        public final void %sPropertyChangeListener(java.beans.PropertyChangeListener listener) {
            changeSupport.%1$sPropertyChangeListener(listener);
        }
    """;

    private static final String CHANGE_SUPPORT = """

        protected final java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
    """ + LISTENER.formatted("add") + LISTENER.formatted("remove");

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment round) {
        // Returning true claims the annotation, so later processors are not offered it.
        round.getElementsAnnotatedWith(AtomicState.class).forEach(type -> write((TypeElement) type));
        return true;
    }

    private void write(TypeElement type) {
        String methods = "";
        int bit = 0;
        for (var m : ElementFilter.methodsIn(type.getEnclosedElements())) {
            String t = m.getReturnType().toString();
            String n = m.getSimpleName().toString();
            // An executable element prints as its name plus parameter types, so only these exact
            // signatures match; other methods with parameters yield null and are skipped.
            String code = switch (m.toString()) {
                case "methodFor(int)", "methodNotFor(int)" -> "int n) {\n        return " + get(t, "n", n.contains("Not"));
                // Masking with 0xFF keeps a negative byte from sign-extending into bits 8 and
                // above.
                case "stateFor(byte)" -> "byte bits) {\n        var s = new %sImpl();\n        s.state.set(bits & 0xFF);\n        return s"
                        .formatted(type.getSimpleName());
                default -> null;
            };
            if (m.getParameters().isEmpty()) {
                // Parameterless methods take bits in declaration order; getter and setter share a
                // bit since bit++ follows get(t, bit, false), and %S upper-cases the first letter,
                // so low yields setLow.
                code = ") {\n        return %s;\n    }\n\n    public void set%S%s(%s value) {\n        set(%d, value%s, \"%s\")"
                        .formatted(get(t, bit, false), n.charAt(0), n.substring(1), t, bit++, t.equals("boolean") ? "" : " != 0", n);
            }
            if (code != null) {
                // Removing non-word characters and abstract turns [protected, abstract] into
                // protected; the closing brace here ends the appended setter.
                methods += "\n    %s %s %s(%s;\n    }\n".formatted((m.getModifiers() + "").replaceAll("\\W|abstract", ""), t, n, code);
            }
        }
        boolean changes = type.getAnnotation(AtomicState.class).generateChangeSupport();
        try (var out = processingEnv.getFiler().createSourceFile(type.getQualifiedName() + "Impl", type).openWriter()) {
            // PropertyChangeSupport fires nothing when old and new booleans are equal, so only
            // real bit flips reach listeners.
            out.write(CLASS.formatted(type.getEnclosingElement(), type.getSimpleName(),
                    changes ? "        changeSupport.firePropertyChange(name, (old & mask) != 0, on);\n" : "",
                    changes ? CHANGE_SUPPORT : "", methods));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String get(String type, Object bit, boolean not) {
        // With >>> binding tighter than & and & tighter than ^, state 2 at bit 1 gives 1, or 0
        // when not is set.
        String value = "(state.get() >>> " + bit + (not ? " & 1 ^ 1)" : " & 1)");
        return type.equals("boolean") ? value + " != 0" : "(" + type + ") " + value;
    }
}
