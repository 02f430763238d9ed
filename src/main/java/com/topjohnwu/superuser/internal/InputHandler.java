package com.topjohnwu.superuser.internal;

import java.io.IOException;
import java.io.OutputStream;

public interface InputHandler {

    /**
     * <p>Write and flush the input stream with {@code stream.write()}.
     * <br>You should end with a newline if the commands do not contain one by default.
     *
     * @param stream target stream for writing
     * @throws IOException
     */
    void handleInput(OutputStream stream) throws IOException;

    /**
     * Handle normal input, returns an {@code InputHandler} that writes
     * {@code commands} one per line to the input stream.
     *
     * @param commands the commands to write.
     * @return a new {@code InputHandler}.
     */
    static InputHandler newInstance(final String... commands) {
        // With no commands, nothing is written.
        return stream -> {
            for (String cmd : commands) {
                // Each command is sent as UTF-8 and followed by a newline, so the shell reads it
                // as one line.
                stream.write(cmd.getBytes("UTF-8"));
                stream.write('\n');
                // Flush after each command so the shell receives it right away instead of waiting
                // for the buffer to fill.
                stream.flush();
            }
        };
    }
}
