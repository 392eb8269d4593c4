/*
 * Interface with no methods, so a class can implement it without adding any code.
 */
package com.huawei.aicopic.upgrade;

public interface UpgradeListener
{

}
