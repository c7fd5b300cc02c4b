package crashreport

/** ACRA's configuration annotations under the names MyApplication uses. */
typealias CrashReportConfig = org.acra.annotation.AcraCore

typealias HttpSenderConfig = org.acra.annotation.AcraHttpSender
