package reporter

typealias Reporter = org.acra.ACRA
