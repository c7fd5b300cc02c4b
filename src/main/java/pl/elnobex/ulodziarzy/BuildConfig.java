package pl.elnobex.ulodziarzy;

/** The build's constants; ACRA reads them for its reports. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "pl.elnobex.ulodziarzy";
    public static final String VERSION_NAME = "1.1.11";
}
