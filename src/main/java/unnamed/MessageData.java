/*
 * Holder for message fields with no behaviour. Every field is public and set directly by callers,
 * defaulting to null or false.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class MessageData
{
  public String name;
  public ArrayList items;
  public String type;
  public Payload payload;
  public String sender;
  public String recipient;
  public Double score;
  public String title;
  public String body;
  public Extras extras;
  public Object data;
  public Bundle bundle;
  public boolean visible;
  public boolean enabled;
}
