package app.util

typealias KeyboardUtils = ui.KeyboardUtils
