package keyboard

typealias KeyboardUtils = ui.KeyboardUtils
