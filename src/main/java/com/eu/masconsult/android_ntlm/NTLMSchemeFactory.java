/*
 * Supplies HttpClient with an NTLM authentication scheme whose NTLM message handling goes through
 * a new JCIFSEngine; the params argument is ignored.
 */
package com.eu.masconsult.android_ntlm;

import org.apache.http.auth.AuthScheme;
import org.apache.http.auth.AuthSchemeFactory;
import org.apache.http.impl.auth.NTLMScheme;
import org.apache.http.params.HttpParams;

public class NTLMSchemeFactory implements AuthSchemeFactory {

  @Override
  public AuthScheme newInstance(HttpParams params) {
    return new NTLMScheme(new JCIFSEngine());
  }
}
