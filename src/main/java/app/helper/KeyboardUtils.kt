package app.helper

typealias KeyboardUtils = ui.KeyboardUtils
