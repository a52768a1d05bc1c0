/*
 * Compile-time stand-in, read by kotlinc alone, for the anonymous class
 * kotlinx.coroutines.internal.ClassValueCtorCache$cache$1 of kotlinx-coroutines-core-jvm, which
 * neither kotlinc nor javac resolves by name. kotlinc emits no class for a Java source, so at run
 * time the real class from kotlinx-coroutines-core-jvm is the one used.
 */
package kotlinx.coroutines.internal;

public abstract class ClassValueCtorCache$cache$1 extends ClassValue<Object> {
}
