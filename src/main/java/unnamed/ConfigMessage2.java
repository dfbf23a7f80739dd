/*
 * Holds a lite message with an int status, an optional nested config and six key-data fields.
 * Reads never yield null: an unset config reads as the config type's default instance, and the key
 * fields start as KeyData.EMPTY. A single default instance, created and registered in the static
 * initializer, backs parseFrom, newBuilder and the builder made by dynamicMethod.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage2 extends ProtoMessageLite {
    private int status;
      public final int getStatus() {
        return this.status;
      }
       /**
        * Resets status to 0, the NOT_SET value, whatever argument is passed.
        */
       public final void clearStatus(int value) {
          this.status = 0;
       }
    private SettingsMessage4 config;
      public final SettingsMessage4 getConfig() {
        SettingsMessage4 config = this.config;
        // Callers cannot tell an unset config from a default one through this getter.
        return config == null ? SettingsMessage4.getDefaultInstance() : config;
      }
       public final void setConfig(SettingsMessage4 cmsg) {
          this.config = cmsg;
          // Bit 1 marks the config as set even if cmsg is null, because nothing here checks for
          // null.
          this.presenceBits |= 1;
       }

      /**
       * Only bit 1 is touched by the shown code, in setConfig.
       */
      private int presenceBits;
    private KeyData first, second, third, fourth, fifth, sixth;
      public final KeyData getFirst() {
        return this.first;
      }
       public final void setFirst(LiteralKeyData cmsg) {
          // A null argument throws before the field changes, so the key fields never hold null;
          // each of the six setters follows the same rule.
          Objects.requireNonNull(cmsg);
          this.first = cmsg;
       }
      public final KeyData getSecond() {
        return this.second;
      }
       public final void setSecond(LiteralKeyData cmsg) {
          Objects.requireNonNull(cmsg);
          this.second = cmsg;
       }
      public final KeyData getThird() {
        return this.third;
      }
       public final void setThird(LiteralKeyData cmsg) {
          Objects.requireNonNull(cmsg);
          this.third = cmsg;
       }
      public final KeyData getFourth() {
        return this.fourth;
      }
       public final void setFourth(LiteralKeyData cmsg) {
          Objects.requireNonNull(cmsg);
          this.fourth = cmsg;
       }
      public final KeyData getFifth() {
        return this.fifth;
      }
       public final void setFifth(LiteralKeyData cmsg) {
          Objects.requireNonNull(cmsg);
          this.fifth = cmsg;
       }
      public final KeyData getSixth() {
        return this.sixth;
      }
       public final void setSixth(LiteralKeyData cmsg) {
          Objects.requireNonNull(cmsg);
          this.sixth = cmsg;
       }
  public ConfigMessage2() {
    var that = this;

    // Every key field starts as the shared KeyData.EMPTY, so a getter returns it until its setter
    // runs.
    that.first = that.second = that.third = that.fourth = that.fifth = that.sixth = KeyData.EMPTY;
  }



  public static ConfigMessage2 parseFrom(
      KeyData data, ExtensionLookup registry) {
    // Parsing starts from the shared default instance, and the result is cast back to this type.
    return (ConfigMessage2) ProtoMessageLite.parseMessage(DEFAULT_INSTANCE, data, registry);
  }

  public static ConfigBuilder newBuilder() {
    return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static final int NOT_SET = 0;

  private static final ConfigMessage2 DEFAULT_INSTANCE;

  static {
    // The default instance is built before it is registered, so registration pairs the class with
    // a complete object.
    DEFAULT_INSTANCE = new ConfigMessage2();
    ProtoMessageLite.registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE);
  }

  // 2: message info, 3: new instance, 4: new builder
  @Override
  public final Object dynamicMethod(int method, ProtoMessageLite arg) {
    // Ordinals without a case fall through to null.
    int identifier = SwitchHelpers.ordinalOf(method);
    switch (identifier) {
      case 2:
        // A new RawMessageInfo is built on each call around the default instance and a fixed
        // object array.
        return new RawMessageInfo(
            DEFAULT_INSTANCE,
            "",
            new Object[] {"", "", "", "", "", "", "", "", ""});
      case 3:
        return new ConfigMessage2();
      case 4:
        return new ConfigBuilder(DEFAULT_INSTANCE);
    }
    return null;
  }
}
