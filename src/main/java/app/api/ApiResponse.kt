package app.api

/**
 * The app's code of one API call: 200 when it succeeded, the server's error code, 403 when the
 * server rejects the session, -1 when the server cannot be reached. Callers read it as code or as
 * status.
 */
class ApiResponse(val code: Int) {
    val status: Int get() = code
}
