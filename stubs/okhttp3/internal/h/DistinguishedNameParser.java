package okhttp3.internal.h;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for OkHttp's distinguished-name parser, which OkHostnameVerifier (first commit, in this
 * renamed package) reads a certificate subject's common name with; OkHttp 3 keeps its own parser
 * package-private in okhttp3.internal.tls. This one reads the RFC 2253 form of the name, in which
 * the most specific relative name comes first.
 */
final class DistinguishedNameParser {
    private final String dn;

    DistinguishedNameParser(X500Principal principal) {
        this.dn = principal.getName(X500Principal.RFC2253);
    }

    /**
     * The value of the first (most specific) attribute of the given type, such as "cn", or null
     * when the name has none. Quotes and escapes are resolved; a value in '#' hex form is returned
     * as written.
     */
    String findMostSpecific(String attributeType) {
        int pos = 0;
        int length = dn.length();
        while (pos < length) {
            int equals = dn.indexOf('=', pos);
            if (equals < 0) {
                return null;
            }
            String type = dn.substring(pos, equals).trim();
            StringBuilder value = new StringBuilder();
            int i = equals + 1;
            boolean quoted = i < length && dn.charAt(i) == '"';
            if (quoted) {
                i++;
            }
            for (; i < length; i++) {
                char c = dn.charAt(i);
                if (quoted && c == '"') {
                    quoted = false;
                } else if (!quoted && (c == ',' || c == '+' || c == ';')) {
                    break;
                } else if (c == '\\' && i + 1 < length) {
                    i = unescape(i + 1, value);
                } else {
                    value.append(c);
                }
            }
            if (type.equalsIgnoreCase(attributeType)) {
                return value.toString().trim();
            }
            pos = i + 1;
        }
        return null;
    }

    /** Appends the escaped character (or the UTF-8 text of hex pairs) at index i; returns the last index read. */
    private int unescape(int i, StringBuilder value) {
        if (isHex(i) && isHex(i + 1)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (isHex(i) && isHex(i + 1)) {
                bytes.write(Integer.parseInt(dn.substring(i, i + 2), 16));
                if (i + 3 < dn.length() && dn.charAt(i + 2) == '\\' && isHex(i + 3) && isHex(i + 4)) {
                    i += 3;
                } else {
                    i += 1;
                    break;
                }
            }
            value.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            return i;
        }
        value.append(dn.charAt(i));
        return i;
    }

    private boolean isHex(int i) {
        return i < dn.length() && Character.digit(dn.charAt(i), 16) >= 0;
    }
}
