/*
 * Converts keys between SessionState and gh8 proto form, and between Response2 and ata serialized
 * form; only serialize declares no GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeySerialization {
    gh8 keyToProto(SessionState key) throws GeneralSecurityException;

    SessionState protoToKey(gh8 proto) throws GeneralSecurityException;

    Response2 parseSerialized(ata serialized) throws GeneralSecurityException;

    ata serialize(Response2 key);
}
