package reportconfig

typealias ConfigBuilder = org.acra.config.CoreConfigurationBuilder

typealias ConfigException = org.acra.config.ACRAConfigurationException
