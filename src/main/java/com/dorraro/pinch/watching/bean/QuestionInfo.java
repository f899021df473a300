/*
 * Holds one question's status code, text, participant total, remaining_time value, stage and
 * question counters, and its list of OptionInfo options. Values come in through the seven-argument
 * constructor or the setters and go out unchanged through the getters. No field is derived from
 * another, so the per-option counts in list are never summed into totalParticipant.
 */
package com.dorraro.pinch.watching.bean;

import java.util.List;

public class QuestionInfo {
	
	/**
	 * Leaves question and list null and every int at 0, so getList returns null until setList or
	 * the full constructor supplies a list.
	 */
	public QuestionInfo () { }
	
	public QuestionInfo (int status, String question, int totalParticipant, List<OptionInfo> list,
	                     int current_question_stage, int currentQuestion, int remaining_time) {
		this.status = status;
		this.question = question;
		this.totalParticipant = totalParticipant;
		// Keeps the caller's list reference, so later edits to that list are visible through
		// getList.
		this.list = list;
		this.current_question_stage = current_question_stage;
		this.currentQuestion = currentQuestion;
		this.remaining_time = remaining_time;
	}
	
	private int               status;
	private String            question;
	private int               totalParticipant;
	private List<OptionInfo>  list;
	private int               current_question_stage;
	private int               currentQuestion;
	private int               remaining_time;
	
	public int getCurrentQuestion () {
		return currentQuestion;
	}
	
	public int getCurrent_question_stage () {
		return current_question_stage;
	}
	
	public List<OptionInfo> getList () {
		return list;
	}
	
	public String getQuestion () {
		return question;
	}
	
	public int getStatus () {
		return status;
	}
	
	public int getTotalParticipant () {
		return totalParticipant;
	}
	
	public void setCurrentQuestion (int currentQuestion) {
		this.currentQuestion = currentQuestion;
	}
	
	public void setCurrent_question_stage (int current_question_stage) {
		this.current_question_stage = current_question_stage;
	}
	
	public void setList (List<OptionInfo> list) {
		this.list = list;
	}
	
	public void setQuestion (String question) {
		this.question = question;
	}
	
	public void setStatus (int status) {
		this.status = status;
	}
	
	public void setTotalParticipant (int totalParticipant) {
		this.totalParticipant = totalParticipant;
	}
	
	public int getRemaining_time () {
		return remaining_time;
	}
	
	public void setRemaining_time (int remaining_time) {
		this.remaining_time = remaining_time;
	}
	
}
