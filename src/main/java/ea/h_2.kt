package ea

/** ACRA's configuration, under the name the crash-report code uses. */
typealias h_2 = org.acra.config.CoreConfiguration
