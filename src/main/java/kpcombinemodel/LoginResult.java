/*
 * HttpResult that also carries a user name.
 */
package kpcombinemodel;

public class LoginResult extends HttpResult {
    public String userName;
}
