package db

/** The server's answer to a login: the tokens that TokenStore.saveTokens keeps. */
class LoginResponse(val token: String? = null, val refreshToken: String? = null)
