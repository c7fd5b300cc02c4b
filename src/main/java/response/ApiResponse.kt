package response

typealias ApiResponse = app.api.ApiResponse
