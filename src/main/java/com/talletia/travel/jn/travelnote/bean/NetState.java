/*
 * Carries the generic status of a service reply (flag, message, instance id and operation id),
 * bound by fastjson from the keys named in its annotations, with isSuccess deciding the outcome.
 */
package com.talletia.travel.jn.travelnote.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NetState implements Serializable
{
	@JSONField(name = "SERVICE_FLAG")
	private String serviceFlag;
	
	@JSONField(name = "SERVICE_MESSAGE")
	private String serviceMessage;
	
	@JSONField(name = "INSTANCE_ID")
	private String instanceId;
	
	@JSONField(name = "OPERATION_ID")
	private long operationId;
	
	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay
	 * compatible, instead of depending on a computed default.
	 */
	private static final long	serialVersionUID	= -781223438761863812L;
	
	/**
	 * Case-insensitive: "Y" and "y" both mean success, while a null flag or any other value means
	 * failure.
	 */
	public boolean isSuccess()
	{
		return serviceFlag != null && "Y".equalsIgnoreCase(serviceFlag);
	}
	
	public String getServiceFlag()
	{
		return serviceFlag;
	}
	public void setServiceFlag(String serviceFlag)
	{
		this.serviceFlag = serviceFlag;
	}
	public String getServiceMessage()
	{
		return serviceMessage;
	}
	public void setServiceMessage(String serviceMessage)
	{
		this.serviceMessage = serviceMessage;
	}
	public String getInstanceId()
	{
		return instanceId;
	}
	public void setInstanceId(String instanceId)
	{
		this.instanceId = instanceId;
	}
	public long getOperationId()
	{
		return operationId;
	}
	public void setOperationId(long operationId)
	{
		this.operationId = operationId;
	}
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}
	
	@Override
	public String toString()
	{
		return "NetState [serviceFlag=" + serviceFlag + ", serviceMessage=" + serviceMessage + ", instanceId=" + instanceId + ", operationId=" + operationId
				+ "]";
	}
	
}
