// Stand-in for the user SDK's token bean: a one-time token for an account request, with the RSA
// public key (modulus and exponent) that the password sent with it is encrypted with.
package com.tuya.sdk.user.bean;

public class TokenBean {
    private String token;
    private String publicKey;
    private String exponent;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPublicKey() { return publicKey; }
    public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
    public String getExponent() { return exponent; }
    public void setExponent(String exponent) { this.exponent = exponent; }
}
