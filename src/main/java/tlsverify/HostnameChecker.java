/*
 * Checks whether a peer's certificate covers the host name being connected to, using only the
 * certificate's subject alternative names. verify takes the first peer certificate from the
 * session and hands it to verifyHostname, which compares a literal IP address against IP entries
 * and any other name against DNS entries, both sides lowercased and made absolute with a trailing
 * dot. A DNS entry may carry one leading wildcard label. A certificate with no matching entry, or
 * whose names fail to parse, is rejected.
 */
package tlsverify;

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

import util.HostnamePatterns;

public final class HostnameChecker implements HostnameVerifier {
    public static final HostnameChecker DEFAULT = new HostnameChecker();

    /**
     * Returns IP entries first, then DNS names, each group in the order the certificate lists
     * them.
     */
    public static List<String> getAllHostNames(X509Certificate certificate) {
        // Subject alternative name types: 7 is an IP address, 2 a DNS name.
        List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        ArrayList<String> arrayList = new ArrayList<>(ipAddresses.size() + dnsNames.size());
        arrayList.addAll(ipAddresses);
        arrayList.addAll(dnsNames);
        return arrayList;
    }

    /**
     * Each entry from getSubjectAlternativeNames is a list of a type number and a value; entries
     * shorter than two, of another type or with a null value are skipped. A certificate without
     * the extension, or one that fails to parse, gives an empty list.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList<String> arrayList = new ArrayList<>();

        try {
            Collection<List<?>> collection = certificate.getSubjectAlternativeNames();
            if (collection == null) {
                return Collections.emptyList();
            }

            for (List<?> entry : collection) {
                if (entry != null && entry.size() >= 2) {
                    Integer typeNumber = (Integer) entry.get(0);
                    if (typeNumber != null && typeNumber == type) {
                        String value = (String) entry.get(1);
                        if (value != null) {
                            arrayList.add(value);
                        }
                    }
                }
            }

            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Index 0 is the end-entity certificate; SSLPeerUnverifiedException is an
            // SSLException, so a session without verified peers returns false.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            return this.verifyHostname(hostname, certificate);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (HostnamePatterns.IP_ADDRESS_PATTERN.matcher(hostname).matches()) {
            // IP addresses need an exact, case-insensitive match; wildcards never apply to them.
            List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
            for (String ip : ipAddresses) {
                if (hostname.equalsIgnoreCase(ip)) {
                    return true;
                }
            }

            return false;
        } else {
            String hostNameLowerCase = hostname.toLowerCase(Locale.US);
            List<String> altNames = getSubjectAltNamesOfType(certificate, 2);
            for (String altName : altNames) {
                String name = altName;
                // Empty names, a leading dot or a trailing ".." are malformed; such a host fails
                // against every entry, and such an entry is skipped.
                if (hostNameLowerCase == null || hostNameLowerCase.length() == 0 || hostNameLowerCase.startsWith(".")
                        || hostNameLowerCase.endsWith("..")) {
                    continue;
                }

                if (name == null || name.length() == 0 || name.startsWith(".") || name.endsWith("..")) {
                    continue;
                }

                // Compare both names in absolute form, ending with a dot.
                String host = hostNameLowerCase;
                if (!host.endsWith(".")) {
                    host += ".";
                }

                if (!name.endsWith(".")) {
                    name += ".";
                }

                // Lowercasing with Locale.US keeps the comparison independent of the device's
                // default locale.
                name = name.toLowerCase(Locale.US);
                if (!name.contains("*")) {
                    if (host.equals(name)) {
                        return true;
                    }
                    continue;
                }

                // Only a leading "*." wildcard is accepted, and it covers a single label.
                if (!name.startsWith("*.") || name.indexOf('*', 1) != -1) {
                    continue;
                }
                // Example: pattern "*.example.com." (14 chars) cannot match "example.com." (12
                // chars), since the wildcard must cover a non-empty label; a bare "*." is refused
                // outright.
                if (host.length() < name.length() || "*.".equals(name)) {
                    continue;
                }

                String suffix = name.substring(1);
                if (!host.endsWith(suffix)) {
                    continue;
                }

                // For host "a.example.com." (14 chars) and suffix ".example.com." (13 chars) the
                // start is 1. A '.' before it, as in "a.b.example.com.", means the wildcard
                // would cover more than one label, so the name is rejected.
                int suffixStartIndexInHostname = host.length() - suffix.length();
                if (suffixStartIndexInHostname > 0) {
                    int dotIndex = host.lastIndexOf('.', suffixStartIndexInHostname - 1);
                    if (dotIndex != -1) {
                        continue;
                    }
                }
                return true;
            }

            return false;
        }
    }
}
