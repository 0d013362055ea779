package com.cydavan.atomicstate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for abstract classes which should generate a bitwise-atomic
 * implementation. Requirements are:
 * <ul>
 * <li> The annotated class must be a public class
 * <li> All methods of the class must be either public or protected
 * <li> All methods must be abstract
 * <li> All methods must take no arguments
 * <li> All methods must return the same primitive integral type
 * <li> The return type of the methods may be boolean, or int, short, byte or
 * char
 * <li> The number of bits returned by the methods must be enough to hold every
 * value the method returns (i.e. a method returning int, if some implementation
 * might return more than 255, there must be 4 bit-returning methods, labeled
 * 0-3, where 3 is the most significant)
 * <li> There must be an accessible no-arguments constructor on the original
 * class (or the generated subclass will not be instantiable)
 * </ul>
 * Optionally methodFor(int), methodNotFor(int) and stateFor(byte) may be added
 * to support loops over the bit- returning methods. If change support is
 * requested, a field will be generated for java.beans.PropertyChangeSupport
 * with some simple final methods for manipulating listeners.
 * <p>
 * The generated subclass of the annotated abstract class will be available
 * under your source tree in
 * <code>target/generated-sources/annotations</code>.
 *
 */
@Retention(RetentionPolicy.CLASS)
public @interface AtomicState {

    /**
     * Generate fields and methods for JavaBeans PropertyChangeSupport change
     * events when state bits are changed.  Default is
     * false.
     *
     * @return true if you want to provide bound properties
     */
    boolean generateChangeSupport() default false;
}
