/*
 * Rebuilds a peer's certificate chain into an ordered path from the first certificate toward a
 * trust anchor, for okhttp3's CertificateChainCleaner. clean repeatedly asks the TrustRootIndex
 * for a trusted issuer of the newest entry, or else takes the presented certificate that
 * isSignedBy accepts as its signer. The walk stops at a self-signed trusted certificate, or when
 * no signer remains after a trusted one was found; otherwise it throws SSLPeerUnverifiedException.
 * equals and hashCode compare only the delegate.
 */
package tlsverify;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;

public final class CertChainCleaner extends CertificateChainCleaner {
    public final TrustRootIndex delegate;

    public CertChainCleaner(TrustRootIndex delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // The deque is a copy of the presented certificates, so removing used signers never alters
        // the caller's list; an empty chain makes removeFirst throw NoSuchElementException.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        // Walk up the chain, at most nine steps.
        for (int i = 0; i < 9; i++) {
            X509Certificate current = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.delegate.findIssuer(current);
            if (trustedCert != null) {
                // Skips adding a trusted certificate that is the lone leaf itself, so a trusted
                // self-signed leaf yields a one-element result instead of a duplicate.
                if (result.size() > 1 || !current.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate ends the chain.
                if (this.isSignedBy(trustedCert, trustedCert)) {
                    return result;
                }
                foundTrustedCertificate = true;
                continue;
            }

            // Example: for chain [leaf, inter] with a trusted root R that issued inter, the first
            // step moves inter here and the second finds R, adds it and returns [leaf, inter, R].
            Iterator iterator = queue.iterator();
            boolean foundSigner = false;
            while (iterator.hasNext()) {
                X509Certificate signingCert = (X509Certificate) iterator.next();
                if (this.isSignedBy(current, signingCert)) {
                    // Removing the signer keeps one certificate from being appended twice.
                    iterator.remove();
                    result.add(signingCert);
                    foundSigner = true;
                    break;
                }
            }
            if (foundSigner) {
                continue;
            }

            if (!foundTrustedCertificate) {
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + current);
            }
            return result;
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CertChainCleaner)) {
            return false;
        } else {
            return ((CertChainCleaner)other).delegate.equals(this.delegate);
        }
    }

    /**
     * Needs matching names, CA status for a distinct signer (getBasicConstraints is -1 for a
     * non-CA), and a signature that verifies; any GeneralSecurityException counts as not signed.
     */
    public final boolean isSignedBy(X509Certificate toVerify, X509Certificate signingCert) {
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        // Only a certificate authority signs other certificates; a certificate may still sign itself.
        if (!toVerify.equals(signingCert) && signingCert.getBasicConstraints() < 0) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
