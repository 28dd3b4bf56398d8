/*
 * Holds one Test built from a test number, plus a started flag that Start sets to 1.
 */
package com.eldezo.iqtest;

// Класс выполнения теста
public class TestManager {
	private Test test;
	private int flgStarted = 0;
	
	public TestManager(int TestNum){
		test = new Test(TestNum);
	}
	
	public void Start(){
		flgStarted=1;
	}
	
	public int getState(){
		return flgStarted;
	}
	
	public Test getTest(){
		return this.test;
	}
}
