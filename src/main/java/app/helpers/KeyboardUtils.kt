package app.helpers

typealias KeyboardUtils = ui.KeyboardUtils
