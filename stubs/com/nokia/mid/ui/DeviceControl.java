/*
 * Stand-in for the Nokia UI API's DeviceControl, which is on no registry. The backlight is the
 * device's and MicroEmulator has none, so setting the lights does nothing here.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
	public static void setLights(int num, int level)
	{
	}
}
