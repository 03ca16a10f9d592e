/*
 * Appends crash entries to a log file: each writeLog call creates any missing parent directories
 * and the file, then writes one line in the form MM-dd HH:mm:ss.SSS E/tag message followed by the
 * throwable's stack trace. Calls are serialized by the class lock and by a lock on the file
 * object, and closeQuietly closes the writers while discarding close errors.
 */
package com.priratix.csda_as.crash;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CrashLogUtil {

    /**
     * SimpleDateFormat is not thread-safe; it is only used inside the synchronized writeLog, so
     * one thread formats at a time.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public static synchronized void writeLog(final File crashFile, final String tag, final String message, final Throwable e) {
        crashFile.getParentFile().mkdirs();
        if (!crashFile.exists()) {
            try {
                crashFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        final Date date = Calendar.getInstance().getTime();
        String date_s = timeFormat.format(date);

        synchronized (crashFile) {

            FileWriter fileWriter = null;
            BufferedWriter bufWriter = null;
            PrintWriter printWriter = null;
            try {
                // Opened in append mode so earlier entries stay in the file.
                fileWriter = new FileWriter(crashFile, true);
                bufWriter = new BufferedWriter(fileWriter);
                printWriter = new PrintWriter(fileWriter);

                bufWriter.append(date_s)
                        .append(" ").append("E")
                        .append('/').append(tag)
                        .append(" ").append(message).append('\n');
                // Flushed before the stack trace because printWriter writes straight to
                // fileWriter, bypassing this buffer; without it the trace could land before the
                // header line.
                bufWriter.flush();
                e.printStackTrace(printWriter);
                printWriter.flush();
                fileWriter.flush();
            } catch (final IOException ex) {
            } finally {
                closeQuietly(fileWriter);
                closeQuietly(bufWriter);
                closeQuietly(printWriter);
            }
        }
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException x) {
            }
        }
    }
}
