/*
 * Holds one test question: its id, picture reference, text, right answer and answer-list string,
 * all fixed by the constructor, plus the user's answer, which starts empty and changes only
 * through setUserAnswer. checkAnswer compares the two answers.
 */
package com.eldezo.iqtest;

public class Question {
	private int ID;
	private int Picture;
	private String Text;
	private String RightAnswer;
	private String UserAnswer;
    private String lstAnswers;
	
	public Question(int ID, int Pic, String Text, String ra, String la) {
		this.ID=ID;
		this.Picture=Pic;
		this.Text=Text;
		this.RightAnswer=ra;
        this.UserAnswer="";
        this.lstAnswers=la;
	}
	
	/**
	 * Trims the user answer but not the right answer, and ignores case, so " Paris" matches
	 * "paris" while "Paris" does not match " paris".
	 */
	public boolean checkAnswer() {
		if (UserAnswer.trim().compareToIgnoreCase(RightAnswer)==0)
			return true;
		else
			return false;
	}
	
	public String getRAnswer() {
		return RightAnswer;
	}
	
	public int getID() {
		return ID;
	}
	
	public int getPicture() {
		return Picture;
	}
	
	public String getText() {
		return Text;
	}
	
	public String getUserAnswer() {
		return UserAnswer;
	}

    public String getLstAnswers() {
        return lstAnswers;
    }
	
	public void setUserAnswer(String UserAnswer) {
		this.UserAnswer=UserAnswer;
	}
}
