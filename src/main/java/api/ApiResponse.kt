package api

typealias ApiResponse = app.api.ApiResponse
