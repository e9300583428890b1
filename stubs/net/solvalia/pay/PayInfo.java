/** Stand-in for the pay module's PayInfo: the order to pay (for UnionPay, the order's transaction number). */
package net.solvalia.pay;

public class PayInfo {

	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
