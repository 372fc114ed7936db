/*
 * Persisted news item: a title and a message, optionally tied to an event and an image, with two
 * independent flags, visible and seen.
 */
package com.sytarel.spacefortune.model.entities;

public class EventFeedback extends Entity {

  public final static String KIND = "EventFeedback";

  /**
   * 0 when the feedback belongs to no event.
   */
  private long eventId;

  private String title;

  private String message;

  /**
   * Both flags start false and change only through their setters.
   */
  private boolean visible;

  private boolean seen;

  /**
   * 0 means no image of its own.
   */
  private int imageRes;

  public long getEventId() {

    return eventId;
  }

  public void setEventId(long eventId) {

    this.eventId = eventId;
  }

  public String getTitle() {

    return title;
  }

  public void setTitle(String title) {

    this.title = title;
  }

  public String getMessage() {

    return message;
  }

  public void setMessage(String message) {

    this.message = message;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isSeen() {
    return seen;
  }

  public void setSeen(boolean seen) {
    this.seen = seen;
  }

  public int getImageRes() {

    return imageRes;
  }

  public void setImageRes(int imageRes) {

    this.imageRes = imageRes;
  }

  @Override
  public String getKind() {

    return KIND;
  }

}
