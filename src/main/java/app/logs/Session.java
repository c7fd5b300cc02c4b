/*
 * Holds one session row's fields; deviceType starts at 1 and ended at false until set.
 */
package app.logs;

public class Session {
  public int id;
  public int start;
  public int end;
  public String deviceCode;
  public String systemVersion;
  public String appVersion;
  public int deviceType = 1;
  public boolean ended;
}
