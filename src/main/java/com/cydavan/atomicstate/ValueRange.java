package com.cydavan.atomicstate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that indicates the range of values that a primitive value-bearing
 * (i.e., not boolean) state method may return. Can be useful when generating
 * other code on top of the AtomicState (e.g. converting it to an enum), but is
 * not required
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface ValueRange {

    /**
     * The least value that the method may return. This attribute does nothing
     * but indicate your own expectations to any other annotation processors.
     * The default value is Long.MAX_VALUE (which would not make much sense if
     * you want to express anything other than that the value can be quite large)
     *
     * @return The minimum value achievable by some implementation
     */
    public long minimum() default Long.MAX_VALUE;

    /**
     * The greatest value that the method may return. This attribute does nothing
     * but indicate your own expectations to any other annotation processors.
     * The default value is Long.MIN_VALUE (which would not make much sense if
     * you want to express anything other than that the value can be quite
     * negative)
     *
     * @return The maximum value
     */
    public long maximum() default Long.MIN_VALUE;
}
