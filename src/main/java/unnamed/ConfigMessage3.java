/*
 * Holds a message with a config entry, a payload and a status, built on the mxc base. A single
 * default instance is created and registered with mxc when the class loads. Parsing and new
 * builders both start from that instance, and u answers the base's requests by method index.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage3 extends mxc {
   public static final int zza;
   private static final ConfigMessage3 zzf;
   private int zzb;
   private int zzc;
   private ConfigEntry zze;
   private wwc zzd = wwc.b;

   static {
      zza = 0;
      zzf = new ConfigMessage3();
      mxc.s(ConfigMessage3.class, zzf);
   }

   public static ConfigMessage3 parseFrom(wwc data, exc registry) {
      return (ConfigMessage3) mxc.l(zzf, data, registry);
   }

   public static ConfigMessage3Builder newBuilder() {
      return (ConfigMessage3Builder) zzf.o();
   }

   public final ConfigEntry getConfig() {
      ConfigEntry config = this.zze;
      // Never returns null: an unset config reads as ConfigEntry's default instance.
      return config == null ? ConfigEntry.getDefaultInstance() : config;
   }

   public final void setPayload(wwc payload) {
      // A null payload throws NullPointerException before the field changes.
      Objects.requireNonNull(payload);
      this.zzd = payload;
   }

   public final void setConfig(ConfigEntry config) {
      this.zze = config;
      // Bit 1 of zzb records that a config was set.
      this.zzb |= 1;
   }

   @Override
   public final Object u(int method, mxc message) {
      // Index 2 returns an nyc built from the default instance, 3 a new empty message, 4 a builder
      // seeded with the default instance, and any other index null.
      int index = MapUtils.toMethodIndex(method);
      if (index != 2) {
         if (index != 3) {
            if (index != 4) {
               return null;
            }
            return new ConfigMessage3Builder(ConfigMessage3.zzf);
         }
         return new ConfigMessage3();
      }
      Object[] fields = {"", "", "", ""};
      ConfigMessage3 defaultInstance = ConfigMessage3.zzf;
      return new nyc(defaultInstance, "", fields);
   }

   public final int getStatus() {
      return this.zzc;
   }

   public final wwc getPayload() {
      return this.zzd;
   }
}
