/*
 * Checks hostname matching against a certificate's alternative names, and the cleaning of a
 * presented chain down to a trusted root. certs is read from the PEM resource in file order, and
 * the named fields pick fixed positions in it. The later tests index certs[4] to certs[6]
 * directly. verify takes its certificate from an SSLSession faked by a dynamic proxy, while
 * CertChainCleaner follows signers up to a root held in a TrustRootIndex.
 */
package tlsverify

import java.lang.reflect.Proxy
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * certs.pem: a leaf (www.example.test, *.wild.example.test, 192.0.2.7) signed by an intermediate signed by a root; an unrelated
 * root; and a certificate for www.example.test signed by an end-entity certificate (not an authority) that a third root signed.
 */
class TlsVerifyTest {
    /**
     * The !! fails setup at once if the resource is not on the classpath.
     */
    private val certs = javaClass.getResourceAsStream("/tlsverify/certs.pem")!!.use {
        CertificateFactory.getInstance("X.509").generateCertificates(it).map { c -> c as X509Certificate }
    }
    private val leaf = certs[0]
    private val intermediate = certs[1]
    private val root = certs[2]
    private val other = certs[3]

    /**
     * Every name check here runs against the leaf only.
     */
    private fun matches(host: String) = HostnameChecker.DEFAULT.verifyHostname(host, leaf)

    @Test
    fun exactNamesMatchWithoutCaseAndWithATrailingDot() {
        assertTrue(matches("www.example.test"))
        assertTrue(matches("WWW.Example.TEST"))
        // A single trailing dot is accepted, unlike two, which badNamesNeverMatch checks.
        assertTrue(matches("www.example.test."))
        assertFalse(matches("example.test"))
        // Whole names are compared, so a parent name or an extra character in the last label
        // fails.
        assertFalse(matches("www.example.testx"))
    }

    @Test
    fun aWildcardCoversExactlyOneLabel() {
        assertTrue(matches("shop.wild.example.test"))
        // The wildcard covers exactly one label. Two labels in its place fail, and so does the
        // bare parent name with none.
        assertFalse(matches("a.shop.wild.example.test"))
        assertFalse(matches("wild.example.test"))
    }

    @Test
    fun ipLiteralsMatchOnlyIpEntries() {
        assertTrue(matches("192.0.2.7"))
        // An IP literal must equal an IP entry exactly and is never compared with the DNS names.
        assertFalse(matches("192.0.2.8"))
        // getAllHostNames lists the IP entry first, then the DNS names in the order the
        // certificate holds them.
        assertEquals(listOf("192.0.2.7", "www.example.test", "*.wild.example.test"), HostnameChecker.getAllHostNames(leaf))
    }

    @Test
    fun badNamesNeverMatch() {
        assertFalse(matches(""))
        assertFalse(matches(".www.example.test"))
        assertFalse(matches("www.example.test.."))
    }

    @Test
    fun verifyChecksTheSessionsFirstPeerCertificate() {
        // The proxy answers getPeerCertificates with the given certificates, or throws
        // SSLPeerUnverifiedException when there are none. It returns null for every other method.
        fun session(vararg peers: X509Certificate) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SSLSession::class.java)) { _, m, _ ->
            if (m.name == "getPeerCertificates") if (peers.isEmpty()) throw SSLPeerUnverifiedException("none") else arrayOf(*peers) else null
        } as SSLSession
        assertTrue(HostnameChecker.DEFAULT.verify("www.example.test", session(leaf, intermediate)))
        // Only the first peer certificate is checked, so the leaf in second place does not count.
        assertFalse(HostnameChecker.DEFAULT.verify("www.example.test", session(intermediate, leaf)))
        // A session without peers makes verify return false rather than throw.
        assertFalse(HostnameChecker.DEFAULT.verify("www.example.test", session()))
    }

    @Test
    fun cleaningReachesTheTrustedRootAndDropsUnrelatedCertificates() {
        val cleaner = CertChainCleaner(TrustRootIndex(root))
        // The unrelated certificate is dropped, and the trusted root, which is absent from the
        // input, is appended.
        assertEquals(listOf(leaf, intermediate, root), cleaner.clean(listOf(leaf, other, intermediate), "www.example.test"))
        // A chain that is just the trusted root comes back unchanged.
        assertEquals(listOf(root), cleaner.clean(listOf(root), "root"))
    }

    @Test
    fun cleaningFailsWhenASignerIsMissingOrNoAuthorityOrTheChainIsTooLong() {
        assertThrows("Failed to find a trusted cert") { CertChainCleaner(TrustRootIndex(root)).clean(listOf(leaf, other), "www.example.test") }
        // The end-entity certificate is trusted through its root, but may not sign the one below it.
        assertThrows("Failed to find a trusted cert") { CertChainCleaner(TrustRootIndex(certs[6])).clean(listOf(certs[4], certs[5]), "www.example.test") }
        // A complete chain still fails when its root is not the one the index trusts.
        assertThrows("Failed to find a trusted cert") { CertChainCleaner(TrustRootIndex(other)).clean(listOf(leaf, intermediate, root), "www.example.test") }
        // Ten certificates with an empty trust index fail on length, not on the missing root.
        assertThrows("chain too long") { CertChainCleaner(TrustRootIndex()).clean(List(10) { other }, "other") }
    }

    /**
     * Only SSLPeerUnverifiedException is caught, and its message must contain the given text. Any
     * other exception escapes and fails the test.
     */
    private fun assertThrows(message: String, block: () -> Unit) {
        try {
            block()
            fail("no exception")
        } catch (e: SSLPeerUnverifiedException) {
            assertTrue(e.message, e.message!!.contains(message))
        }
    }
}
