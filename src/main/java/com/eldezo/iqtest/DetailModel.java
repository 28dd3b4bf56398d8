/*
 * Holds the three display strings of one review row, each starting empty and changed only through
 * its setter.
 */
package com.eldezo.iqtest;

public class DetailModel {
    private String img="";
    private String userAnswer="";
    private String rightAnswer="";

    public void setRightAnswer(String rightAnswer) { this.rightAnswer = rightAnswer;}
    public void setImg(String img){
        this.img=img;
    }
    public void setUserAnswer(String userAnswer){
        this.userAnswer=userAnswer;
    }

    public String getRightAnswer() {return rightAnswer;}
    public String getImg(){ return this.img; }
    public String getUserAnswer(){ return this.userAnswer;}
}
