/*
 * Holds one alarm clock entry as five strings: id, title, place, start time and end time. Each
 * accessor only stores or returns its field, and nothing is checked or converted, so a field that
 * was never set reads back as null.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**闹钟
 */
public class BeanAlarmClock implements Serializable {
	private String AlarmClockId;//编号
	
	private String AlarmClockTitle;//标题

    private String AlarmClockAddress;//地点

    /**
     * Kept as free text with no format rule, and nothing ties it to the end time, so an end
     * earlier than the start is stored as given.
     */
    private String AlarmClockBeginTime;//开始时间

    private String AlarmClockEndTime;//结束时间
    

	public String getAlarmClockId() {
		return AlarmClockId;
	}

	public void setAlarmClockId(String alarmClockId) {
		AlarmClockId = alarmClockId;
	}

	public String getAlarmClockTitle() {
		return AlarmClockTitle;
	}

	public void setAlarmClockTitle(String alarmClockTitle) {
		AlarmClockTitle = alarmClockTitle;
	}

	public String getAlarmClockAddress() {
		return AlarmClockAddress;
	}

	public void setAlarmClockAddress(String alarmClockAddress) {
		AlarmClockAddress = alarmClockAddress;
	}

	public String getAlarmClockBeginTime() {
		return AlarmClockBeginTime;
	}

	public void setAlarmClockBeginTime(String alarmClockBeginTime) {
		AlarmClockBeginTime = alarmClockBeginTime;
	}

	public String getAlarmClockEndTime() {
		return AlarmClockEndTime;
	}

	public void setAlarmClockEndTime(String alarmClockEndTime) {
		AlarmClockEndTime = alarmClockEndTime;
	}
    

   
}
