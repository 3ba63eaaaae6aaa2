// Stand-in for the PayPal library's payment description.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalPayment
{
	private String currencyType;
	private String recipient;
	private BigDecimal subtotal;
	private int paymentType;
	private String merchantName;
	private String customID;
	private String ipnUrl;
	private String memo;

	public void setCurrencyType(String currencyType)
	{
		this.currencyType = currencyType;
	}

	public String getCurrencyType()
	{
		return currencyType;
	}

	public void setRecipient(String recipient)
	{
		this.recipient = recipient;
	}

	public void setSubtotal(BigDecimal subtotal)
	{
		this.subtotal = subtotal;
	}

	public BigDecimal getSubtotal()
	{
		return subtotal;
	}

	public void setPaymentType(int paymentType)
	{
		this.paymentType = paymentType;
	}

	public void setMerchantName(String merchantName)
	{
		this.merchantName = merchantName;
	}

	public void setCustomID(String customID)
	{
		this.customID = customID;
	}

	public void setIpnUrl(String ipnUrl)
	{
		this.ipnUrl = ipnUrl;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}
}
