package app.common

typealias KeyboardUtils = ui.KeyboardUtils
