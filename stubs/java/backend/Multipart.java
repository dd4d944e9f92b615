// Stands in for the multipart/form-data parsing a web framework does for the app's REST server
// (posts and users/uploadprofile). Every part is kept whatever its Content-Type, because the app
// sends its text parts as multipart/form-data too.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    final List<Part> parts = new ArrayList<>();

    Multipart(String contentType, byte[] body) {
        String boundary = contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")
                ? null : param(contentType, "boundary");
        if (boundary == null) {
            throw Api.invalid("Expected a multipart/form-data body");
        }
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            throw Api.invalid("Malformed multipart body");
        }
        pos += first.length;
        // after each delimiter: "--" ends the body, otherwise CRLF, headers, blank line, data
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2;
            int end = indexOf(body, next, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) {
                throw Api.invalid("Malformed multipart body");
            }
            String disposition = "";
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1);
                }
            }
            parts.add(new Part(param(disposition, "name"), param(disposition, "filename"),
                    Arrays.copyOfRange(body, headersEnd + 4, end)));
            pos = end + next.length;
        }
    }

    /** The first part of that name as UTF-8 text, or null when it was not sent. */
    String text(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) {
                return new String(p.data, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    List<Part> files(String name) {
        List<Part> list = new ArrayList<>();
        for (Part p : parts) {
            if (name.equals(p.name) && p.data.length > 0) {
                list.add(p);
            }
        }
        return list;
    }

    /** A parameter of a header value, e.g. boundary of a Content-Type or name of a disposition. */
    static String param(String header, String key) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))", Pattern.CASE_INSENSITIVE)
                .matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
