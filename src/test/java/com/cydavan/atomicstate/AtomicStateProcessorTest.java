/*
 * Checks the FlagsImpl generated from Flags: setter bits and change events first, then the
 * parameterized bit readers and stateFor.
 */
package com.cydavan.atomicstate;

import static org.junit.Assert.assertEquals;

import java.beans.PropertyChangeListener;
import org.junit.Test;

/** Uses the FlagsImpl written for Flags. */
public class AtomicStateProcessorTest {

    @Test
    public void settersChangeOneBitAndFireOnRealChanges() {
        FlagsImpl flags = new FlagsImpl();
        StringBuilder events = new StringBuilder();
        PropertyChangeListener listener = e -> events.append(e.getPropertyName() + e.getOldValue() + e.getNewValue());
        flags.addPropertyChangeListener(listener);
        flags.setHigh(5);
        // High's bit is already set, so this fires nothing; the low changes below come after
        // removal and add no events.
        flags.setHigh(1);
        flags.removePropertyChangeListener(listener);
        flags.setLow(1);
        flags.setLow(0);
        assertEquals("01highfalsetrue", "" + flags.low() + flags.high() + events);
    }

    @Test
    public void loopsOverBits() {
        // 0x82 masks to 10000010: bit 1 is set, bit 0 is clear, and bit 8 stays clear because no
        // sign extension occurs.
        Flags flags = new FlagsImpl().stateFor((byte) 0x82);
        assertEquals("01100", "" + flags.methodFor(0) + flags.methodFor(1) + flags.methodNotFor(0)
                + flags.methodNotFor(1) + flags.methodFor(8));
    }
}
