/*
 * Stand-in for android-ntlm's JCIFSEngine (not served): an NTLM engine for httpclient's
 * NTLMScheme that hands the messages on to jcifs.
 */
package com.eu.masconsult.android_ntlm;

import java.io.IOException;

import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.util.Base64;

import org.apache.http.impl.auth.NTLMEngine;
import org.apache.http.impl.auth.NTLMEngineException;

public class JCIFSEngine implements NTLMEngine {

    @Override
    public String generateType1Msg(String domain, String workstation) throws NTLMEngineException {
        return Base64.encode(new Type1Message(Type1Message.getDefaultFlags(), domain, workstation).toByteArray());
    }

    @Override
    public String generateType3Msg(String username, String password, String domain, String workstation, String challenge)
            throws NTLMEngineException {
        try {
            Type2Message type2 = new Type2Message(Base64.decode(challenge));
            return Base64.encode(new Type3Message(type2, password, domain, username, workstation,
                    Type3Message.getDefaultFlags(type2)).toByteArray());
        } catch (IOException e) {
            throw new NTLMEngineException("Invalid NTLM challenge", e);
        }
    }
}
