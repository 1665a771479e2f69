package okhttp3.internal.h;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

/**
 * Checks a host name against the peer's leaf certificate, using subject alternative names first
 * and the subject CN only when no type 2 names exist.
 */
public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    private OkHostnameVerifier() {
    }

    /**
     * Returns type 7 entries first, then type 2 entries; an empty list when the certificate has
     * neither.
     */
    public static List<String> a(X509Certificate certificate) {
        List<String> altIpaAgains = getSubjectAltNames(certificate, 7);
        List<String> altDnsAgains = getSubjectAltNames(certificate, 2);
        List<String> altNames = new ArrayList<>(altIpaAgains.size() + altDnsAgains.size());
        altNames.addAll(altIpaAgains);
        altNames.addAll(altDnsAgains);
        return altNames;
    }

    /**
     * Returns only string entries whose type tag equals the given type. Null entries, entries
     * shorter than two items and null values are skipped. A parse failure gives an empty list
     * rather than an exception.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAltNames) {
                if (list != null) {
                    if (list.size() >= 2) {
                        Integer subjectAltNameType = (Integer) list.get(0);
                        if (subjectAltNameType != null && subjectAltNameType.intValue() == type) {
                            String subjectAltName = (String) list.get(1);
                            if (subjectAltName != null) {
                                result.add(subjectAltName);
                            }
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Compares one host name with one pattern. Empty, null, leading-dot or double-trailing-dot
     * input never matches.
     */
    private static boolean a(String hostName, String pattern) {
        if (hostName == null || hostName.length() == 0 || hostName.startsWith(".")
                || hostName.endsWith("..")
                || pattern == null || pattern.length() == 0 || pattern.startsWith(".")
                || pattern.endsWith("..")) {
            return false;
        }
        // Both sides get a trailing dot so that "example.com" and "example.com." compare as equal.
        if (!hostName.endsWith(".")) {
            hostName = hostName + '.';
        }
        if (!pattern.endsWith(".")) {
            pattern = pattern + '.';
        }
        // Only the pattern is lower-cased here. Callers pass a host name that is already lower
        // case.
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.contains("*")) {
            return hostName.equals(pattern);
        }
        // A wildcard is allowed only as the whole first label, for example "*.example.com."; any
        // other '*' is refused.
        if (!pattern.startsWith("*.") || pattern.indexOf(42, 1) != -1) {
            return false;
        }
        if (hostName.length() < pattern.length()) {
            return false;
        }
        // A bare "*." would match every single-label name, so it is refused.
        if ("*.".equals(pattern)) {
            return false;
        }
        String suffix = pattern.substring(1);
        if (!hostName.endsWith(suffix)) {
            return false;
        }
        // The '*' must cover exactly one label. For "*.b.c." and "a.b.c." the suffix ".b.c."
        // starts at 1 and no dot lies before it, so it matches. For "x.a.b.c." a dot lies before
        // index 2, so it does not.
        int suffixStartIndexInHostName = hostName.length() - suffix.length();
        if (suffixStartIndexInHostName <= 0 || hostName.lastIndexOf('.', suffixStartIndexInHostName - 1) == -1) {
            return true;
        }
        return false;
    }

    /**
     * IP literals are matched only against type 7 names; everything else goes through DNS-name
     * matching.
     */
    public static boolean a(String host, X509Certificate certificate) {
        if (Util.verifyAsIpAddress(host)) {
            return b(host, certificate);
        }
        return c(host, certificate);
    }

    /**
     * Exact, case-insensitive comparison; no wildcard applies to addresses.
     */
    private static boolean b(String hostName, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNames(certificate, 7);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            if (hostName.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean c(String hostName, X509Certificate certificate) {
        hostName = hostName.toLowerCase(Locale.US);
        boolean hasDns = false;
        List<String> altNames = getSubjectAltNames(certificate, 2);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            hasDns = true;
            if (a(hostName, altNames.get(i))) {
                return true;
            }
        }
        // If any DNS name is present, the CN must not be consulted even when none of the names
        // matched.
        if (hasDns) {
            return false;
        }
        String cn = new DistinguishedNameParser(certificate.getSubjectX500Principal()).findMostSpecific("cn");
        if (cn != null) {
            return a(hostName, cn);
        }
        return false;
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        // Only the first peer certificate, the leaf, is checked. A session without peer
        // certificates counts as a failed match.
        try {
            return a(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
