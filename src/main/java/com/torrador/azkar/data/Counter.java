/*
 * Holds a start, end and current count tied to one Zekr, exposed as public fields that callers
 * read and write directly.
 */
package com.torrador.azkar.data;

public class Counter {
	
	
	public int start;
	public int end;
	public int current;
	public Zekr myZekr;
		
	public void increment(){
		
		
	}
	
	public void decrement(){
		
	}
	
	public void AddvibrationToCounter(Boolean status){
				
	}
	
	public void AddsoundToCounter (Boolean status){
		
		
	}	
}
