/*
 * A plain holder that the game fills with setters and passes to IPay.pay. Nothing here is checked
 * or defaulted, so an unset string stays null and an unset price stays 0.
 */
package com.lanrinex.nanobox.param;

/**
 * What the game asks to charge. The price is in cents.
 */
public class PayParams {

	/**
	 * In the tests a price of 650 reaches the billing call as the amount 6.5, which is the price
	 * divided by 100.
	 */
	private int price;
	private String productName;
	private String productDesc;
	private String orderNo;
	/**
	 * The DangLe tests see this value arrive at the billing call as its notifyUrl argument, and
	 * Example puts a notify URL here.
	 */
	private String extData;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;

	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }

	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }

	public String getProductDesc() { return productDesc; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

	public String getOrderNo() { return orderNo; }
	public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

	public String getExtData() { return extData; }
	public void setExtData(String extData) { this.extData = extData; }

	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }

	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }

	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }

	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
}
