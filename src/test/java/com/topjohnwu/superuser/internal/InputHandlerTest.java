/*
 * Checks that InputHandler writes each command followed by a newline as UTF-8, non-ASCII
 * characters included.
 */
package com.topjohnwu.superuser.internal;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class InputHandlerTest {

    @Test
    public void writesEachCommandOnItsOwnLine() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        InputHandler.newInstance("ls", "echo é").handleInput(stream);
        assertEquals("ls\necho é\n", stream.toString("UTF-8"));
    }
}
