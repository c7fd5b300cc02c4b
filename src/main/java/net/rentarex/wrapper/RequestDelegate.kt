package net.rentarex.wrapper

import functions.BinaryFunction
import net.rentarex.function.TernaryFunction
import net.rentarex.function.UnaryFunction
import handle.Disposable
import http.Body
import http.Callback
import http.Config
import http.ErrorResponse
import http.Headers
import http.Request
import http.Response
import result.ApiResult
import java.net.URL
import java.nio.charset.Charset

/**
 * Every Request call is forwarded to delegate. Forwarded builder calls return the delegate's
 * result, so chaining after them continues on the delegate, not this wrapper.
 */
@Suppress("unused")
class RequestDelegate(private val delegate: Request) : Request {

    // SELF
    private val self: Request = this

    override fun chain(): Request {
        return self
    }

    /**
     * The header is written through the delegate but the wrapper is returned. A null token yields
     * the literal value "Bearer null".
     */
    fun withBearerToken(token: String?): Request {
        header("Authorization", "Bearer $token")
        return self
    }

    override fun headerValues(name: String?): Collection<String> {
        return delegate.headerValues(name)
    }

    override fun onUploadProgress(handler: BinaryFunction<in Long, in Long, Unit>): Request {
        return delegate.onUploadProgress(handler)
    }

    override fun onDownloadProgress(handler: BinaryFunction<in Long, in Long, Unit>): Request {
        return delegate.onDownloadProgress(handler)
    }

    override fun addParameters(parameters: List<Pair<String, Any?>?>?) {
        delegate.addParameters(parameters)
    }

    override fun configure(block: UnaryFunction<in Request, Unit>?): Request {
        return delegate.configure(block)
    }

    override fun withParameters(parameters: Map<String, Any?>?): Request {
        return delegate.withParameters(parameters)
    }

    override fun getUrl(): URL {
        return delegate.url
    }

    override fun setUrl(url: URL) {
        delegate.url = url
    }

    override fun withBody(body: Body): Request {
        return delegate.withBody(body)
    }

    override fun execute(callback: Callback?) {
        delegate.execute(callback)
    }

    override fun header(name: String?, value: Any): Request {
        return delegate.header(name, value)
    }

    override fun parameters(): List<Pair<String, Any>> {
        return delegate.parameters()
    }

    override fun callback(): Callback {
        return delegate.callback()
    }

    override fun namedRequests(): Map<String, Request> {
        return delegate.namedRequests()
    }

    override fun withStringBody(body: String, encoding: Charset): Request {
        return delegate.withStringBody(body, encoding)
    }

    override fun tag(name: String?, value: Any?): Request {
        return delegate.tag(name, value)
    }

    override fun body(): Body {
        return delegate.body()
    }

    override fun requestHeaders(): Headers {
        return delegate.requestHeaders()
    }

    override fun send(): Triple<Request, Response, ApiResult<ByteArray, ErrorResponse>> {
        return delegate.send()
    }

    /**
     * Forwarded so the wrapper prints exactly like the request it wraps.
     */
    override fun toString(): String {
        return delegate.toString()
    }

    override fun subscribe(handler: TernaryFunction<in Request, in Response, in ApiResult<ByteArray, out ErrorResponse>?, Unit>?): Disposable {
        return delegate.subscribe(handler)
    }

    override fun config(): Config {
        return delegate.config()
    }

}
