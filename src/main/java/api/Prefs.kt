package api

/** The "data" preferences under the name MyApplication uses. */
typealias AppPreferences = app.api.SettingsStore

/** The default preferences (tokens) under the name MyApplication uses. */
typealias DefaultPrefs = app.api.TokenStore
