package app.common

typealias TextUtils = unnamed.TextUtils
