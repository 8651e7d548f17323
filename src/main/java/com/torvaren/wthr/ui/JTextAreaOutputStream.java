/*
 * Sends bytes written to an output stream into a JTextArea, decoding them as UTF-8 and appending
 * on the Swing event thread. Array writes are appended as one chunk, while single-byte writes are
 * buffered until a newline. A static flag suppresses array writes, and the area is cleared once it
 * passes 2000 lines.
 */
package com.torvaren.wthr.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class JTextAreaOutputStream extends OutputStream {
    final private JTextArea logArea;
    /**
     * Shared by every instance. Only the array write checks it, so single-byte writes still reach
     * the area while it is set.
     */
    public static boolean isLoggingPause = false;

    /**
     * Collects the bytes of the current line for write(int), so multi-byte UTF-8 characters are
     * decoded whole when the newline arrives.
     */
    private final ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream();

    public JTextAreaOutputStream(final JTextArea logArea) {
        if (logArea == null) {
            throw new IllegalArgumentException("Destination is null...");
        }

        this.logArea = logArea;
    }

    @Override
    public void write(byte buffer[], int offset, int length) throws IOException {
        if( isLoggingPause ) return;

        // Decoded into a String now because the caller may reuse buffer before the event thread
        // runs.
        final String text = new String(buffer, offset, length, "UTF-8");

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized(logArea) {

                    // When the area holds more than 2000 lines, everything is cleared before the
                    // new text is appended, which keeps the area from growing without limit.
                    if( logArea.getLineCount() > 2000 ) {
                        logArea.setText(null);
                    }

                    logArea.append(text);
                    // Moving the caret to the end scrolls the view to the newest text.
                    logArea.setCaretPosition(logArea.getDocument().getLength());
                }
            }
        });
    }

    @Override
    public void write(int b) throws IOException {
        // Only a newline flushes the buffer, so a trailing partial line stays buffered until the
        // next newline.
        if( b == '\n') {
            final String text = lineBuffer.toString("UTF-8") + "\n";
            // clear the line buffer now so characters written before the EDT runs are kept
            lineBuffer.reset();

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    synchronized(logArea){
                        if( logArea.getLineCount() > 2000 ) {
                            logArea.setText(null);
                        }
                        logArea.append(text);
                        logArea.setCaretPosition(logArea.getDocument().getLength());
                    }
                }
            });
        } else {
            lineBuffer.write(b);
        }
    }
}
