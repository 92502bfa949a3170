/*
 * Stream helpers. closeQuietly closes a resource and prints an IOException instead of throwing it.
 * readLines decodes a stream as UTF-8 and collects it line by line.
 */
package com.calsalor.yiyoushuo.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * IO工具
 */

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static List<String> readLines(InputStream input) throws IOException {
        InputStreamReader reader = new InputStreamReader(input, Charset.forName("utf-8"));
        return readLines(reader);
    }

    public static List<String> readLines(Reader input) throws IOException {
        BufferedReader reader = toBufferedReader(input);
        List<String> list = new ArrayList();

        // readLine strips line terminators, and an empty input yields an empty list.
        for(String line = reader.readLine(); line != null; line = reader.readLine()) {
            list.add(line);
        }
        // Closing the buffered reader also closes the wrapped reader and stream, so the caller's
        // input cannot be read again afterwards.
        IoUtils.closeQuietly(reader);
        return list;
    }

    private static BufferedReader toBufferedReader(Reader reader) {
        // Wraps only when needed, so an existing BufferedReader is used as it is.
        return reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader);
    }
}
