/*
 * Holds one answer option: its id and text, the selectedUserNum and totalParticipant counts, the
 * correctAnswer and myAnswer flags and a stage value. An instance is built whole through the
 * seven-argument constructor or filled field by field after the empty one, and QuestionInfo
 * carries a list of them.
 */
package com.dorraro.pinch.watching.bean;

public class OptionInfo {
	
	/**
	 * Leaves every int at 0, both booleans false and optionsDesc null.
	 */
	public OptionInfo () { }
	
	/**
	 * Arguments are assigned in the given order with no checks; selectedUserNum is not compared
	 * with totalParticipant, so a count above the total is kept as passed.
	 */
	public OptionInfo (int optionId, String optionsDesc, int selectedUserNum, int totalParticipant, boolean correctAnswer,
	                   int current_question_stage, boolean myAnswer) {
		this.optionId = optionId;
		this.optionsDesc = optionsDesc;
		this.selectedUserNum = selectedUserNum;
		this.totalParticipant = totalParticipant;
		this.correctAnswer = correctAnswer;
		this.current_question_stage = current_question_stage;
		this.myAnswer = myAnswer;
	}
	
	private int     optionId;
	private String  optionsDesc;
	private int     selectedUserNum;
	private int     totalParticipant;
	private boolean correctAnswer;
	/**
	 * Stored apart from QuestionInfo's own current_question_stage; nothing here keeps the two
	 * equal.
	 */
	private int     current_question_stage;
	private boolean myAnswer;
	
	public int getCurrent_question_stage () {
		return current_question_stage;
	}
	
	public int getOptionId () {
		return optionId;
	}
	
	public String getOptionsDesc () {
		return optionsDesc;
	}
	
	public int getSelectedUserNum () {
		return selectedUserNum;
	}
	
	public int getTotalParticipant () {
		return totalParticipant;
	}
	
	public boolean isCorrectAnswer () {
		return correctAnswer;
	}
	
	public boolean isMyAnswer () {
		return myAnswer;
	}
	
	public void setCorrectAnswer (boolean correctAnswer) {
		this.correctAnswer = correctAnswer;
	}
	
	public void setCurrent_question_stage (int current_question_stage) {
		this.current_question_stage = current_question_stage;
	}
	
	public void setMyAnswer (boolean myAnswer) {
		this.myAnswer = myAnswer;
	}
	
	public void setOptionId (int optionId) {
		this.optionId = optionId;
	}
	
	public void setOptionsDesc (String optionsDesc) {
		this.optionsDesc = optionsDesc;
	}
	
	public void setSelectedUserNum (int selectedUserNum) {
		this.selectedUserNum = selectedUserNum;
	}
	
	public void setTotalParticipant (int totalParticipant) {
		this.totalParticipant = totalParticipant;
	}
}
