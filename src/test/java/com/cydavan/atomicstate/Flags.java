/*
 * Parameterless low and high become bits 0 and 1 with setters; the other three methods match the
 * processor's fixed signatures.
 */
package com.cydavan.atomicstate;

/** Processed during test-compile. */
@AtomicState(generateChangeSupport = true)
public abstract class Flags {

    @ValueRange(maximum = 1)
    public abstract int low();

    protected abstract int high();

    public abstract int methodFor(int n);

    public abstract int methodNotFor(int n);

    public abstract Flags stateFor(byte bits);
}
