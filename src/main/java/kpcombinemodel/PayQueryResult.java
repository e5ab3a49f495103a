/*
 * The type KPHttpMgr.queryMockRequest reads replies into: an HttpResult plus product, order, extra
 * and production fields.
 */
package kpcombinemodel;

public class PayQueryResult extends HttpResult {
    public String productId;
    public String gameOrderId;
    public String orderExtra;
    public int isProduction;
}
