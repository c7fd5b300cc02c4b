package common;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns the chain a peer sent into a verified chain that ends at a trusted certificate.
 */
public abstract class ChainCleanerBase {
    /** The subclass names its kind; nothing reads it. */
    protected ChainCleanerBase(int kind) {
    }

    public abstract List<Certificate> cleanChain(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
