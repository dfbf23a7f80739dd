/*
 * Registers AES-SIV deterministic AEAD support with process-wide registries the first time the
 * class is initialised. The static block calls registerAesSiv and wraps any
 * GeneralSecurityException in ExceptionInInitializerError, so a registration failure leaves the
 * class unusable. The DeterministicAeadWrapping wrapper and constructor are registered
 * unconditionally. Everything else depends first on RegistrationGuard and then on
 * FipsPolicy.allows(1).
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class AesSivRegistrar {
    static {
        int marker = CryptoBootstrap.marker;
        try {
            registerAesSiv();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void registerAesSiv() throws GeneralSecurityException {
        PrimitiveRegistry registry = PrimitiveRegistry.INSTANCE;
        registry.registerWrapper(DeterministicAeadWrapping.WRAPPER);
        registry.registerConstructor(DeterministicAeadWrapping.CONSTRUCTOR);

        // When the guard asks to skip, the method returns with only the wrapper and its
        // constructor registered.
        if (RegistrationGuard.skipRegistration()) {
            return;
        }

        PrimitiveConstructor primitiveConstructor = AesSivKeyConfig.PRIMITIVE_CONSTRUCTOR;
        KeyParams keyParams = KeyParams.RAW;
        // In the allowed case it registers, in this order: the serializers and parsers, the
        // primitive constructor, the named parameter templates, key creation, key derivation and
        // the key manager. Otherwise it reports through ErrorLog.fail.
        if (FipsPolicy.allows(1)) {
            ProtoSerializerInfo parametersSerializer = AesSivSerialization.PARAMETERS_SERIALIZER;
            SerializationRegistry serialization = SerializationRegistry.INSTANCE;
            serialization.registerParametersSerializer(AesSivSerialization.PARAMETERS_SERIALIZER);
            serialization.registerParametersParser(AesSivSerialization.PARAMETERS_PARSER);
            serialization.registerKeySerializer(AesSivSerialization.KEY_SERIALIZER);
            serialization.registerKeyParser(AesSivSerialization.KEY_PARSER);
            registry.registerConstructor(AesSivKeyConfig.PRIMITIVE_CONSTRUCTOR);
            ParametersRegistry parameters = ParametersRegistry.INSTANCE;
            HashMap map = new HashMap<>();
            map.put("", AesSivTemplates.DEFAULT);
            map.put("AES256_SIV_RAW", new AesSivParams(64, keyParams));
            parameters.putAll(Collections.unmodifiableMap(map));
            KeyCreationRegistry.INSTANCE.add(AesSivKeyConfig.KEY_CREATOR, AesSivParams.class);
            KeyDerivationRegistry.INSTANCE.add(AesSivParams.class, AesSivKeyConfig.KEY_DERIVER);
            KeyManagerRegistry.INSTANCE.register(AesSivKeyConfig.KEY_MANAGER, true);
            return;
        }
        ErrorLog.fail("Registering AES SIV is not supported in FIPS mode");
    }
}
