package app.api

/**
 * The app's code of one API call: 200 when it succeeded, the server's error code, 403 when the
 * server rejects the session, -1 when the server cannot be reached.
 */
class ApiResponse(val code: Int)
