/*
 * Builds two static registries at class load. keyManagers registers, for ECIES and HPKE keys,
 * primitive wrappers, private and public primitive constructors, key manager factories, key
 * derivation, Tink type-URL mappers, key builders and private-key formatters. keyManagerMaps is a
 * KeyRegistry over seven new HashMaps, four of them grouped in a RegistryMaps.
 */
package unnamed;

import java.util.HashMap;

public abstract class CryptoKeyRegistries {
   public static final KeyRegistry keyManagers;
   public static final KeyRegistry keyManagerMaps;

   static {
      TopicTarget builder = new TopicTarget();
      // Wrappers come first, with each primitive interface serving as both its input and output
      // type.
      builder.registerWrapper(PrivateKeyPrimitive.class, PrivateKeyPrimitive.class, new PrivatePrimitiveWrapper(29));
      builder.registerWrapper(PublicKeyPrimitive.class, PublicKeyPrimitive.class, new PublicPrimitiveWrapper(29));
      // Each key class is paired with the primitive it constructs: private keys produce
      // PrivateKeyPrimitive and public keys produce PublicKeyPrimitive.
      builder.registerPrimitiveConstructor(EciesPrivateKey.class, PrivateKeyPrimitive.class, new EciesPrivateKeyConstructor(29));
      builder.registerPrimitiveConstructor(EciesPublicKey.class, PublicKeyPrimitive.class, new EciesPublicKeyConstructor(29));
      builder.registerKeyManagerFactory(EciesPrivateKey.class, new KeyManagerProvider(7));
      builder.registerKeyManagerFactory(EciesPublicKey.class, new KeyManagerProvider(8));
      builder.registerKeyDerivation(EciesKey.class, new KeyDerivationFactory(7));
      // Private and public type URLs get separate mappers, and each URL is paired with the
      // matching key kind.
      builder.registerKeyTypeMapper("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey", new KeyTypeMapper(7));
      builder.registerKeyTypeMapper("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPublicKey", new KeyTypeMapper(8));
      builder.registerKeyBuilder(EciesKey.class, new KeyBuilderFactory(18));
      // Formatters are registered only for the private key type URLs, for both ECIES and HPKE.
      builder.registerKeyFormatter("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey", new KeyFormatter(8));
      builder.registerPrimitiveConstructor(HpkePrivateKey.class, PrivateKeyPrimitive.class, new HpkePrivateKeyConstructor(29));
      builder.registerPrimitiveConstructor(HpkePublicKey.class, PublicKeyPrimitive.class, new HpkePublicKeyConstructor(29));
      builder.registerKeyManagerFactory(HpkePrivateKey.class, new KeyManagerProvider(9));
      builder.registerKeyManagerFactory(HpkePublicKey.class, new KeyManagerProvider(10));
      builder.registerKeyDerivation(HpkeKey.class, new KeyDerivationFactory(8));
      builder.registerKeyTypeMapper("type.googleapis.com/google.crypto.tink.HpkePrivateKey", new KeyTypeMapper(9));
      builder.registerKeyTypeMapper("type.googleapis.com/google.crypto.tink.HpkePublicKey", new KeyTypeMapper(10));
      builder.registerKeyBuilder(HpkeKey.class, new KeyBuilderFactory(19));
      builder.registerKeyFormatter("type.googleapis.com/google.crypto.tink.HpkePrivateKey", new KeyFormatter(7));
      // The registry is built only after every ECIES and HPKE registration is in place.
      keyManagers = builder.build();
      HashMap map = new HashMap<>();
      HashMap map1 = new HashMap<>();
      HashMap map2 = new HashMap<>();
      HashMap map3 = new HashMap<>();
      HashMap map4 = new HashMap<>();
      HashMap map5 = new HashMap<>();
      HashMap map6 = new HashMap<>();
      // Every map passed in is new and empty.
      RegistryMaps maps = new RegistryMaps(map3, map4, map5, map6);
      keyManagerMaps = new KeyRegistry(map, map1, map2, maps);
   }
}
