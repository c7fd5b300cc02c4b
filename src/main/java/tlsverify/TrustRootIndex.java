/*
 * Keeps a fixed list of trusted certificates and finds an issuer by asking a CertChainCleaner
 * built over this index about each one in list order. It returns the first match, or null.
 * Equality and hash follow the list, so indexes holding the same certificates in the same order
 * are equal.
 */
package tlsverify;

import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

/**
 * The trusted certificates, looked up by the issuer of a certificate to verify.
 */
public final class TrustRootIndex {
    private final List<X509Certificate> trusted;

    public TrustRootIndex(X509Certificate... trusted) {
        // Cloning first keeps later writes to the caller's array out of the list.
        this.trusted = Arrays.asList(trusted.clone());
    }

    /**
     * Returns the trusted certificate whose subject is the certificate's issuer and whose key
     * verifies its signature, or null.
     */
    public X509Certificate findIssuer(X509Certificate cert) {
        CertChainCleaner check = new CertChainCleaner(this);
        for (X509Certificate ca : trusted) {
            if (check.isSignedBy(cert, ca)) {
                return ca;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof TrustRootIndex && ((TrustRootIndex) other).trusted.equals(trusted);
    }

    @Override
    public int hashCode() {
        return trusted.hashCode();
    }
}
