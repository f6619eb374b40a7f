// Stand-in for the social auth-manager module's AuthorityBean (read from the cloud's JSON).
package com.tuya.smart.social.auth.manager.api;

public class AuthorityBean {
}
