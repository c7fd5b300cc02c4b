/*
 * Stand-in for the third crash-reporting annotation MyApplication carries, whose library class
 * cannot be told from the code: a marker with no effect.
 */
package crashreport

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ReportingEnabled
