/*
 * HttpResult that also carries an order id.
 */
package kpcombinemodel;

public class OrderResult extends HttpResult {
    public String orderId;
}
