/*
 * A plain record of one logged event. deviceType starts at 1 unless changed.
 */
package app.logs;

public class Event {
  public int id;
  public int sessionId;
  public int createdAt;
  public int module;
  public int eventType;
  public int eventDetail;
  public int eventId;
  public String deviceCode;
  public String systemVersion;
  public String appVersion;
  public int deviceType = 1;
}
