/*
 * Pairs one Alarm with one Category so both travel together; the constructor stores them through
 * the setters and checks neither for null.
 */
package com.torrador.azkar.data;

public class AlarmCategory {

	private Alarm alarm;
	private Category category;

	public AlarmCategory(Alarm _Alarm, Category _Category) {
		this.setAlarm(_Alarm);
		this.setCategory(_Category);
	}

	public Alarm getAlarm() {
		return alarm;
	}

	public void setAlarm(Alarm alarm) {
		this.alarm = alarm;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

}
